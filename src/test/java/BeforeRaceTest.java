/*
 * Drives the page before the race with emulated key presses, as a new owner of horse 0 who has
 * just arranged a race. It checks each part of that page in turn: the strategy choice under
 * Command, the race view, the paged horse status, and the bet card with its money error, tips and
 * cancelling. All steps share one GameResource and run in order, so each assertion depends on
 * where the earlier presses left iState and the indices.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: the page before the race: command, information, observation and the bet card. */
public class BeforeRaceTest {

    @Test
    public void commandInformationObservationAndTheBetCard() {
        GameResource res = Phone.newOwner(0);
        res.switchPage(GameConfig.STATE_ARRANGE_RACE);
        // Left picks Yes on the arrange question and Fire accepts it, opening the race view; the
        // second Fire moves on to the racing page, whose first entry is Command because the
        // owner's horse is running.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);
        assertEquals("Command", res.racingoption[0]);

        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_STRATEGY_PAGE, res.iState);
        Phone.press(Phone.UP);
        assertEquals("Up wraps to Last min.", 3, res.strategyindex);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);
        assertEquals(3, res.strategyindex);
        // Fire reopens the strategy page, and Soft2 leaves it without keeping the Last min. choice
        // made earlier.
        Phone.press(Phone.FIRE);
        Phone.press(Phone.SOFT2);
        assertEquals("Back drops the choice", 0, res.strategyindex);

        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_VIEW_RACE, res.iState);
        // The digit key 3 leaves the race view as well.
        Phone.press('3');
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);

        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_VIEW_HORSE_STATUS, res.iState);
        // Two horses fit on each status page, and there are opponentNumber + 1 horses, so this is
        // that count divided by two and rounded up; for example, 7 opponents give 8 horses and (7
        // + 2) / 2 = 4 pages.
        int pages = (res.opponentNumber + 2) / 2;
        // One press more than the page count shows that the index stops at the last page instead
        // of wrapping.
        Phone.press(Phone.RIGHT, pages + 1);
        assertEquals("Right stops at the last page", pages - 1, res.racestatusindex);
        Phone.press(Phone.LEFT, pages + 1);
        assertEquals(0, res.racestatusindex);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);

        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_BET_PAGE, res.iState);
        // betindex runs from 0 to opponentNumber, so Left from horse 0 wraps to the last horse.
        Phone.press(Phone.LEFT);
        assertEquals("Left wraps to the last horse", res.opponentNumber, res.betindex);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(10000, res.betmoney);
        // The owner started with 10000 and paid the race fee when arranging the race, so a stake
        // of 10000 is more than the owner holds. Left on the confirm row accepts the card, and the
        // error is raised instead.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.ERROR_NO_ENOUGH_MONEY, res.errormessage);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_BET_PAGE, res.iState);

        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_BET_TIPS, res.iState);
        assertTrue(res.betTipsString.length() > 0);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_BET_PAGE, res.iState);
        // The digit key 0 leaves the bet card and drops both the horse and the stake.
        Phone.press('0');
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);
        assertEquals(-1, res.betHorseID);
        assertEquals(0, res.betmoney);

        // refusing on the confirm row drops the bet as well
        res.menuindex = 3;
        // The racing page's cursor is set on the bet entry and the card is opened again; here the
        // confirm row is answered with Right (No).
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.UP);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);
        assertEquals(-1, res.betHorseID);
        assertFalse(res.cardConfirm);
    }
}
