/*
 * Walks the level-select screen's ten pages by swiping and by tapping the page indicator's
 * squares. At each stop it checks the page title, the star labels and the two lock flags. It then
 * marks level 1 done and opens level 2, and finally checks that leaving the screen for Menu
 * disposes the indicator's background texture.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.back;
import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.GenerateLevelButtons;
import net.selneren.isoball2d.Objects.PageIndicator;
import net.selneren.isoball2d.Util.PagedScrollPane;
import net.selneren.isoball2d.Values.Image;

public class LevelsTest {

    /**
     * Returns the text of a private Label field of the screen, read by reflection.
     */
    private static String text(Levels levels, String label) throws Exception {
        return ((Label) field(levels, label)).getText().toString();
    }

    /**
     * Waits until the page number matches, the pane is not flinging and the drawn scroll position
     * has caught up with the target. It then lets five more frames run before the caller reads any
     * labels.
     */
    private static void waitForPage(Levels levels, int page) throws Exception {
        DesktopGame.waitFor(() -> levels.PageNo == page && !levels.scrollPane.isFlinging()
                && levels.scrollPane.getVisualScrollX() == levels.scrollPane.getScrollX(), 10);
        DesktopGame.frames(5);
    }

    @Test
    public void pagesSwipeAndShowTheirGroupLocksAndALevelOpensPlay() throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> Go.toLevel(DesktopGame.gsm()));
        Levels levels = (Levels) waitForState("Levels");

        Array<Table> pages = ((GenerateLevelButtons) field(levels, "glb")).getTables();
        // There are ten pages of twelve level buttons each, 120 buttons in all.
        assertEquals(10, pages.size);
        for (Table page : pages) {
            assertEquals(12, page.getChildren().size);
        }
        assertEquals("Easy 7x5", text(levels, "levelColumn"));
        // A fresh store has no stars, and the leading space is part of the label's text.
        assertEquals(" 0/60", text(levels, "starCount"));
        assertFalse(levels.isPageActive);

        // A swipe to the left shows the second page, a locked medium one with the stars it needs.
        PagedScrollPane pane = levels.scrollPane;
        float y = pane.getY() + pane.getHeight() / 2;
        // Drags 320 units from x 420 to x 100 across the vertical middle of the pane. The next
        // assertion requires that this drag leaves no fling running.
        DesktopGame.drag(420, y, 100, y);
        assertFalse("fling", pane.isFlinging());
        waitForPage(levels, 2);
        assertEquals("Medium 9x7", text(levels, "levelColumn"));
        assertTrue(levels.isPageActive);
        assertTrue(levels.isPreviousLevelUnlocked);
        assertTrue(text(levels, "starsNeed").startsWith("Need 45 Stars"));

        // A tap on the fourth square goes to a hard page, whose group before is locked too.
        Rectangle square = ((Array<Rectangle>) field((PageIndicator) field(levels, "pageIndicator"), "rectangles")).get(3);
        DesktopGame.touch(square.x + square.width / 2, square.y + square.height / 2);
        // Page numbers here count from 1, so the square at index 3 leads to page 4.
        waitForPage(levels, 4);
        assertEquals("Hard 11x9", text(levels, "levelColumn"));
        assertTrue(levels.isPageActive);
        assertFalse(levels.isPreviousLevelUnlocked);

        // A drag the other way, from x 100 to x 420, moves back one page, from 4 to 3.
        DesktopGame.drag(100, y, 420, y);
        assertFalse("fling", pane.isFlinging());
        waitForPage(levels, 3);
        // The square at index 0 returns to page 1, the easy group.
        Rectangle first = ((Array<Rectangle>) field((PageIndicator) field(levels, "pageIndicator"), "rectangles")).get(0);
        DesktopGame.touch(first.x + first.width / 2, first.y + first.height / 2);
        waitForPage(levels, 1);
        assertEquals("Easy 7x5", text(levels, "levelColumn"));

        // Level 2 opens once level 1 is done; it becomes the current level.
        DesktopGame.run(() -> new Store().setStatus(1, true));
        click(Image.getLevelButtons().get(1).getButton());
        waitForState("Play");
        assertEquals(2, new Store().getCurrentLevel());

        // Opens Levels again only to catch the indicator's background texture. BACK to Menu must
        // then dispose it, leaving its handle at 0.
        DesktopGame.run(() -> Go.toLevel(DesktopGame.gsm()));
        Texture shade = field((PageIndicator) field(waitForState("Levels"), "pageIndicator"), "background");
        back();
        waitForState("Menu");
        assertEquals("the page indicator's shade is released", 0, shade.getTextureObjectHandle());
    }
}
