/*
 * Checks on the running desktop game that the Menu's heart label follows the lives in Store. Four
 * lives removed on the render thread leave 6 on a new Menu. A LAST_LIFE planted 31 minutes back is
 * then refilled by the game's own loop within three frames, with no screen change.
 */
package net.selneren.isoball2d;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.Screens.Go;
import net.selneren.isoball2d.Screens.Menu;

public class LivesTest {

    @Test
    public void livesRefillWhileTheGameRunsAndTheMenuShowsThem() throws Exception {
        DesktopGame.start();
        // Store is changed on the render thread, between frames.
        DesktopGame.run(() -> {
            Store store = new Store();
            for (int i = 0; i < 4; i++) {
                store.removeLife();
            }
        });
        // A new Menu reads the lowered count when it opens.
        DesktopGame.run(() -> Go.toMenu(DesktopGame.gsm()));
        Menu menu = (Menu) DesktopGame.waitForState("Menu");
        // heartLab is read by reflection, since the test has no accessor for it.
        Label hearts = DesktopGame.field(menu, "heartLab");
        assertEquals("6", hearts.getText().toString());

        // Thirty-one minutes ago the last life was counted: Game.render adds two, and the Menu
        // hears of each.
        DesktopGame.run(() -> {
            Preferences disk = Gdx.app.getPreferences("ISO Ball 2");
            disk.putLong("LAST_LIFE", System.currentTimeMillis() - 31 * 60000L);
            disk.flush();
        });
        DesktopGame.frames(3);
        // A new Store reads the count back from the preferences.
        assertEquals(8, new Store().getNumOfLife());
        assertEquals("8", hearts.getText().toString());
    }
}
