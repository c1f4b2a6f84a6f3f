/*
 * Static navigation helpers that each build a target screen and push it onto the given
 * GameStateManager. Construction happens before the push, so side effects of a screen's
 * constructor take effect at the moment of the call. For example, Credits and GotLife take over
 * the input processor there. The overloads differ only in which constructor arguments they
 * forward. goToAds wraps the destination in an AdScreen instead of pushing it directly.
 */
package net.selneren.isoball2d.Screens;

import com.badlogic.gdx.Gdx;

import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.States.GameStateManager;
import net.selneren.isoball2d.States.State;

public class Go {

    public static void toMenu(GameStateManager gsm) {
        gsm.push(new Menu(gsm));
    }

    public static void toLevel(GameStateManager gsm) {
        gsm.push(new Levels(gsm));
    }

    public static void toLevel(GameStateManager gsm, int actionOnBack) {
        gsm.push(new Levels(gsm, actionOnBack));
    }

    public static void toSplash(GameStateManager gsm) {
        gsm.push(new Splash(gsm));
    }

    public static void toOptions(GameStateManager gsm) {
        gsm.push(new Options(gsm));
    }

    public static void toCredits(GameStateManager gsm) {
        gsm.push(new Credits(gsm));
    }

    public static void toHelp(GameStateManager gsm, boolean mFromOptions) {
        gsm.push(new Help(gsm, mFromOptions));
    }

    public static void toPlay(GameStateManager gsm) {
        gsm.push(new Play(gsm));
    }

    public static void toRetry(GameStateManager gsm) {
        gsm.push(new Retry(gsm));
    }

    public static void toScore(GameStateManager gsm, ScoreData data) {
        gsm.push(new Score(gsm, data));
    }

    public static void toCongrats(GameStateManager gsm, ScoreData data) {

        gsm.push(new Congrats(gsm, data));
    }

    /**
     * Pushes a state the caller has already built, for constructors no other helper covers, such
     * as the Play that GotLife creates with an arrow and wood.
     */
    public static void to(GameStateManager gsm, State state) {
        gsm.push(state);
    }

    /**
     * Passes through AdScreen, which shows an interstitial when it can and then goes on to the
     * given state.
     */
    public static void goToAds(GameStateManager gsm, State state, int gotoLevel) {

        Go.to(gsm, new AdScreen(gsm, state));
    }

    private static void printAnalytics(String pos) {

        // Byte counts are divided by 1,048,576 using integer division, so each figure is truncated
        // to whole megabytes; 1,572,864 bytes prints as 1.
        int mb = 1024 * 1024;
        Runtime runtime = Runtime.getRuntime();

        System.out.println("****************" + pos + "*****************");
        System.out.println("\n****** Heap utilization statistics [MB] *******\n");
        System.out.println("Total Memory: " + runtime.totalMemory() / mb);
        System.out.println("Free Memory: " + runtime.freeMemory() / mb);
        System.out.println("Used Memory: "
                + (runtime.totalMemory() - runtime.freeMemory()) / mb);
        System.out.println("Max Memory: " + runtime.maxMemory() / mb);
        // The Gdx heap figures come from the application backend and are printed next to the JVM
        // Runtime figures.
        System.out.println("Gdx Java Heap: " + Gdx.app.getJavaHeap() / mb);
        System.out.println("Gdx Native Heap: " + Gdx.app.getNativeHeap() / mb);
        System.out.println("***********************************************");

    }
}
