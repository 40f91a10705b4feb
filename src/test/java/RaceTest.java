/*
 * Runs two real races while the emulator's game thread moves them on and the test thread sleeps or
 * polls. In the first, the owner's strengthened horse runs and the test presses Fire whenever a
 * ball enters the hit zone, then checks the speed gain, the win, the award, the class and the
 * story. In the second, a spectator reached through story task 5 checks the finish-time window and
 * the drawn odds on the bet card. It also checks refusing a card with no horse, a 1000 stake on
 * the known winner, and the payout of stake times odds in hundredths.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

import com.mg.MGCanvas;

/**
 * Jobs 14 and 15, run in real time: a spectator's bet and its Betting Result page, and the
 * player's horse hitting the balls on its way to the award page.
 */
public class RaceTest {

    @Test
    public void playerHitsTheBallsAndAWinIsAwarded() throws Exception {
        GameResource res = Phone.newOwner(0);
        // Mt is raised far above a new horse's value so that the owner's horse can take first
        // place, as the later assertions require.
        res.OwnerHorseMt = 20000;
        res.switchPage(GameConfig.STATE_ARRANGE_RACE);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        // Sets the racing page's cursor on its fifth entry, which starts the race.
        res.menuindex = 4;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_START_RACING, res.iState);
        // Before any hits, the per-step speeds of horse 0 add up to exactly the race distance.
        assertEquals(res.totaldistance, Phone.sum(res.racespeed[0]));

        long end = System.currentTimeMillis() + 150000;
        while (res.iState == GameConfig.STATE_START_RACING && System.currentTimeMillis() < end) {
            for (int i = 0; i < res.game_ball.length; i++) {
                // Fire is pressed only while a ball is within racehit pixels of the right edge, no
                // bonus speed is active, and runtime.progress equals strategyindex + 1.
                if (res.game_ball[i][0] >= GameDisplay.GAME_WIDTH - res.racehit && res.bonusspeed == 0
                        && Phone.midlet.runtime.progress == res.strategyindex + 1) {
                    Phone.press(Phone.FIRE);
                }
            }
            // The 20 ms sleep lets the game thread advance, and the 150 s deadline bounds the
            // loop.
            Thread.sleep(20);
        }
        Phone.waitFor(GameConfig.STATE_RACING_RANK, 1000);
        assertTrue("the hits sped the horse up", Phone.sum(res.racespeed[0]) > res.totaldistance);
        assertEquals(0, res.finalrank[0]);

        // The task dialog reports first, so two Fires are needed to reach the award page.
        assertTrue(res.taskrequire);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_AWARD, res.iState);
        // The prize is RACE_ATTRIBUTE[0][3] * 625, so the money is the starting 10000 minus the
        // fee plus that prize.
        int prize = res.RACE_ATTRIBUTE[0][3] * 625;
        assertEquals(10000 - res.RACE_ATTRIBUTE[0][4] + prize, res.OwnerMoney);
        assertEquals(prize, res.OwnerBonus);
        assertEquals(45, res.OwnerHorseScore);
        assertEquals("the class moves up", 2, res.OwnerHorseLevel);
        assertEquals(1, res.WinRecord.size());
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        assertEquals(1, res.taskid);
    }

    @Test
    public void spectatorBetsOnTheWinnerAndIsPaidStakeTimesOdds() throws Exception {
        GameResource res = Phone.newOwner(0);
        // Task 5 asks for the racecourse, so the lobby's fourth entry opens the race view as a
        // spectator instead of being refused.
        res.taskid = 5;
        res.menuindex = 0;
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        Phone.press(Phone.DOWN, 3);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_VIEW_RACE, res.iState);
        assertFalse(res.playeringame);
        // getTimeLimit gives the distance's time window, and LAND_EFFECT scales both ends as a
        // percentage.
        int[] window = res.getTimeLimit(res.totaldistance);
        int land = res.LAND_EFFECT[res.raceland];
        for (int i = 0; i < res.racefinishtime.length; i++) {
            assertTrue("finish times stay in the distance's window", res.racefinishtime[i] >= window[0] * land / 100
                    && res.racefinishtime[i] <= window[1] * land / 100);
        }
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);
        assertEquals("Information", res.racingoption[0]);

        // the bet card: no horse yet is refused
        Phone.press(Phone.DOWN, 2);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_BET_PAGE, res.iState);
        // the selected horse's odds in hundredths, as 10000 / 33 gives
        res.RaceHorses[0][2] = 303;
        J2SEMutableImage card = (J2SEMutableImage) Image.createImage(240, 320);
        Graphics2D awt = (Graphics2D) ((BufferedImage) card.getImage()).getGraphics();
        awt.setClip(0, 0, 240, 320);
        final StringBuffer drawn = new StringBuffer();
        // Renders the bet page into an AWT-backed image through a Graphics subclass that records
        // each string it draws, each followed by '|'.
        Phone.midlet.display.drawBetPage(new J2SEDisplayGraphics(awt, card) {
            public void drawString(String str, int x, int y, int anchor) {
                drawn.append(str).append('|');
                super.drawString(str, x, y, anchor);
            }
        });
        assertTrue(drawn.toString(), drawn.toString().indexOf("|Odds 3.03|") >= 0);
        // Up and then Left accept the card before any horse has been chosen, which is refused with
        // MESSAGE_BET_ERROR.
        Phone.press(Phone.UP);
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.MESSAGE_BET_ERROR, res.errormessage);
        Phone.press(Phone.FIRE);

        // finalrank is already filled while the race view is showing, so the winner is known
        // before the race runs.
        int winner = res.finalrank[0];
        Phone.press(Phone.DOWN);
        // Right pressed winner times from horse 0 selects the winner.
        Phone.press(Phone.RIGHT, winner);
        Phone.press(Phone.FIRE);
        assertEquals(winner, res.betHorseID);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.FIRE);
        assertEquals(1000, res.betmoney);
        Phone.press(Phone.DOWN);
        // Left on the confirm row accepts the bet and returns to the racing page.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_RACING_PAGE, res.iState);

        // The odds and the money are read before the start, which takes the 1000 stake.
        int odds = res.RaceHorses[winner][2];
        int money = res.OwnerMoney;
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_START_RACING, res.iState);
        assertEquals(money - 1000, res.OwnerMoney);
        Phone.waitFor(GameConfig.STATE_RACING_RANK, 150000);
        assertNotNull(res.RaceDescription);
        assertEquals(winner, res.finalrank[0]);

        // the story's task 5 (go to the racecourse) reports first
        assertTrue(res.taskrequire);
        // Task 5 reports first and sets taskdone to 3.
        Phone.press(Phone.FIRE);
        assertEquals(3, res.taskdone);
        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_BET_RESULT, res.iState);
        // The payout is 1000 * odds / 100; for example, odds of 303 return 3030.
        assertEquals(money - 1000 + 1000 * odds / 100, res.OwnerMoney);
        // Drawing the result lays out dialog_message, and the congratulation text may wrap onto a
        // second line, which is why up to two lines are joined.
        Phone.midlet.display.drawBetResult(Image.createImage(240, 260).getGraphics());
        assertEquals("Congratulations!" + res.RaceHorsesName[winner] + "win the race.", MGCanvas.dialog_message[0]
                + (MGCanvas.dialog_message.length > 1 ? MGCanvas.dialog_message[1] : ""));

        Phone.press(Phone.FIRE);
        assertEquals(GameConfig.STATE_LOBBY_PAGE, res.iState);
        // A week passes, the story moves to task 6, and the spectator's race adds nothing to
        // RaceRecord.
        assertEquals(1, res.date);
        assertEquals("the story moves on", 6, res.taskid);
        assertEquals(0, res.RaceRecord.size());
    }
}
