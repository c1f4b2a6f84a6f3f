/*
 * Checks that the ad screen passes on to the state it was given in both network cases. With
 * DesktopGame.network set, the fake controller loads, shows and closes an interstitial at once.
 * Without it, calls go to the desktop's no-network controller.
 */
package net.selneren.isoball2d.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.selneren.isoball2d.DesktopGame;

public class AdScreenTest {

    @Test
    public void goesOnToTheGivenStateWhenTheAdClosesAndWithNoNetwork() throws Exception {
        DesktopGame.start();

        DesktopGame.network = true;
        DesktopGame.run(() -> Go.goToAds(DesktopGame.gsm(), new Options(DesktopGame.gsm()), 0));
        // The ad closes, Options comes up, and no toast is shown.
        assertTrue(DesktopGame.waitForState("Options") instanceof Options);
        assertTrue(DesktopGame.analytics.contains("AdScreen"));
        assertTrue(DesktopGame.toasts.isEmpty());

        // Clearing analytics makes the event indexes below count from this second call.
        DesktopGame.network = false;
        DesktopGame.analytics.clear();
        DesktopGame.run(() -> Go.goToAds(DesktopGame.gsm(), new Credits(DesktopGame.gsm()), 0));
        assertTrue(DesktopGame.waitForState("Credits") instanceof Credits);
        assertEquals("AdScreen", DesktopGame.analytics.get(1));
        // Without a network, a toast explains the skipped ad, and Credits still opens.
        assertEquals("Can't Connect To Network!", DesktopGame.toasts.get(0));
    }
}
