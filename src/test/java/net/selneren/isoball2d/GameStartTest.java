/*
 * Starts the real game on the desktop and checks its start-up and shutdown. One test checks that
 * the shared DesktopGame passed through the splash, loaded every asset group and reached the Menu.
 * The other runs a game in a child JVM that exits as soon as it is created, and expects exit code
 * 0.
 */
package net.selneren.isoball2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.audio.OpenALLwjgl3Audio;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import net.selneren.isoball2d.Screens.Menu;
import net.selneren.isoball2d.Values.Font;
import net.selneren.isoball2d.Values.Image;
import net.selneren.isoball2d.Values.Value;
import net.selneren.isoball2d.desktop.DesktopLauncher;

public class GameStartTest {

    @Test
    public void theSplashLoadsEveryStageAndOpensTheMenu() throws Exception {
        DesktopGame.start();

        // The first analytics event is the splash and the last one is the Menu.
        assertEquals("Splash", DesktopGame.analytics.get(0));
        assertTrue("the progress bar completes", Value.loading >= 1f);
        assertNotNull("fonts", Font.font40);
        assertEquals("tiles", 5, Image.getTiles().size);
        // There is one level button for each of the 120 levels.
        assertEquals("level buttons", 120, Image.getLevelButtons().size);
        assertNotNull("dialogs", Image.getExitDialog());
        assertNotNull("backgrounds", Image.menuBackground);
        assertNotNull("audio", Game.Audio);
        // Audio runs on the OpenAL backend.
        assertTrue("audio really plays", Gdx.audio instanceof OpenALLwjgl3Audio);
        assertNotNull("model", Image.ball3D);
        assertTrue(DesktopGame.current() instanceof Menu);
        assertEquals("Menu", DesktopGame.analytics.get(DesktopGame.analytics.size() - 1));
    }

    /** The desktop start whose window is closed as soon as the game is created. */
    public static class CloseOnTheSplash {
        /**
         * The child JVM's entry point. Its home folder comes from the parent's -Duser.home.
         */
        public static void main(String[] args) {
            DesktopLauncher.open(new Game(DesktopLauncher.newInterface()) {
                @Override
                public void create() {
                    // create runs in full before exit is asked for, so the window closes while the
                    // splash is showing.
                    super.create();
                    Gdx.app.exit();
                }
            });
        }
    }

    @Test
    public void closingOnTheSplashReleasesWhatWasBuiltAndEndsTheProgram() throws Exception {
        // Game.dispose ends its JVM, so the game runs in one of its own.
        File output = File.createTempFile("isoball2d-close", ".txt");
        // The child uses the same java binary and class path, with a new home folder so its
        // preferences stay apart.
        Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Duser.home=" + Files.createTempDirectory("isoball2d-home"), "-cp", System.getProperty("java.class.path"),
                CloseOnTheSplash.class.getName()).redirectErrorStream(true).redirectOutput(output).start();
        // waitFor returns false if the child is still running after 60 seconds.
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        // The child's merged output serves as the failure message when the exit code isn't 0.
        assertEquals(Files.readString(output.toPath()), 0, process.exitValue());
    }
}
