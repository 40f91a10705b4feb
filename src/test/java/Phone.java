import org.microemu.app.Headless;

import com.mg.MGCanvas;

/**
 * Starts the real GameMidlet in MicroEmulator's Headless host, once per test JVM (surefire forks
 * one JVM per test class), and presses keys the way the host sends them. With the system class
 * loader the MIDlet's classes are the test's classes, so GameMidlet.instance is reachable; the
 * pom's argLine lets Object.class find the game's resources, as the emulator's own loader does.
 */
public class Phone {

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    public static GameMidlet midlet;
    public static GameResource res;

    public static GameMidlet start() {
        if (midlet == null) {
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMidlet" });
            midlet = GameMidlet.instance;
            res = midlet.res;
        }
        return midlet;
    }

    /** Starts the game, or takes the running one, and leaves it on the main menu. */
    public static GameResource toMenu() {
        if (midlet == null) {
            start();
            waitFor(GameConfig.STATE_TITLE_PAGE, 10000);
            press(FIRE);
        } else {
            res.switchPage(GameConfig.STATE_MENU_PAGE);
        }
        return res;
    }

    /** A new owner of the given horse, past the story's first dialog, on the main menu. */
    public static GameResource newOwner(int horse) {
        toMenu();
        res.resetProfile();
        res.initnewhorse(horse);
        res.initTaskDialog();
        res.taskrequire = false;
        return res;
    }

    /**
     * Waits until the page now shown has drawn its dialog, starting with the words given, and
     * finished laying it out. The cached hash is cleared first, so text left from an earlier page
     * is laid out again; drawMGDialog sets the hash last.
     */
    public static void waitForDialog(String firstWords) {
        MGCanvas.dialog_lastmsghash = 0;
        long end = System.currentTimeMillis() + 5000;
        while (MGCanvas.dialog_lastmsghash == 0 || MGCanvas.dialog_message == null
                || !MGCanvas.dialog_message[0].startsWith(firstWords)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no dialog starting " + firstWords);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static int sum(int[] values) {
        int total = 0;
        for (int i = 0; i < values.length; i++) {
            total += values[i];
        }
        return total;
    }

    public static void press(int keyCode) {
        midlet.display.keyPressed(keyCode);
    }

    public static void press(int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            press(keyCode);
        }
    }

    /** Waits until the game shows the page and takes keys, or fails after the time given. */
    public static void waitFor(int state, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (res.iState != state || res.isSwitchPage) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("page " + state + " not reached; still on " + res.iState);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
