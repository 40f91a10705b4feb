/*
 * Drives registration. FIRE on the menu opens the register page, and a key then shows the name
 * TextBox. The TextBox commands are sent by calling the runtime's commandAction directly. The name
 * is checked for its default, for replaced characters and for the cancel path. The horse choice is
 * then checked for wrapping under LEFT and RIGHT, and FIRE confirms and saves, which a fresh
 * GameResource reads back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/** Job 3: the name in the TextBox, then one of three horses; confirming saves the game. */
public class RegistrationTest {

    /**
     * The display may switch on another thread, so this polls for up to 3 seconds, yielding
     * between checks. It then asserts identity, so a timeout fails with both screens reported.
     */
    static void assertShown(Object screen) {
        long end = System.currentTimeMillis() + 3000;
        while (Display.getDisplay(Phone.midlet).getCurrent() != screen && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertSame(screen, Display.getDisplay(Phone.midlet).getCurrent());
    }

    /**
     * ok picks the confirm command, otherwise the cancel command, with the TextBox as the source.
     */
    static void answer(GameResource res, String name, boolean ok) {
        res.tbox.setString(name);
        Phone.midlet.runtime.commandAction(ok ? res.cmdTextConfirm : res.cmdTextCancel, res.tbox);
    }

    @Test
    public void nameThenHorseThenSave() {
        GameResource res = Phone.toMenu();
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_REGISTER_PAGE, res.iState);
        Phone.press('1');
        assertShown(res.tbox);
        assertEquals("ENTER NAME", res.tbox.getTitle());

        // A name of only spaces is confirmed, and the owner gets "Alex", so blank input counts as
        // empty.
        answer(res, "  ", true);
        assertEquals(GameConfig.STATE_SELECT_HORSE, res.iState);
        assertEquals("Alex", res.OwnerName);
        assertShown(Phone.midlet.display);

        // Back from horse selection returns to the register page and resets OwnerHorseID to -1.
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_REGISTER_PAGE, res.iState);
        assertEquals(-1, res.OwnerHorseID);
        Phone.press(Phone.FIRE);
        // The '|' and the newline both come back as spaces.
        answer(res, "a|b\nc", true);
        assertEquals("a b c", res.OwnerName);
        Phone.press(Phone.SOFT2);
        Phone.press(Phone.FIRE);
        answer(res, "Zed", false);
        assertEquals("CANCEL keeps the name", "a b c", res.OwnerName);

        // On returning to horse selection the choice starts at 0. LEFT from 0 wraps to 2, and
        // RIGHT from 2 wraps back to 0, so the three horses form a ring.
        assertEquals(0, res.OwnerHorseID);
        Phone.press(Phone.LEFT);
        assertEquals(2, res.OwnerHorseID);
        Phone.press(Phone.RIGHT);
        assertEquals(0, res.OwnerHorseID);
        // This selects horse 1, whose name and 3500 are checked after FIRE.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
        assertEquals("Local Residence", res.OwnerHorseName);
        assertEquals(3500, res.OwnerHorseMt);
        assertTrue(res.TaskString[0].startsWith("a b c, hello!"));
        // A new GameResource reading the name back shows that the final FIRE saved the game.
        assertEquals("a b c", new GameResource().OwnerName);
    }
}
