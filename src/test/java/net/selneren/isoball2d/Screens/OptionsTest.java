/*
 * Opens Options and turns its two toggles off and on, checking the Control flags, the button texts
 * and whether the background music is playing. It then follows the Help button through the
 * tutorial back to Options, opens Credits, and uses BACK twice to return to Menu.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.back;
import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;

import java.lang.reflect.Field;

import org.junit.Test;

import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameAudio;
import net.selneren.isoball2d.Values.Control;

public class OptionsTest {

    /**
     * Reads GameAudio's private static backGround Music by reflection. The isPlaying check is made
     * inside the harness's call, which hands back the value the block returns.
     */
    private static boolean backgroundPlays() throws Exception {
        Field field = GameAudio.class.getDeclaredField("backGround");
        field.setAccessible(true);
        return DesktopGame.call(() -> ((Music) field.get(null)).isPlaying());
    }

    @Test
    public void togglesFlipSoundAndMusicAndTheButtonsOpenHelpAndCredits() throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> Go.toOptions(DesktopGame.gsm()));
        Options options = (Options) waitForState("Options");
        assertTrue(Control.getSound() && Control.getMusic());
        assertTrue(backgroundPlays());

        // Clicking soundBtn clears the sound flag, and the background music stops with it.
        click(options.soundBtn.getButton());
        assertFalse(Control.getSound());
        assertEquals("Music Off", options.soundBtn.getButton().getText().toString());
        assertFalse(backgroundPlays());
        click(options.musicBtn.getButton());
        assertFalse(Control.getMusic());
        assertEquals("Sound Off", options.musicBtn.getButton().getText().toString());
        // Clicking both buttons again restores both flags, and the music plays again.
        click(options.soundBtn.getButton());
        click(options.musicBtn.getButton());
        assertTrue(Control.getSound() && Control.getMusic());
        assertEquals("Music On", options.soundBtn.getButton().getText().toString());
        assertTrue(backgroundPlays());

        click(options.helpBtn.getButton());
        Help help = (Help) waitForState("Help");
        // startGame appears only after the tutorial's end menu shows. When Help is opened from
        // Options, startGame returns to Options, not to Play.
        DesktopGame.waitFor(() -> HelpTest.endMenuShows(help), 120);
        click(((Button) field(help, "startGame")).getButton());
        options = (Options) waitForState("Options");
        click(options.creditsBtn.getButton());
        waitForState("Credits");
        back();
        waitForState("Options");
        back();
        waitForState("Menu");
    }
}
