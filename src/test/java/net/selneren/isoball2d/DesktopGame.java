package net.selneren.isoball2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;
import net.selneren.isoball2d.desktop.DesktopLauncher;
import net.selneren.isoball2d.mAds.mAdsController;
import net.selneren.isoball2d.mAds.mInterstitialAdListener;

/**
 * The real game in a window of the desktop start, under Xvfb: one per test JVM. Keys go in
 * through the window's own GLFW callback and the mouse through the display, so the game sees
 * them as a player's.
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
        waitFor(() -> net.selneren.isoball2d.Values.Image.ball3D != null && current() != null && "Menu".equals(current().getClass().getSimpleName()), 60);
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
        // Once the game has exited, nothing runs any more.
        for (int i = 0; i < 300 && !loopEnded(); i++) {
            try {
                return task.get(100, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                // the frame is not over yet
            }
        }
        if (!loopEnded()) {
            throw new AssertionError("the render thread hangs");
        }
        return null;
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

    /** A field of a screen or object, however it is declared. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** How many of a group's images show the lit star. */
    public static int litStars(Group group) {
        int lit = 0;
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion()
                    == net.selneren.isoball2d.Values.Image.StarOn) {
                lit++;
            }
        }
        return lit;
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

    /**
     * Presses at one point of the world, moves to the other over some frames, and lets go. The
     * game polls GLFW for the button, so the mouse is the display's own, moved by xdotool.
     */
    public static void drag(float x1, float y1, float x2, float y2) throws Exception {
        int[] left = new int[1], top = new int[1];
        run(() -> GLFW.glfwGetWindowPos(window(), left, top));
        float sx = Gdx.graphics.getWidth() / (float) Game.WIDTH, sy = Gdx.graphics.getHeight() / (float) Game.HEIGHT;
        for (int i = 0; i <= 8; i++) {
            float f = i / 8f;
            xdotool("mousemove", String.valueOf(Math.round(left[0] + (x1 + (x2 - x1) * f) * sx)),
                    String.valueOf(Math.round(top[0] + (Game.HEIGHT - (y1 + (y2 - y1) * f)) * sy)));
            if (i == 0) {
                xdotool("mousedown", "1");
            }
            frames(i == 0 ? 3 : 1);
        }
        // The last ten moves, which give the fling its speed, go one pixel each slowly, so a
        // swipe ends below ScrollPane's fling speed whatever the machine's and settles by distance.
        for (int i = 1; i <= 10 && x1 != x2; i++) {
            xdotool("mousemove_relative", "--", String.valueOf((int) Math.signum(x2 - x1)), "0");
            Thread.sleep(30);
        }
        xdotool("mouseup", "1");
        frames(3);
    }

    private static void xdotool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "xdotool";
        System.arraycopy(args, 0, command, 1, args.length);
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new AssertionError("xdotool failed: " + String.join(" ", args));
        }
        frames(1);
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
