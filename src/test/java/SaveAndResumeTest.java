/*
 * Registers an owner named Kim and checks that the week's autosave, a second save, a ranking
 * insert and saveRecord all come back in a newly built GameResource. records counts the entries in
 * a store, which shows that saving again overwrites rather than appends.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Job 4: the game and the ranking are saved to the record stores and come back at the next start. */
public class SaveAndResumeTest {

    /**
     * The store is opened without creating it (false), so a missing store throws and fails the
     * test. It is closed after counting.
     */
    static int records(String store) throws Exception {
        RecordStore rs = RecordStore.openRecordStore(store, false);
        int n = rs.getNumRecords();
        rs.closeRecordStore();
        return n;
    }

    @Test
    public void registeredOwnerAndRankingComeBackAtNextStart() throws Exception {
        GameResource res = Phone.toMenu();
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_REGISTER_PAGE, res.iState);
        Phone.press(Phone.FIRE);
        res.tbox.setString("Kim");
        Phone.midlet.runtime.commandAction(res.cmdTextConfirm, res.tbox);
        Phone.press(Phone.RIGHT);
        // SOFT1 here confirms the horse choice and ends on the menu.
        Phone.press(Phone.SOFT1);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);

        // a week passes with its autosave, after a race on record
        res.RaceRecord.addElement(new int[] { 0, 0, 0 });
        res.OwnerMoney = 12345;
        res.doPassWeek(true);
        // The count is taken after the autosave, so equality shows that saveGame rewrites the same
        // records.
        int stored = records("HORSESAVEGAME");
        res.saveGame();
        assertEquals("saving again adds no records", stored, records("HORSESAVEGAME"));

        res.OwnerBonus = 500;
        res.InsertRanking();
        res.saveRecord();

        GameResource next = new GameResource();
        assertTrue(next.gameloaded);
        assertEquals("Kim", next.OwnerName);
        assertEquals(1, next.OwnerHorseID);
        assertEquals("Local Residence", next.OwnerHorseName);
        assertEquals(12345, next.OwnerMoney);
        // This compares against the value in memory after the week rather than a fixed number.
        assertEquals(res.OwnerHorseMt, next.OwnerHorseMt);
        assertEquals(1, next.RaceRecord.size());
        assertEquals(1, next.WinRecord.size());
        // Kim's 500 must sit in slot 0 after the reload.
        assertEquals("Kim", next.RankingName[0]);
        assertEquals(500, next.RankingScore[0]);
    }
}
