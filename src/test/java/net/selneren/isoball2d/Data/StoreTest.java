/*
 * Tests of the lives and per-level records kept by Store, with preferences emptied before each
 * test. Refill times are planted by writing LAST_LIFE on disk and flushing. updateLife then reads
 * that value and counts the quarter hours since.
 */
package net.selneren.isoball2d.Data;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Preferences;

import org.junit.Before;
import org.junit.Test;

import net.selneren.isoball2d.HeadlessGdx;

public class StoreTest {
    /**
     * Milliseconds in a minute, the unit of LAST_LIFE.
     */
    private static final long MINUTE = 60000L;
    private Preferences disk;

    @Before
    public void clearPreferences() throws Exception {
        disk = HeadlessGdx.emptyPreferences();
    }

    @Test
    public void aLifeComesBackForEachFullQuarterHourUpToTen() {
        Store store = new Store();
        // 31 minutes hold two full quarter hours, so emptied preferences go from no lives to 2.
        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 31 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(2, store.getNumOfLife());

        // 14 minutes fall short of a quarter hour, so the count stays at 2.
        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 14 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(2, store.getNumOfLife());

        // A day holds 96 quarter hours, but the count stops at ten.
        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 24 * 60 * MINUTE);
        disk.flush();
        store.updateLife();
        assertEquals(10, store.getNumOfLife());
    }

    @Test
    public void theTimePastTheLastRefillCountsTowardTheNextLife() {
        Store store = new Store();
        disk.putLong("LAST_LIFE", System.currentTimeMillis() - 31 * MINUTE);
        disk.flush();
        store.updateLife();
        // One of the 31 minutes is past the two refills, so 14 of the next 15 are left.
        assertEquals(14 * MINUTE, store.getRemainingSecs(), 1000);
    }

    @Test
    public void removeLifePacksTheSlotsFromOne() {
        Store store = new Store();
        // Three adds fill slots 1 to 3.
        for (int i = 0; i < 3; i++) {
            store.addLife(false);
        }
        long second = store.getLifeTime(2), third = store.getLifeTime(3);
        // Removing a life shifts slots 2 and 3 down to 1 and 2 and frees slot 3.
        store.removeLife();
        assertEquals(2, store.getNumOfLife());
        assertEquals(second, store.getLifeTime(1));
        assertEquals(third, store.getLifeTime(2));
        assertEquals(false, store.hasLifeIn(3));
    }

    @Test
    public void addLifeOnTenLivesAddsNone() {
        Store store = new Store();
        // Twelve adds stop at ten, and slot 11 is never filled.
        for (int i = 0; i < 12; i++) {
            store.addLife(false);
        }
        assertEquals(10, store.getNumOfLife());
        assertEquals(false, store.hasLifeIn(11));
    }

    @Test
    public void scoreStatusAndTimeAreWrittenOnlyAfterARealStatusBeforeAndKeepTheBest() {
        Store store = new Store();
        // With the cheat on and level 1 not done, level 2's score, time and status are all
        // dropped.
        store.setCheat(true);
        store.setScore(2, 3);
        store.setTime(2, 50);
        store.setStatus(2, true);
        assertEquals(0, store.getScore(2));
        assertEquals(0, store.getTime(2));
        assertEquals(false, store.realStatus(2));

        store.setCheat(false);
        // Marking level 1 done first is what lets level 2's records be written.
        store.setStatus(1, true);
        store.setStatus(2, true);
        // A lower score of 2 doesn't replace 3, and a longer time of 70 doesn't replace 50.
        store.setScore(2, 3);
        store.setScore(2, 2);
        store.setTime(2, 50);
        store.setTime(2, 70);
        assertEquals(true, store.realStatus(2));
        assertEquals(3, store.getScore(2));
        assertEquals(50, store.getTime(2));
        // A higher score and a shorter time do replace the stored ones.
        store.setScore(2, 5);
        store.setTime(2, 30);
        assertEquals(5, store.getScore(2));
        assertEquals(30, store.getTime(2));
        // A level finished with the cheat on is stored as done, so the next one keeps its score.
        store.setCheat(true);
        store.setStatus(3, true);
        store.setScore(4, 2);
        assertEquals(true, store.realStatus(3));
        assertEquals(2, store.getScore(4));
    }
}
