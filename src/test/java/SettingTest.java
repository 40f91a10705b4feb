/*
 * Saves a game and a ranking, then works the option page. The volume bEffect must stay within 0 to
 * 5, and Delete Record needs Yes on its row and Yes in the confirmation box before Confirm wipes
 * the game. After each of three delete attempts the test checks both memory and a fresh
 * GameResource. The last attempt shows that the saved game is gone while the ranking store stays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 7: the volume 0-5 and Delete Record with its Yes/No confirmation. */
public class SettingTest {

    @Test
    public void volumeIsClampedAndDeletingNeedsBothYes() throws Exception {
        GameResource res = Phone.toMenu();
        res.initnewhorse(2);
        res.OwnerName = "Kim";
        res.RankingName[0] = "Ann";
        res.RankingScore[0] = 90;
        res.saveRecord();
        res.saveGame();

        // Three LEFT presses from the menu's starting entry reach the option entry, and three
        // RIGHT presses later lead back to Game Start.
        Phone.press(Phone.LEFT, 3);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_OPTION_PAGE, res.iState);
        // Four RIGHT presses end at 5 and seven LEFT presses end at 0. The extra presses show that
        // both ends hold.
        Phone.press(Phone.RIGHT, 4);
        assertEquals(5, res.bEffect);
        Phone.press(Phone.LEFT, 7);
        assertEquals(0, res.bEffect);

        // Yes on the row, No in the box, Confirm: kept
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
        assertEquals(2, res.OwnerHorseID);
        // Yes on the row, then Back: kept
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
        assertEquals(2, res.OwnerHorseID);
        // A fresh instance still has the name, so neither attempt touched the store.
        assertEquals("Kim", new GameResource().OwnerName);

        // Yes, Yes, Confirm: deleted, in memory and in the store
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        // The first LEFT sets the row to Yes and the second sets the box to Yes.
        Phone.press(Phone.LEFT, 2);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
        assertEquals(-1, res.OwnerHorseID);
        GameResource next = new GameResource();
        assertEquals(-1, next.OwnerHorseID);
        // gameloaded false shows the game record is gone. Ann in slot 0 shows the ranking store
        // survives the delete.
        assertFalse(next.gameloaded);
        assertEquals("Ann", next.RankingName[0]);
        Phone.press(Phone.RIGHT, 3);
        Phone.press(Phone.FIRE);
        assertEquals("Game Start leads to registration", GameConfig.STATE_REGISTER_PAGE, res.iState);
        assertTrue(res.RaceRecord.isEmpty());
    }
}
