/*
 * Tests simhorse's static speed helpers. getSpeed and getRandomSpeed split a distance into one
 * slot a second, and the slots must sum exactly. getDistance turns slots and a fraction into
 * distance covered.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The race simulation's speed tables and distances. */
public class SimhorseTest {

    @Test
    public void getSpeedHasOneSlotASecondAndCoversTheDistanceForEachStrategy() {
        // This treats FASTATFIRST through FASTATLAST as a contiguous range of strategy values.
        for (int strategy = simhorse.FASTATFIRST; strategy <= simhorse.FASTATLAST; strategy++) {
            // 1003 over 41 slots is 24 with a remainder of 19, so the sum checks that the
            // remainder is placed somewhere.
            int[] speed = simhorse.getSpeed(41, 1003, strategy);
            assertEquals(41, speed.length);
            assertEquals("strategy " + strategy, 1003, Phone.sum(speed));
        }
    }

    @Test
    public void getRandomSpeedSumsExactlyAndStaysWithinHalfTheAverage() {
        // Fifty runs, because the split is random.
        for (int run = 0; run < 50; run++) {
            int[] speed = simhorse.getRandomSpeed(9, 250);
            assertEquals(250, Phone.sum(speed));
            // 250 / 9 gives 27 and 27 / 2 gives 13, so every slot except the last must lie between
            // 14 and 40.
            int avg = 250 / 9;
            // the last slot absorbs the difference
            for (int i = 0; i < speed.length - 1; i++) {
                assertTrue(speed[i] + " near " + avg, Math.abs(speed[i] - avg) <= avg / 2);
            }
            assertTrue(speed[speed.length - 1] >= 0);
        }
    }

    @Test
    public void getDistanceTakesPartOfTheLastSlotAndTwentyPastTheEnd() {
        int[] speed = { 5, 8, 10 };
        // Two full slots (5 + 8) plus 10 * 500 / 1000 = 5 of the third slot, for 18.
        assertEquals(5 + 8 + 5, simhorse.getDistance(3, speed, 500, 4));
        // Past the last slot: all three (23), plus 20, plus 10 * 250 / 1000 = 2 by integer
        // division, for 45.
        assertEquals(5 + 8 + 10 + 20 + 10 * 250 / 1000, simhorse.getDistance(5, speed, 250, 4));
    }
}
