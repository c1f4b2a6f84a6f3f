package net.selneren.isoball2d.Util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest {
    private static final long SECOND = 1000000000L;

    private static void updateUntil(Time time, long start, long nanos) {
        while (System.nanoTime() - start < nanos) {
            time.update();
        }
    }

    @Test
    public void theFirstTickComesAFullSecondAfterTheStart() {
        // Starts late in a whole second of the clock, where a count of whole seconds soon moves on.
        while (System.nanoTime() % SECOND < SECOND * 9 / 10) {
            Thread.onSpinWait();
        }
        Time time = new Time(60);
        long start = System.nanoTime();
        updateUntil(time, start, SECOND / 2);
        assertEquals(0, time.Count());
        assertEquals("1:00", time.getTime());
        updateUntil(time, start, SECOND * 11 / 10);
        assertEquals(1, time.Count());
        assertEquals("0:59", time.getTime());
    }
}
