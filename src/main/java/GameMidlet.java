/*
 * Application entry point for a MIDP device: it builds the display, runtime and resource objects,
 * links them to each other once, starts the runtime, opens the logo page and hands the screen to
 * the display.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet {

    public GameDisplay display = new GameDisplay();
    public GameRuntime runtime = new GameRuntime();
    public GameResource res = new GameResource();
    private boolean isfirststart = true;

    /**
     * Set by the constructor so that static quitApp can reach the running MIDlet.
     */
    public static GameMidlet instance;

    public GameMidlet() {
        instance = this;
    }

    public void startApp() {
        // startApp also runs on resume after a pause, so this flag limits the wiring, runtime
        // start and first page to a single run.
        if (isfirststart) {
            //wire the shared objects to each other
            res.display = display;
            res.runtime = runtime;
            res.midlet = this;
            display.res = res;
            display.runtime = runtime;
            runtime.res = res;
            runtime.display = display;
            runtime.start();
            isfirststart = false;

            //start page here
            res.switchPage(GameConfig.STATE_LOGO_PAGE);
        }
        Display.getDisplay(this).setCurrent(display);
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

    public static void quitApp() {
        instance.notifyDestroyed();
    }
}
