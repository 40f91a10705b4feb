/*
 * Walks the pause page reached from the lobby: Continue returns to the lobby, Back to Menu clears
 * gameloaded, and Exit asks a question whose No returns to the pause page and whose Yes ends the
 * game and the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 9: the pause page, and the exit question whose Yes quits the MIDlet. */
public class ExitTest {

    @Test
    public void pauseOffersContinueMenuAndExitAndYesQuits() {
        GameResource res = Phone.newOwner(0);
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_PAUSE_PAGE, res.iState);
        Phone.press(Phone.FIRE);
        assertEquals("Continue", GameConfig.STATE_LOBBY_PAGE, res.iState);

        Phone.press(Phone.SOFT2);
        // Set to true just before Back to Menu is chosen, so the test can see that choice clear
        // it.
        res.gameloaded = true;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("Back to Menu", GameConfig.STATE_MENU_PAGE, res.iState);
        assertFalse(res.gameloaded);

        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        Phone.press(Phone.SOFT2);
        // Up from the first pause entry wraps to Exit, the last entry.
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals("Exit asks", GameConfig.STATE_EXIT_ALERT, res.iState);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("No returns to the page before", GameConfig.STATE_PAUSE_PAGE, res.iState);

        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_EXIT_ALERT, res.iState);
        // The exit question reopens on Yes, even though No was the answer chosen last time.
        assertEquals(0, res.menuindex);
        Phone.press(Phone.FIRE);
        assertTrue(res.isend);
        // Once Yes quits, the emulator no longer reports this game's MIDlet as the current one.
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
