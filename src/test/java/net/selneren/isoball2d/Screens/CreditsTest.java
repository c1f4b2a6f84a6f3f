/*
 * Drives the Credits screen through the desktop harness. It opens Credits, taps near the corner at
 * WIDTH-75, HEIGHT-75 to flip the cheat flag, and after each flip checks the stored flag,
 * Check.checkLevel(120) and the toast list.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.back;
import static net.selneren.isoball2d.DesktopGame.touch;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Game;
import net.selneren.isoball2d.Util.Check;

public class CreditsTest {

    /**
     * Touches one point 75 units in from both the width and the height edge, the given number of
     * times.
     */
    private static void tapCorner(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            touch(Game.WIDTH - 75, Game.HEIGHT - 75);
        }
    }

    @Test
    public void sevenCornerTapsToggleCheatModeAndBackGoesToOptions() throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> Go.toCredits(DesktopGame.gsm()));
        waitForState("Credits");
        assertFalse(Check.checkLevel(120));

        // Six corner taps and then one tap elsewhere give no toast. One more corner tap then
        // activates the cheat, so the stray tap did not reset the count of six.
        tapCorner(6);
        touch(100, 100);
        assertTrue(DesktopGame.toasts.isEmpty());
        tapCorner(1);
        assertTrue(new Store().isCheated());
        assertTrue(Check.checkLevel(120));
        assertEquals("Cheat Activated!", DesktopGame.toasts.get(0));

        // Seven further taps flip the flag back, and the second toast reports it.
        tapCorner(7);
        assertFalse(new Store().isCheated());
        assertFalse(Check.checkLevel(120));
        assertEquals("Cheat Deactivated!", DesktopGame.toasts.get(1));

        back();
        waitForState("Options");
    }
}
