import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 2: the main menu's six entries and where Game Start leads. */
public class MainMenuTest {

    @Test
    public void leftRightWalkTheEntriesAndConfirmOpensEach() {
        GameResource res = Phone.toMenu();
        res.menuindex = 0;
        Phone.press(Phone.LEFT);
        assertEquals("Exit", res.menuoption[res.menuindex]);
        Phone.press(Phone.RIGHT);
        assertEquals("Right wraps to Game Start", 0, res.menuindex);
        int[] pages = { 6, 3, 15, 5, 6, 11 };
        for (int i = 0; i < pages.length; i++) {
            assertEquals(res.menuoption[i], i, res.menuindex);
            Phone.press(Phone.FIRE);
            assertEquals(res.menuoption[i], pages[i], res.iState);
            res.switchPage(2);
            Phone.press(Phone.RIGHT);
        }
    }

    @Test
    public void gameStartWithAHorseOpensTheLobbyAndALoadedGamePassesAWeekFirst() {
        GameResource res = Phone.toMenu();
        res.switchPage(2);
        res.menuindex = 0;
        res.initnewhorse(1);
        Phone.press(Phone.FIRE);
        assertEquals(17, res.iState);
        assertEquals(0, res.date);

        res.switchPage(2);
        res.gameloaded = true;
        Phone.press(Phone.FIRE);
        assertEquals(17, res.iState);
        assertEquals(1, res.date);
    }
}
