/*
 * Sends level 5 straight to the Score screen with a chosen finish time. It checks what the store
 * keeps, the lit stars and the rating image, and the rate dialog. It also checks where Next, Reply
 * and Menu lead, including Reply with no lives left.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.field;
import static net.selneren.isoball2d.DesktopGame.litStars;
import static net.selneren.isoball2d.DesktopGame.waitFor;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.Test;

import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;
import net.selneren.isoball2d.Objects.Button;
import net.selneren.isoball2d.Objects.RateDialog;

public class ScoreTest {

    /** Level 5 finished in the given seconds of its 60, with levels 1 to 4 done. */
    private static Score score(int finished) throws Exception {
        // The store writes and Go.toScore run together inside run. setCurrentLevel(5) makes level
        // 5 current again each time Score opens.
        DesktopGame.run(() -> {
            Store store = new Store();
            for (int level = 1; level <= 4; level++) {
                store.setStatus(level, true);
            }
            store.setCurrentLevel(5);
            ScoreData data = new ScoreData();
            data.setLevel(5);
            data.setTargetTime(60);
            data.setFinishedTime(finished);
            data.setLife(store.getNumOfLife());
            Go.toScore(DesktopGame.gsm(), data);
        });
        Score score = (Score) waitForState("Score");
        // Level 5 is a fifth level: the rate dialog asks first.
        waitFor(() -> rateDialog(score) != null && rateDialog(score).isVisible(), 5);
        return score;
    }

    /**
     * Wraps reflection failures in AssertionError, so this helper can be called inside a lambda
     * without a throws clause. It returns null while the dialog is not yet built.
     */
    private static RateDialog rateDialog(Score score) {
        try {
            return field(score, "rateDialog");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the file path behind the rating texture, which tells which rating image is shown.
     */
    private static String rating(Score score) {
        return ((FileTextureData) score.message.getTextureData()).getFileHandle().path();
    }

    @Test
    public void scoreStoresTheBestAndItsButtonsGoWhereTheySay() throws Exception {
        DesktopGame.start();
        Score score = score(10);
        Store store = new Store();
        // Finishing in 10 of 60 seconds scores 5 and lights 5 stars. The store keeps 10 seconds as
        // the time, and the level counts as done.
        assertEquals(5, store.getScore(5));
        assertTrue(store.realStatus(5));
        assertEquals(10, store.getTime(5));
        assertEquals(5, litStars(score.starTab));
        assertEquals("Rating/exelent.png", rating(score));
        // high is true because a first finish is a new best.
        assertTrue("a first finish is a new best", field(score, "high"));
        assertEquals("Best: 10 sec", score.bestLab.getText().toString());

        // Rate now opens the store page.
        click(((Button) field(rateDialog(score), "button1")).getButton());
        assertTrue(DesktopGame.rated);

        // Next opens Play and moves the current level from 5 to 6.
        click(score.nextBtn.getButton());
        waitForState("Play");
        assertEquals(6, store.getCurrentLevel());

        // A slower finish at 30 seconds lights 3 stars and is not a new best. The stored score of
        // 5 and time of 10 stay unchanged.
        Score slower = score(30);
        // BACK puts the rate dialog away, and only that.
        DesktopGame.back();
        assertFalse(rateDialog(slower).isVisible());
        assertTrue(DesktopGame.current() == slower);
        assertFalse(field(slower, "high"));
        assertEquals(3, litStars(slower.starTab));
        assertEquals("Rating/good.png", rating(slower));
        assertEquals(5, store.getScore(5));
        assertEquals(10, store.getTime(5));
        // After Reply, level 5 is the current level.
        click(slower.replyBtn.getButton());
        waitForState("Play");
        assertEquals(5, store.getCurrentLevel());

        // A third Score, with its rate dialog put away, has every life drained. Reply then stays
        // on this Score and shows a toast.
        Score noLife = score(30);
        DesktopGame.back();
        DesktopGame.run(() -> {
            while (store.hasLife()) {
                store.removeLife();
            }
        });
        click(noLife.replyBtn.getButton());
        assertEquals("No Life to Reply!", DesktopGame.toasts.get(DesktopGame.toasts.size() - 1));
        assertTrue(DesktopGame.current() == noLife);
        // Menu leaves for the Menu screen and moves the current level from 5 on to 6.
        click(noLife.menuBtn.getButton());
        waitForState("Menu");
        assertEquals(6, store.getCurrentLevel());
    }
}
