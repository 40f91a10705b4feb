/*
 * Enters the lobby as a new owner with a pending task dialog. It checks that the dialog scrolls
 * and closes, which page each lobby entry opens, that the racecourse and rest are refused while a
 * race is pending, and that an invitation can be accepted or declined.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.mg.MGCanvas;

/** Job 10: the lobby's entries, the story's task dialogs, invitations and the pending-race refusal. */
public class LobbyTest {

    /**
     * Makes a new owner of horse 0 with taskrequire set, so the lobby opens showing the task
     * dialog, and presses Fire on Game Start.
     */
    static GameResource lobby() {
        GameResource res = Phone.newOwner(0);
        res.taskrequire = true;
        res.menuindex = 0;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        return res;
    }

    @Test
    public void theTaskDialogScrollsThenTheEntriesOpen() {
        GameResource res = lobby();
        // task 6's text is long enough to need a second page with any font
        res.taskid = 6;
        Phone.waitForDialog("I know you are not professional");
        Phone.press(Phone.DOWN);
        assertTrue(MGCanvas.dialog_index > 0);
        Phone.press(Phone.UP);
        assertEquals(0, MGCanvas.dialog_index);
        // Fire closes the task dialog, which clears taskrequire.
        Phone.press(Phone.FIRE);
        assertFalse(res.taskrequire);
        res.taskid = 0;

        // The lobby is reopened before each walk, so the Down count i alone selects Office, Stable
        // and Horse Status.
        int[] pages = { GameConfig.STATE_OFFICE_PAGE, GameConfig.STATE_STABLE_PAGE, GameConfig.STATE_HORSE_STATUS };
        for (int i = 0; i < pages.length; i++) {
            res.switchPage(GameConfig.STATE_LOBBY_PAGE);
            Phone.press(Phone.DOWN, i);
            Phone.press(Phone.FIRE);
            assertEquals(res.lobbyoption[i], pages[i], res.iState);
        }
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        // Up from the first entry wraps to Setting, the last entry.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals("Setting", GameConfig.STATE_OPTION_PAGE, res.iState);

        // task 0 asks for a race, so the racecourse and the rest are refused
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        Phone.press(Phone.DOWN, 3);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        assertTrue(res.errormessage.startsWith("Race confirmation is received"));
        // Fire dismisses the refusal and sets errormessage back to null.
        Phone.press(Phone.FIRE);
        assertEquals(null, res.errormessage);
        // Yes on the rest alert is refused in the same way, and the alert stays open.
        res.switchPage(GameConfig.STATE_REST_ALERT);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_REST_ALERT, res.iState);
        assertTrue(res.errormessage.startsWith("Race confirmation is received"));
    }

    @Test
    public void anInvitationIsAcceptedWithLeftOrDeclined() {
        GameResource res = lobby();
        res.taskrequire = false;
        res.inviting = true;
        res.specialRace = 9;
        // Left then Fire accepts: specialRace keeps 9 and sRaceAttended[9] becomes 1. Adding Right
        // declines instead: specialRace becomes -1 and sRaceAttended[10] becomes 2.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertFalse(res.inviting);
        assertEquals(9, res.specialRace);
        assertEquals(1, res.sRaceAttended[9]);

        res.inviting = true;
        res.specialRace = 10;
        Phone.press(Phone.LEFT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertFalse(res.inviting);
        assertEquals(-1, res.specialRace);
        assertEquals(2, res.sRaceAttended[10]);
    }
}
