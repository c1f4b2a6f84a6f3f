/*
 * Stand-in for the phone: a desktop start that does the Android host's part only. It opens the
 * real game in a 480x800 window with libGDX's LWJGL3 backend, prints what the phone would show or
 * open, has no ad network, and maps Escape to the phone's BACK key.
 */
package net.selneren.isoball2d.desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;

import org.lwjgl.glfw.GLFW;

import net.selneren.isoball2d.ApplicationInterface;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.mAds.mAdsController;
import net.selneren.isoball2d.mAds.mInterstitialAdListener;
import net.selneren.isoball2d.mAds.mRewardVideoAdListener;

public class DesktopLauncher {

    public static void main(String[] args) {
        open(new Game(newInterface()));
    }

    /**
     * The host's side of the game: GameStateManager reads the toast handler and the ads
     * controller once, in Game.create, so both are set here before the game is created.
     */
    public static ApplicationInterface newInterface() {
        ApplicationInterface appInterface = new ApplicationInterface() {
            @Override
            public void showToast(String message) {
                System.out.println("Toast: " + message);
            }

            @Override
            public void destroy() {
                Gdx.app.exit();
            }

            @Override
            public void sendAnalytics(String str) {
            }

            @Override
            public void rateApp() {
                System.out.println("The store page would open here.");
            }
        };
        appInterface.setToastHandler(appInterface::showToast);
        appInterface.setAdsController(new NoAdNetwork());
        return appInterface;
    }

    /** Opens the window and runs the game's loop until the game exits. */
    public static void open(ApplicationListener game) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("ISO Ball 2D");
        config.setWindowedMode(Game.GAME_WIDTH, Game.GAME_HEIGHT);
        config.setResizable(false);
        new Lwjgl3Application(game, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int lwjglKeyCode) {
                        return lwjglKeyCode == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(lwjglKeyCode);
                    }
                };
            }
        };
    }

    /** No ad network here: no ad can load, so the game takes its own no-network path. */
    static class NoAdNetwork implements mAdsController {
        public void showBottomBanner() {
        }

        public void hideBottomBanner() {
        }

        public boolean isBottomBannerIsShowing() {
            return false;
        }

        public void showTopBanner() {
        }

        public void hideTopBanner() {
        }

        public boolean isTopBannerIsShowing() {
            return false;
        }

        public void loadInterstitial(mInterstitialAdListener listener) {
            listener.onLoadFailed();
        }

        public void loadRewardVideo(mRewardVideoAdListener listener) {
            listener.onLoadFailed();
        }

        public void showInterstitial(mInterstitialAdListener listener) {
        }

        public void showRewardVideo(mRewardVideoAdListener listener) {
        }

        public boolean adCanLoad() {
            return false;
        }
    }
}
