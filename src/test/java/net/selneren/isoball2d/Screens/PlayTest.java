/*
 * Plays the Play screen on level 1 and once on level 37. It covers placing and erasing tools,
 * resetting the board at the cost of a life, a solved run that reaches Score, a crash followed by
 * a used life and a timeout, and a run that loops. It also covers a large board's scroll hint and
 * the pause and menu dialogs. Each test starts from open(1), which sets the current level in the
 * store before Go.toPlay and returns only once the clock exists.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.back;
import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.waitFor;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import org.junit.Before;
import org.junit.Test;

import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.GameResetDialog;
import net.selneren.isoball2d.Util.Time;
import net.selneren.isoball2d.Values.Image;

/** Level 1: a 7x5 board; the ball starts at row 0, column 4, rolling left; the target is at 6,0. */
public class PlayTest {
    private Play play;

    /** Opens Play on the level and waits until its clock runs. */
    static Play open(int level) throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> {
            new Store().setCurrentLevel(level);
            Go.toPlay(DesktopGame.gsm());
        });
        Play play = (Play) waitForState("Play");
        // The clock starts once the level's splash has faded.
        waitFor(() -> play.time != null, 10);
        return play;
    }

    @Before
    public void playLevelOne() throws Exception {
        play = open(1);
    }

    /**
     * Cells are stored row by row, so the index is row times Column() plus column. The 35 cells
     * and the use of row 6 mean five columns here, so cell(6, 1) is index 31.
     */
    private void cell(int row, int column) throws Exception {
        click(play.cells.get(row * play.data.Column() + column));
    }

    private String endText() {
        return play.endLable.getText().toString();
    }

    private static int lives() {
        return new Store().getNumOfLife();
    }

    @Test
    public void toolsGoOnTheirCellsResetCostsALifeAndTheSolvedBoardScores() throws Exception {
        // The 7x5 board has 35 cells, and level 1 has four holes and four stones.
        assertEquals(35, play.cells.size);
        assertEquals(4, play.holes.rects().size);
        assertEquals(4, play.stones.rects().size);

        click(play.woodBtn);
        cell(1, 1);
        // Count reports what is left to place. Tapping 1,1 places nothing and leaves 2, while the
        // hole at 3,1 takes one and leaves 1.
        assertEquals("wood only on a hole", 2, play.wood.Count());
        cell(3, 1);
        assertEquals(1, play.wood.Count());
        click(play.arrowBtn);
        // Choosing the arrow tool unchecks the wood tool.
        assertFalse(play.woodBtn.isChecked());
        cell(1, 2);
        cell(4, 0);
        cell(6, 0);
        assertEquals("no arrow on a hole, a stone or the target", 2, play.arrow.Count());
        cell(0, 1);
        assertEquals(1, play.arrow.Count());
        // The eraser takes back the wood at 3,1 and the arrow at 0,1, so both counts return to 2.
        click(play.eraserBtn);
        cell(3, 1);
        cell(0, 1);
        assertEquals(2, play.wood.Count());
        assertEquals(2, play.arrow.Count());

        // Reset asks first, then costs a life and clears the board.
        click(play.woodBtn);
        cell(3, 1);
        int before = lives();
        click(play.resetBtn);
        // The reset dialog is a private field, and its button1 confirms the reset.
        GameResetDialog reset = field(play, "resetDialog");
        assertTrue(reset.isVisible());
        click(((Button) field(reset, "button1")).getButton());
        assertEquals(before - 1, lives());
        assertEquals(2, play.wood.Count());
        // The toast carries the new count; for example, 10 lives before gives "9 lives remaining."
        assertEquals((before - 1) + " lives remaining.", DesktopGame.toasts.get(DesktopGame.toasts.size() - 1));

        // Down from 0,1 over two covered holes, then left from 6,1 into the target.
        click(play.arrowBtn);
        cell(0, 1);
        cell(6, 1);
        // A second tap on 6,1 turns the arrow already there instead of placing another. The run
        // needs it at a rotation of -90.
        cell(6, 1);
        assertEquals(-90f, play.arrow.getRotation(1), 0f);
        // Once both arrows are placed the arrow tool disables, and the same happens to wood after
        // 3,1 and 5,1.
        assertTrue(play.arrowBtn.isDisabled());
        click(play.woodBtn);
        cell(3, 1);
        cell(5, 1);
        assertTrue(play.woodBtn.isDisabled());
        click(play.goBtn);
        // The end label is polled because the ball's run plays out over many frames.
        waitFor(() -> "Level Completed!".equals(endText()), 20);
        assertTrue(waitForState("Score") instanceof Score);
    }

    @Test
    public void anUnsolvedBoardCrashesUseLifeGivesHalfTheTimeAndTimeRunsOut() throws Exception {
        // With nothing placed, the ball fails. That costs one life and puts useLife and quitGame
        // into the front table.
        int before = lives();
        click(play.goBtn);
        waitFor(() -> "Target Failed!".equals(endText()), 20);
        assertEquals(before - 1, lives());
        assertTrue(play.useLife.getButton().isDescendantOf(play.frontTable));
        assertTrue(play.quitGame.getButton().isDescendantOf(play.frontTable));

        // Using a life hides the front table and restarts the clock at 0:30.
        click(play.useLife.getButton());
        assertFalse(play.frontTable.isVisible());
        assertEquals("0:30", play.time.getTime());

        // A one-second Time replaces the clock so that the timeout happens within the wait.
        // Running out of time costs a second life.
        DesktopGame.run(() -> play.time = new Time(1));
        waitFor(() -> "Time's Up!".equals(endText()), 10);
        assertEquals(before - 2, lives());
        click(play.quitGame.getButton());
        waitForState("Menu");
    }

    @Test
    public void aBallThatPassesAnArrowAgainEndsTheRunAsALoop() throws Exception {
        click(play.arrowBtn);
        cell(0, 1);
        // Three taps turn the second arrow to point up, back to the first.
        cell(2, 1);
        cell(2, 1);
        cell(2, 1);
        click(play.goBtn);
        waitFor(() -> "The Game Never End's!".equals(endText()), 20);
        // arrowFlag is set when a run ends this way.
        assertTrue(play.arrowFlag);
    }

    @Test
    public void aLargeBoardWaitsForATapOnItsScrollHintAndReleasesItsArrowsOnLeaving() throws Exception {
        // Level 37 replaces level 1 within the same test. Its splash holds the clock at null until
        // the screen is touched.
        DesktopGame.run(() -> {
            new Store().setCurrentLevel(37);
            Go.toPlay(DesktopGame.gsm());
        });
        Play large = (Play) waitForState("Play");
        // Keeps the hint's upArrow texture so that, after leaving for Menu, its GL handle can be
        // checked for 0, meaning disposed.
        Texture arrow = ((Sprite) field(large.splash, "upArrow")).getTexture();
        // Thirty frames without a touch show that the clock does not start by itself.
        DesktopGame.frames(30);
        assertEquals(null, large.time);
        DesktopGame.touch(240, 400);
        waitFor(() -> large.time != null, 10);
        DesktopGame.run(() -> Go.toMenu(DesktopGame.gsm()));
        waitForState("Menu");
        assertEquals("the hint's arrow is released", 0, arrow.getTextureObjectHandle());
    }

    @Test
    public void pauseOffersResumeAndSoundAndTheMenuAsksFirst() throws Exception {
        click(play.pauseBtn.getButton());
        assertTrue(play.resumeBtn.isVisible() && play.musicBtn.getButton().isVisible());
        click(play.resumeBtn);
        // Resume clears the pause flag and hides the resume button.
        assertFalse(play.pause || play.resumeBtn.isVisible());

        // The menu dialog is taken from Image. ButtonTwo closes it, BACK during play reopens it,
        // and ButtonOne leaves for Menu.
        Window dialog = Image.getMenuDialog().dialog();
        click(play.menuBtn.getButton());
        assertTrue(dialog.isVisible());
        click(Image.getMenuDialog().ButtonTwo());
        assertFalse(dialog.isVisible());
        back();
        assertTrue(dialog.isVisible());
        Actor yes = Image.getMenuDialog().ButtonOne();
        click(yes);
        waitForState("Menu");
    }
}
