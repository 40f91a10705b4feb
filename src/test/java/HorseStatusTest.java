/*
 * Opens the horse status page from the lobby and pins the edges of the tiredness bands that
 * getStatus maps onto status indices.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 13: the horse status page, and the status bands it shows. */
public class HorseStatusTest {

    @Test
    public void horseStatusOpensFromTheLobbyAndReturns() {
        GameResource res = Phone.newOwner(0);
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        // Down twice from the first lobby entry selects Horse Status.
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_HORSE_STATUS, res.iState);
        // A fresh horse 0 shows the status "Too Thin" and the grade "New Horse".
        assertEquals("Too Thin", res.horsestatus[res.OwnerHorseStatus]);
        assertEquals("New Horse", res.HOUSE_GRADE[res.OwnerHorseLevel]);
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
    }

    @Test
    public void statusBandsFollowTiredness() {
        GameResource res = Phone.toMenu();
        // Each row is {tiredness, expected status}: 19 gives 2, 20 through 80 give 0, and 81 gives
        // 1.
        int[][] cases = { { 19, 2 }, { 20, 0 }, { 80, 0 }, { 81, 1 } };
        for (int i = 0; i < cases.length; i++) {
            res.OwnerHorseTired = cases[i][0];
            res.getStatus();
            assertEquals("tiredness " + cases[i][0], cases[i][1], res.OwnerHorseStatus);
        }
    }
}
