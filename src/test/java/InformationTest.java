/*
 * Opens the instructions from the main menu's second entry and checks scrolling with Up and Down,
 * and swapping to the credits with Right and back with Left, which restarts the scroll at the top.
 * Soft2 leaves the instructions for the menu, and Fire leaves the credits.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.mg.MGCanvas;

/** Job 5: the instructions and the credits, scrolled and swapped. */
public class InformationTest {

    @Test
    public void scrollSwapAndReturn() {
        GameResource res = Phone.toMenu();
        res.menuindex = 1;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_INSTRUCTION_PAGE, res.iState);
        // Keys are sent only after the dialog has been laid out, so dialog_index has lines to move
        // over.
        Phone.waitForDialog("In succession");
        Phone.press(Phone.DOWN, 2);
        assertEquals(2, MGCanvas.dialog_index);
        Phone.press(Phone.UP);
        assertEquals(1, MGCanvas.dialog_index);

        Phone.press(Phone.RIGHT);
        assertEquals(GameConfig.STATE_CREDIT_PAGE, res.iState);
        assertEquals("a new page starts at the top", 0, MGCanvas.dialog_index);
        Phone.waitForDialog("This Game is produced");
        Phone.press(Phone.LEFT);
        assertEquals(GameConfig.STATE_INSTRUCTION_PAGE, res.iState);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
        res.switchPage(GameConfig.STATE_CREDIT_PAGE);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
    }
}
