/*
 * Builds a race record, derives its wins, then walks them with Up and Down on the profile page and
 * on the office's record view.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: the profile and the race record, whose win records Up/Down walk. */
public class ProfileTest {

    @Test
    public void upDownWalkTheWinsOnProfileAndRaceRecord() {
        GameResource res = Phone.toMenu();
        res.initnewhorse(0);
        // Two of these three entries have 0 as their last field, and those two become the win
        // records, so WinRecord has two entries and the second has 5 as its middle field.
        res.RaceRecord.addElement(new int[] { 0, 2, 0 });
        res.RaceRecord.addElement(new int[] { 1, 3, 1 });
        res.RaceRecord.addElement(new int[] { 1, 5, 0 });
        res.getWinRecord();

        // With a horse in place, the menu's fifth entry opens the profile.
        res.menuindex = 4;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_PROFILE_PAGE, res.iState);
        assertEquals(0, res.winrcindex);
        Phone.press(Phone.UP);
        assertEquals("Up wraps to the last win", 1, res.winrcindex);
        assertEquals(5, ((int[]) res.WinRecord.elementAt(res.winrcindex))[1]);
        Phone.press(Phone.DOWN);
        assertEquals(0, res.winrcindex);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);

        res.switchPage(GameConfig.STATE_OFFICE_PAGE);
        res.menuindex = 1;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_VIEW_RECORD, res.iState);
        // The summary holds 2 and 1 for the counts of last fields 0 and 1, and 3 for the total
        // number of entries.
        assertEquals(2, res.OwnerRecord[0]);
        assertEquals(1, res.OwnerRecord[1]);
        assertEquals(3, res.OwnerRecord[3]);
        Phone.press(Phone.DOWN);
        assertEquals(1, res.winrcindex);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_OFFICE_PAGE, res.iState);
    }
}
