/*
 * Runs the tutorial Help screen to its end menu, replays it, then starts the game from the
 * replayed copy. It checks that replay builds a new Help instance and disposes the old end menu's
 * background texture, and that Start Game leads to Play.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.waitFor;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.Button;

public class HelpTest {

    /**
     * Reads the private endMenu table by reflection. A missing field, or a table not yet built,
     * counts as not showing, so waitFor can poll this from the first frame.
     */
    static boolean endMenuShows(Help help) {
        try {
            return ((Table) field(help, "endMenu")).isVisible();
        } catch (ReflectiveOperationException | NullPointerException e) {
            return false;
        }
    }

    @Test
    public void theTutorialRunsToItsEndMenuReplaysAndStartsTheGame() throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> Go.toHelp(DesktopGame.gsm(), true));
        Help help = (Help) waitForState("Help");
        assertFalse(endMenuShows(help));
        waitFor(() -> endMenuShows(help), 120);

        // Keeps the old end menu's background texture so its GL handle can be checked after
        // replay. A libGDX texture's handle reads 0 once it has been disposed.
        Texture shade = ((TextureRegionDrawable) ((Table) field(help, "endMenu")).getBackground()).getRegion().getTexture();
        click(((Button) field(help, "replay")).getButton());
        // waitForState alone would still match the old Help, so this first waits for the current
        // state to be a different Help instance.
        waitFor(() -> DesktopGame.current() != help && DesktopGame.current() instanceof Help, 10);
        Help again = (Help) waitForState("Help");
        assertNotSame(help, again);
        assertEquals("the old end menu's shade is released", 0, shade.getTextureObjectHandle());
        assertFalse(endMenuShows(again));
        waitFor(() -> endMenuShows(again), 120);

        Button start = field(again, "startGame");
        assertEquals("Start Game", start.getButton().getText().toString());
        click(start.getButton());
        waitForState("Play");
    }
}
