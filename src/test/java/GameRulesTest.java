/*
 * Calls GameResource's rule methods directly, without key presses, after starting the emulator
 * once for the class. The tests cover ranking by finish time, finish times derived from strength
 * and ground, race payouts with score and class changes, and the banding of minigame hits. Each
 * test builds a fresh GameResource and sets only the fields the rule reads.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules in GameResource that the race, training and class jobs rest on. */
public class GameRulesTest {

    @BeforeClass
    public static void startEmulator() {
        Phone.start();
    }

    @Test
    public void getFinalRankOrdersByFinishTime() {
        GameResource res = new GameResource();
        res.racefinishtime = new int[] { 44, 40, 47, 41 };
        res.finalrank = new int[4];
        res.getFinalRank();
        // The fastest time, 40, belongs to horse 1, followed by 41 (horse 3), 44 (horse 0) and 47
        // (horse 2). finalrank therefore holds horse ids in finishing order.
        assertArrayEquals(new int[] { 1, 3, 0, 2 }, res.finalrank);
    }

    @Test
    public void getFinishTimeMapsStrengthOntoTheDistancesWindowAndTheGround() {
        GameResource res = new GameResource();
        res.totaldistance = 1000;
        res.raceland = 0;
        res.RaceHorses = new int[][] { { 60, 100 }, { 40, 60 }, { 50, 80 } };
        // On ground 0 at 1000 units, the strongest pair in the field gets 38 and the weakest gets
        // 41; the middle pair (50, 80) lands at 40.
        assertEquals("strongest runs fastest", 38, res.getFinishTime(60, 100));
        assertEquals("weakest runs slowest", 41, res.getFinishTime(40, 60));
        assertEquals(40, res.getFinishTime(50, 80));
        res.raceland = 4;
        // Ground 4 scales the time by 110%, so 40 * 110 / 100 = 44.
        assertEquals("ground 110%", 44, res.getFinishTime(50, 80));
        res.RaceHorses = new int[][] { { 50, 80 }, { 50, 80 } };
        // When every horse is equal, the time lands at the slow end of the window.
        assertEquals("all equal take the slowest time", 41, res.getFinishTime(50, 80));
    }

    @Test
    public void doRaceResultPaysByPlaceScoresAndMovesTheClass() {
        GameResource res = new GameResource();
        res.taskid = 3;
        res.OwnerHorseScore = 40;
        res.raceid = 1;
        // A win in race 1 pays 450 * 625 on top of the starting 10000, adds 5 to the score (40 to
        // 45) and lifts the class to 2.
        res.doRaceResult(0);
        assertEquals(450 * 625, res.OwnerMoney - 10000);
        assertEquals(45, res.OwnerHorseScore);
        assertEquals(2, res.OwnerHorseLevel);
        assertEquals(1, res.WinRecord.size());

        // Second place pays 450 * 250 and third pays 450 * 125; these add 4 and 3 to the score.
        // Index 4 adds only 1 (52 to 53), index 7 takes away 2 (41 to 39) and drops the class back
        // to 1, and each of the five races adds 20 tiredness.
        res.doRaceResult(1);
        assertEquals(450 * (625 + 250), res.OwnerBonus);
        res.doRaceResult(2);
        assertEquals(450 * (625 + 250 + 125), res.OwnerBonus);
        assertEquals(45 + 4 + 3, res.OwnerHorseScore);
        res.doRaceResult(4);
        assertEquals(53, res.OwnerHorseScore);
        res.OwnerHorseScore = 41;
        res.doRaceResult(7);
        assertEquals(39, res.OwnerHorseScore);
        assertEquals("back to class 5", 1, res.OwnerHorseLevel);
        assertEquals(5, res.RaceRecord.size());
        assertEquals(20 * 5, res.OwnerHorseTired);
    }

    @Test
    public void doMinigameResultBandsTheHitPercentage() {
        GameResource res = new GameResource();
        res.OwnerHorseTired = 50;
        res.gameballtotal = 100;
        // Each row holds {hits out of 100 balls, expected gamerank, expected Mt gain}. Because
        // there are 100 balls, the hit count is also the percentage.
        int[][] cases = { { 95, 0, 200 }, { 90, 1, 150 }, { 80, 2, 125 }, { 70, 3, 100 }, { 69, 4, 50 } };
        for (int i = 0; i < cases.length; i++) {
            // Mt is reset before each case so that each gain is measured on its own.
            res.OwnerHorseMt = 4000;
            res.gamehittotal = cases[i][0];
            res.doMinigameResult();
            assertEquals(cases[i][0], res.gameresult);
            assertEquals(cases[i][1], res.gamerank);
            assertEquals(4000 + cases[i][2], res.OwnerHorseMt);
        }
        // Stables level 2 and tiredness 10, which getStatus turns into status 2, give 150 * 6 =
        // 900, then / 4 = 225, then / 3 = 75, so Mt ends at 4075.
        res.OwnerStablesLvl = 2;
        res.OwnerHorseMt = 4000;
        res.OwnerHorseTired = 10;
        res.getStatus();
        res.gamehittotal = 90;
        res.doMinigameResult();
        assertEquals("stables scale it, a horse out of sorts keeps a third", 4000 + 150 * 6 / 4 / 3, res.OwnerHorseMt);
    }
}
