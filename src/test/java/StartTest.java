import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the logo shows for about 3 s, then the title; any key opens the main menu. */
public class StartTest {

    @Test
    public void logoThenTitleThenAnyKeyOpensMenu() {
        long started = System.currentTimeMillis();
        GameResource res = Phone.start().res;
        assertEquals(GameConfig.STATE_LOGO_PAGE, res.iState);
        Phone.waitFor(GameConfig.STATE_TITLE_PAGE, 10000);
        assertTrue("logo shown too briefly", System.currentTimeMillis() - started >= 2900);
        Phone.press('7');
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);
    }
}
