/*
 * Reaches the Congrats screen in two ways: through Go.toCongrats with the easy group stored, and
 * by finishing the last level in play. The test checks the group named in the heading, the lit
 * stars and the tap on to Score.
 */
package net.selneren.isoball2d.Screens;

import static net.selneren.isoball2d.DesktopGame.click;
import static net.selneren.isoball2d.DesktopGame.waitForState;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.selneren.isoball2d.Data.ScoreData;
import net.selneren.isoball2d.Data.Store;
import net.selneren.isoball2d.DesktopGame;

public class CongratsTest {

    @Test
    public void finishingTheEasyGroupShowsItsAverageStarsThenTheScore() throws Exception {
        DesktopGame.start();
        DesktopGame.run(() -> {
            Store store = new Store();
            // Levels 1 to 11 are stored at five stars. Each one's status is set before its score,
            // since scores are written only after that.
            for (int level = 1; level <= 11; level++) {
                store.setStatus(level, true);
                store.setScore(level, 5);
            }
            // Level 12 is just finished in five-star time, before Score stores it.
            ScoreData data = new ScoreData();
            data.setLevel(12);
            // 10 of 90 seconds is under a fifth of the target, so level 12 scores five stars.
            data.setTargetTime(90);
            data.setFinishedTime(10);
            Go.toCongrats(DesktopGame.gsm(), data);
        });
        Congrats congrats = (Congrats) waitForState("Congrats");
        assertEquals("You Won Easy Level!", congrats.wonLevel.getText().toString());
        assertEquals("twelve levels of five stars average five", 5, DesktopGame.litStars(congrats.msgTab));

        // Tapping the button moves on to the Score screen.
        click(congrats.tapBtn);
        waitForState("Score");
    }

    @Test
    public void theBallInTheTargetOfTheLastLevelShowsTheExpertCongratulations() throws Exception {
        Play play = PlayTest.open(120);
        // The ball waits in the target, so Go finds it there on the first step.
        DesktopGame.run(() -> play.ball.set(play.target.getCentre()));
        // Pressing Go starts the run that finds the ball in the target.
        click(play.goBtn);
        Congrats congrats = (Congrats) waitForState("Congrats");
        assertEquals("You Won Expert Level!", congrats.wonLevel.getText().toString());
    }
}
