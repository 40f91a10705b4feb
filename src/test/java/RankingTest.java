/*
 * Checks the five-slot ranking table. saveRecord must store names and scores so that a freshly
 * built GameResource reads them back. Menu entry 2 must open the ranking page, and SOFT2 must
 * return to the menu. The insertion test makes four InsertRanking calls on one resource, in order,
 * and each call works on the table the previous one left.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 6: the top five names and scores, and how an owner enters the table. */
public class RankingTest {

    @Test
    public void theStoredTableShowsOnTheRankingPage() {
        GameResource res = Phone.toMenu();
        res.RankingName = new String[] { "Ann", "Bob", "", "", "" };
        res.RankingScore = new int[] { 900, 800, 0, 0, 0 };
        res.saveRecord();
        // A new GameResource must come back with the same arrays, which shows the table reached
        // the record store and not only the fields in memory.
        GameResource next = new GameResource();
        assertArrayEquals(res.RankingName, next.RankingName);
        assertArrayEquals(res.RankingScore, next.RankingScore);

        // Setting menuindex directly selects the entry without key presses, and FIRE then opens
        // it.
        res.menuindex = 2;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RANKING_PAGE, res.iState);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
    }

    @Test
    public void insertRankingFillsAnEmptySlotPushesDownAndKeepsAFullTable() {
        GameResource res = Phone.toMenu();
        res.RankingName = new String[] { "Ann", "Bob", "", "", "" };
        res.RankingScore = new int[] { 900, 800, 0, 0, 0 };
        res.OwnerName = "Cy";
        res.OwnerBonus = 100;
        // A score of 100 beats the empty slots' 0, so Cy goes into the first empty slot, index 2.
        assertTrue(res.InsertRanking());
        assertArrayEquals(new String[] { "Ann", "Bob", "Cy", "", "" }, res.RankingName);

        res.OwnerName = "Dee";
        // 850 lies between 900 and 800, so Dee enters at index 1, and Bob and Cy each move down
        // one.
        res.OwnerBonus = 850;
        assertTrue(res.InsertRanking());
        assertArrayEquals(new String[] { "Ann", "Dee", "Bob", "Cy", "" }, res.RankingName);
        assertArrayEquals(new int[] { 900, 850, 800, 100, 0 }, res.RankingScore);

        res.OwnerName = "Eve";
        // Eve's 800 equals Bob's, and the expected order puts her after Bob, so the earlier entry
        // stays above. Cy moves into the last slot.
        res.OwnerBonus = 800;
        assertTrue(res.InsertRanking());
        assertArrayEquals("a tie does not displace", new String[] { "Ann", "Dee", "Bob", "Eve", "Cy" }, res.RankingName);
        res.OwnerName = "Fay";
        // With the table full, 50 is below every stored score, so InsertRanking returns false and
        // nothing is dropped.
        res.OwnerBonus = 50;
        assertFalse(res.InsertRanking());
        assertEquals("Cy", res.RankingName[4]);
    }
}
