/*
 * Starts the game at its Menu and checks the hearts and timer labels, and that the Levels and
 * Options buttons open their screens and BACK returns. It also covers the help prompt before level
 * 1, Play refusing to start with no lives, and the exit dialog. The exit dialog's Yes ends the
 * game loop and disposes the game.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.back;
import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Values.Image;

public class MenuTest {

    /**
     * Clicks the libGDX button inside a private Button field of whichever state is current.
     */
    private static void press(String button) throws Exception {
        click(((Button) field(DesktopGame.current(), button)).getButton());
    }

    private static String label(String name) throws Exception {
        return ((Label) field(DesktopGame.current(), name)).getText().toString();
    }

    @Test
    public void menuOpensItsScreensAsksForHelpOnLevelOneAndExits() throws Exception {
        DesktopGame.start();
        assertEquals("10", label("heartLab"));
        // With 10 lives, the timer label is empty.
        assertEquals("", label("timeLab"));

        press("levelBtn");
        waitForState("Levels");
        back();
        waitForState("Menu");
        press("optionBtn");
        waitForState("Options");
        back();
        waitForState("Menu");

        // Level 1 with a life left asks for help first: No plays, Yes opens Help.
        press("playBtn");
        assertTrue(field(DesktopGame.current(), "helpMenu"));
        click(Image.getHelpDialog().ButtonTwo());
        waitForState("Play");
        DesktopGame.run(() -> Go.toMenu(DesktopGame.gsm()));
        waitForState("Menu");
        press("playBtn");
        click(Image.getHelpDialog().ButtonOne());
        waitForState("Help");

        // With no life, Play stays on the Menu with a toast; the panel counts down to the next.
        DesktopGame.run(() -> {
            Store store = new Store();
            while (store.hasLife()) {
                store.removeLife();
            }
            Go.toMenu(DesktopGame.gsm());
        });
        Menu menu = (Menu) waitForState("Menu");
        assertEquals("0", label("heartLab"));
        // The countdown must read 14 or 15 minutes in mm:ss form, with seconds 00 to 59. The
        // label's own text serves as the failure message.
        assertTrue(label("timeLab"), label("timeLab").matches("1[45]:[0-5][0-9]"));
        press("playBtn");
        assertEquals("No Life Remaining!", DesktopGame.toasts.get(DesktopGame.toasts.size() - 1));
        // Identity with the Menu instance shows that Play did not even rebuild the screen.
        assertTrue(DesktopGame.current() == menu);

        // BACK opens the exit dialog. ButtonTwo closes it, a second BACK reopens it, and ButtonOne
        // exits. The harness sees that exit as the loop ending and the game disposed.
        back();
        assertTrue(field(menu, "exitMenu"));
        click(Image.getExitDialog().ButtonTwo());
        assertFalse(field(menu, "exitMenu"));
        back();
        click(Image.getExitDialog().ButtonOne());
        DesktopGame.waitFor(DesktopGame::loopEnded, 10);
        assertTrue(DesktopGame.disposed);
    }
}
