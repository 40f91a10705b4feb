/*
 * Checks the office's first and third entries for a new owner. Race Arrange answered Yes pays the
 * fee, puts the owner's horse in slot 0 and opens the race view; a special race costs twice its
 * award column. Taking Rest eases tiredness, passes a week, counts toward task 2 and is autosaved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 11: Race Arrange pays the fee and opens the race; Taking Rest eases tiredness and passes a week. */
public class OfficeTest {

    /**
     * Makes a new owner and opens the lobby's first entry, the office.
     */
    static GameResource office() {
        GameResource res = Phone.newOwner(0);
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_OFFICE_PAGE, res.iState);
        return res;
    }

    @Test
    public void raceArrangeYesPaysTheFeeAndGoesToTheRace() {
        GameResource res = office();
        // Fire on the office's first entry opens the arrange question for race 0. The next Fire,
        // on the default No, goes back to the office without touching the 10000.
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_ARRANGE_RACE, res.iState);
        assertEquals(0, res.raceid);
        Phone.press(Phone.FIRE);
        assertEquals("No goes back", GameConfig.STATE_OFFICE_PAGE, res.iState);
        assertEquals(10000, res.OwnerMoney);

        Phone.press(Phone.FIRE);
        // Left then Fire answers Yes: the fee RACE_ATTRIBUTE[0][4] is taken and the owner's horse
        // enters as RaceHorsesName[0].
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_VIEW_RACE, res.iState);
        assertEquals(10000 - res.RACE_ATTRIBUTE[0][4], res.OwnerMoney);
        assertTrue(res.playeringame);
        assertEquals(res.OwnerHorseName, res.RaceHorsesName[0]);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);

        // a special race costs twice its award column
        res.switchPage(GameConfig.STATE_OFFICE_PAGE);
        // Special race 9 runs 1600 units against 10 opponents and costs 2 * RACE_ATTRIBUTE[9][3].
        res.specialRace = 9;
        Phone.press(Phone.FIRE);
        assertEquals(1600, res.totaldistance);
        Phone.press(Phone.LEFT);
        int money = res.OwnerMoney;
        Phone.press(Phone.FIRE);
        assertEquals(money - 2 * res.RACE_ATTRIBUTE[9][3], res.OwnerMoney);
        assertEquals(10, res.opponentNumber);
    }

    @Test
    public void takingRestEasesTirednessAndPassesAWeekWithAnAutosave() throws Exception {
        GameResource res = office();
        // With task 2 set, taking rest counts toward the task, so taskdone becomes 1.
        res.taskid = 2;
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_REST_ALERT, res.iState);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        // At tiredness 100, rest takes off 30, leaving 70; a new GameResource reads that value
        // back from the autosave.
        assertEquals("100 loses 30", 70, res.OwnerHorseTired);
        assertEquals(1, res.date);
        assertEquals(1, res.taskdone);
        assertEquals("the autosave holds the rest", 70, new GameResource().OwnerHorseTired);

        // At tiredness 50, rest halves it to 25 instead, and the date moves on to 2.
        res.OwnerHorseTired = 50;
        res.switchPage(GameConfig.STATE_REST_ALERT);
        res.menuindex = 1;
        Phone.press(Phone.FIRE);
        assertEquals("50 is halved", 25, res.OwnerHorseTired);
        assertEquals(2, res.date);
    }
}
