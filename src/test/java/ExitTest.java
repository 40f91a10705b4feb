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
        res.switchPage(17);
        Phone.press(Phone.SOFT2);
        assertEquals(10, res.iState);
        Phone.press(Phone.FIRE);
        assertEquals("Continue", 17, res.iState);

        Phone.press(Phone.SOFT2);
        res.gameloaded = true;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("Back to Menu", 2, res.iState);
        assertFalse(res.gameloaded);

        res.switchPage(17);
        Phone.press(Phone.SOFT2);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals("Exit asks", 11, res.iState);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals("No returns to the page before", 10, res.iState);

        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertEquals(11, res.iState);
        assertEquals(0, res.menuindex);
        Phone.press(Phone.FIRE);
        assertTrue(res.isend);
        assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
    }
}
