package net.selneren.isoball2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWCursorPosCallback;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.lwjgl.glfw.GLFWMouseButtonCallback;

import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.desktop.DesktopLauncher;
import net.selneren.isoball2d.mAds.mAdsController;
import net.selneren.isoball2d.mAds.mInterstitialAdListener;

/**
 * The real game in a window of the desktop start, under Xvfb: one per test JVM. Input goes in
 * through the window's own GLFW callbacks, so the game sees it as a player's.
 */
public class DesktopGame {
    public static final List<String> analytics = new CopyOnWriteArrayList<>();
    public static final List<String> toasts = new CopyOnWriteArrayList<>();
    public static volatile boolean destroyed, rated, disposed;
    /** Whether the ads controller has a network: with one, an interstitial loads, shows and closes. */
    public static volatile boolean network;
    private static Game game;
    private static Thread loop;

    /** Starts the game once, with preferences in a new folder, and waits for the Menu. */
    public static synchronized void start() throws Exception {
        if (game != null) {
            return;
        }
        System.setProperty("user.home", Files.createTempDirectory("isoball2d-home").toString());
        mAdsController noNetwork = DesktopLauncher.newInterface().getAdsController();
        ApplicationInterface appInterface = new ApplicationInterface() {
            @Override
            public void showToast(String message) {
                toasts.add(message);
            }

            @Override
            public void destroy() {
                destroyed = true;
            }

            @Override
            public void sendAnalytics(String str) {
                analytics.add(str);
            }

            @Override
            public void rateApp() {
                rated = true;
            }
        };
        appInterface.setToastHandler(appInterface::showToast);
        appInterface.setAdsController((mAdsController) java.lang.reflect.Proxy.newProxyInstance(
                DesktopGame.class.getClassLoader(), new Class<?>[] {mAdsController.class}, (proxy, method, args) -> {
                    if (!network) {
                        return method.invoke(noNetwork, args);
                    }
                    switch (method.getName()) {
                        case "adCanLoad":
                            return true;
                        case "loadInterstitial":
                            ((mInterstitialAdListener) args[0]).onLoaded();
                            return null;
                        case "showInterstitial":
                            ((mInterstitialAdListener) args[0]).onShowed();
                            ((mInterstitialAdListener) args[0]).onClosed();
                            return null;
                        default:
                            return method.invoke(noNetwork, args);
                    }
                }));
        // Game.dispose ends the JVM, which would end the test run with it.
        game = new Game(appInterface) {
            @Override
            public void dispose() {
                disposed = true;
            }
        };
        loop = new Thread(() -> DesktopLauncher.open(game), "desktop-game");
        loop.setDaemon(true);
        loop.start();
        waitFor(() -> Image.ball3D != null && current() != null && "Menu".equals(current().getClass().getSimpleName()), 60);
    }

    public static GameStateManager gsm() {
        return game.gsm;
    }

    /** The state on top of the manager, or null while none is. */
    @SuppressWarnings("unchecked")
    public static State current() {
        try {
            Field field = GameStateManager.class.getDeclaredField("states");
            field.setAccessible(true);
            Stack<State> states = (Stack<State>) field.get(game.gsm);
            return states == null || states.isEmpty() ? null : states.peek();
        } catch (ReflectiveOperationException | NullPointerException e) {
            return null;
        }
    }

    /** Runs the code on the render thread, between two frames, and returns its result. */
    public static <T> T call(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<>(code);
        Gdx.app.postRunnable(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    public static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }

    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            run(() -> { });
        }
    }

    public static void waitFor(BooleanSupplier condition, int seconds) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; state " + current() + ", analytics " + analytics);
            }
            Thread.sleep(20);
        }
    }

    /** Waits until a new state of the given simple class name is on top. */
    public static State waitForState(String name) throws Exception {
        waitFor(() -> current() != null && name.equals(current().getClass().getSimpleName()) && current().isShown, 30);
        frames(2);
        return current();
    }

    public static boolean loopEnded() {
        return !loop.isAlive();
    }

    private static long window() {
        return ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
    }

    private static <T> T callback(String name) throws ReflectiveOperationException {
        Field field = DefaultLwjgl3Input.class.getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) field.get(Gdx.input);
        return value;
    }

    /** A press and release of a key, as GLFW reports it, a few frames apart. */
    public static void key(int glfwKey) throws Exception {
        GLFWKeyCallback keys = callback("keyCallback");
        run(() -> keys.invoke(window(), glfwKey, 0, GLFW.GLFW_PRESS, 0));
        frames(3);
        run(() -> keys.invoke(window(), glfwKey, 0, GLFW.GLFW_RELEASE, 0));
        frames(3);
    }

    public static void back() throws Exception {
        key(GLFW.GLFW_KEY_ESCAPE);
    }

    /** A touch at a point of the game's 480-wide world, y up. */
    public static void touch(float x, float y) throws Exception {
        drag(x, y, x, y);
    }

    /** Presses at one point of the world, moves to the other over some frames, and lets go. */
    public static void drag(float x1, float y1, float x2, float y2) throws Exception {
        GLFWCursorPosCallback cursor = callback("cursorPosCallback");
        GLFWMouseButtonCallback buttons = callback("mouseButtonCallback");
        float sx = Gdx.graphics.getWidth() / (float) Game.WIDTH, sy = Gdx.graphics.getHeight() / (float) Game.HEIGHT;
        run(() -> {
            cursor.invoke(window(), x1 * sx, (Game.HEIGHT - y1) * sy);
            buttons.invoke(window(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        });
        frames(2);
        for (int i = 1; i <= 8; i++) {
            float f = i / 8f;
            run(() -> cursor.invoke(window(), (x1 + (x2 - x1) * f) * sx, (Game.HEIGHT - (y1 + (y2 - y1) * f)) * sy));
        }
        run(() -> buttons.invoke(window(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0));
        frames(3);
    }

    /** A tap on the middle of a scene2d actor. */
    public static void click(Actor actor) throws Exception {
        Vector2 point = call(() -> {
            Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().getViewport().project(p);
            return p;
        });
        touch(point.x * Game.WIDTH / Gdx.graphics.getWidth(), point.y * Game.HEIGHT / Gdx.graphics.getHeight());
    }
}
