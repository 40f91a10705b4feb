/*
 * Checks that Left and Right walk the main menu's six entries with wrapping and that Fire opens
 * each one. Game Start with a horse leads to the lobby, and a loaded game passes one week on the
 * way in.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 2: the main menu's six entries and where Game Start leads. */
public class MainMenuTest {

    @Test
    public void leftRightWalkTheEntriesAndConfirmOpensEach() {
        GameResource res = Phone.toMenu();
        res.menuindex = 0;
        // Left from Game Start wraps to Exit, the last entry.
        Phone.press(Phone.LEFT);
        assertEquals("Exit", res.menuoption[res.menuindex]);
        Phone.press(Phone.RIGHT);
        assertEquals("Right wraps to Game Start", 0, res.menuindex);
        // The expected page for each entry, in menu order; in this state Game Start and the fifth
        // entry both lead to the register page.
        int[] pages = { GameConfig.STATE_REGISTER_PAGE, GameConfig.STATE_INSTRUCTION_PAGE, GameConfig.STATE_RANKING_PAGE,
                GameConfig.STATE_OPTION_PAGE, GameConfig.STATE_REGISTER_PAGE, GameConfig.STATE_EXIT_ALERT };
        for (int i = 0; i < pages.length; i++) {
            assertEquals(res.menuoption[i], i, res.menuindex);
            Phone.press(Phone.FIRE);
            assertEquals(res.menuoption[i], pages[i], res.iState);
            // The menu is reopened and Right steps to the next entry, so menuindex must equal i on
            // the next pass; this also shows that reopening the menu keeps its cursor.
            res.switchPage(GameConfig.STATE_MENU_PAGE);
            Phone.press(Phone.RIGHT);
        }
    }

    @Test
    public void gameStartWithAHorseOpensTheLobbyAndALoadedGamePassesAWeekFirst() {
        GameResource res = Phone.toMenu();
        res.switchPage(GameConfig.STATE_MENU_PAGE);
        res.menuindex = 0;
        res.initnewhorse(1);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        assertEquals(0, res.date);

        res.switchPage(GameConfig.STATE_MENU_PAGE);
        // With gameloaded set, Game Start passes a week first, so date goes from 0 to 1.
        res.gameloaded = true;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        assertEquals(1, res.date);
    }
}
