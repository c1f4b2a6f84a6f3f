/*
 * Tests of the level rules on headless libGDX, with the game's preferences emptied before each
 * test. They cover the star score bands, each level group's grid, time and tool count, the star
 * thresholds that Check.checkLevel uses to unlock groups, and the twelve-level pages.
 */
package net.selneren.isoball2d.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import net.selneren.isoball2d.HeadlessGdx;
import net.selneren.isoball2d.Util.Check;

public class LevelRulesTest {
    private Store store;

    @Before
    public void emptyPreferences() throws Exception {
        // Emptying the preferences first means stars stored by an earlier test can't unlock a
        // group here.
        HeadlessGdx.emptyPreferences();
        store = new Store();
    }

    /**
     * Scores a finish time against a target through ScoreData alone, without touching Store.
     */
    private static int score(int target, int finished) {
        ScoreData data = new ScoreData();
        data.setTargetTime(target);
        data.setFinishedTime(finished);
        return data.getScore();
    }

    @Test
    public void theScoreFollowsFiveBandsOfTheTargetTime() {
        // Each fifth of the target time costs a star. At most 20 of 100 gives 5 stars and 21 gives
        // 4. Up to the target itself gives 1, and past it gives 0.
        assertEquals(5, score(100, 20));
        assertEquals(4, score(100, 21));
        assertEquals(4, score(100, 40));
        assertEquals(3, score(100, 60));
        assertEquals(2, score(100, 80));
        assertEquals(1, score(100, 100));
        assertEquals(0, score(100, 101));
    }

    @Test
    public void eachLevelGroupHasItsGridTimeAndTools() {
        // Levels 1 and 12 share grid and time but not tools, so the tool count rises within a
        // group. Level 13 begins a new group with a larger grid.
        int[][] expected = {
                // level, rows, columns, time, tools
                {1, 7, 5, 60, 2}, {12, 7, 5, 60, 5}, {13, 9, 7, 90, 7}, {37, 11, 9, 120, 13},
                {61, 12, 10, 150, 17}, {85, 13, 11, 180, 22}, {120, 13, 11, 180, 28}};
        for (int[] row : expected) {
            GenerateData data = new GenerateData(row[0]);
            assertEquals("rows of " + row[0], row[1], data.Row());
            assertEquals("columns of " + row[0], row[2], data.Column());
            assertEquals("time of " + row[0], row[3], data.getTime());
            assertEquals("tools of " + row[0], row[4], data.NumberOfObs());
        }
    }

    @Test
    public void aGroupUnlocksAtItsStarThresholdOrByCheat() {
        // With no stars stored, levels 1 to 12 are open and 13 is shut.
        assertTrue(Check.checkLevel(12));
        assertFalse(Check.checkLevel(13));
        // 45 stars in the easy group open the medium group, and no further.
        for (int level = 1; level <= 9; level++) {
            store.setStatus(level, true);
            store.setScore(level, 5);
        }
        // The medium group opens whole, from 13 to 36, while 37 stays shut.
        assertTrue(Check.checkLevel(13));
        assertTrue(Check.checkLevel(36));
        assertFalse(Check.checkLevel(37));
        // The medium group needs 75: 70 are not enough.
        for (int level = 10; level <= 26; level++) {
            store.setStatus(level, true);
            store.setScore(level, 5);
        }
        assertFalse(Check.checkLevel(37));
        // Level 27 takes a score without its own status, because level 26 is done. This brings the
        // medium stars to 75.
        store.setScore(27, 5);
        assertTrue(Check.checkLevel(37));
        // The group from 61 has no stars, so it stays shut. Level 121 lies past the last level and
        // is never open.
        assertFalse(Check.checkLevel(61));
        assertFalse(Check.checkLevel(121));

        // The cheat opens any level only while it is set.
        store.setCheat(true);
        assertTrue(Check.checkLevel(120));
        store.setCheat(false);
        assertFalse(Check.checkLevel(120));
    }

    @Test
    public void levelsFallOnPagesOfTwelve() {
        // Levels 1 to 12 fall on page 1 and 13 on page 2. Numbers outside 1 to 120 fall back to
        // page 1.
        assertEquals(1, Check.getPage(1));
        assertEquals(1, Check.getPage(12));
        assertEquals(2, Check.getPage(13));
        assertEquals(10, Check.getPage(120));
        assertEquals(1, Check.getPage(0));
        assertEquals(1, Check.getPage(121));
    }
}
