/*
 * Reads MGSound's private fields by reflection to see which MIDI resources were loaded and whether
 * the player has started. It checks the title's opening tune, the confirm effect on opening a menu
 * entry, silence at volume 0, and the cancel effect on Back from the lobby.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.media.Player;

import org.junit.Test;

import com.mg.MGSound;

/**
 * Job 16: page changes and keys play the game's MIDI effects through MMAPI, at the volume from
 * Setting. The host has no sound device, so MicroEmulator's player starts without a sequencer.
 */
public class SoundTest {

    /**
     * getDeclaredField finds only fields declared on MGSound itself. setAccessible lifts the
     * private check before reading from res.mgsound.
     */
    static Object field(GameResource res, String name) throws Exception {
        Field f = MGSound.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(res.mgsound);
    }

    @Test
    public void pagesAndKeysPlayTheirEffectsAndVolumeZeroIsSilent() throws Exception {
        GameResource res = Phone.toMenu();
        // As the casts show, the map is keyed by resource path with byte[] values. The same map
        // object is read later, so effects loaded afterwards appear in it.
        Hashtable played = (Hashtable) field(res, "soundPlayer");
        assertTrue("the title plays the opening", played.containsKey("/openning.mid"));
        assertEquals(26, ((byte[]) played.get("/openning.mid")).length);

        res.menuindex = 3;
        Phone.press(Phone.FIRE);
        assertTrue(played.containsKey("/confirm.mid"));
        assertEquals(Player.STARTED, ((Player) field(res, "MIDPlayer")).getState());
        Phone.press(Phone.SOFT2);
        assertEquals(GameConfig.STATE_MENU_PAGE, res.iState);

        res.switchPage(GameConfig.STATE_OPTION_PAGE);
        // Three LEFT presses reach volume 0 while the player is still started. One more LEFT at 0
        // then drops the player.
        Phone.press(Phone.LEFT, 3);
        assertEquals(0, res.bEffect);
        assertEquals(Player.STARTED, ((Player) field(res, "MIDPlayer")).getState());
        Phone.press(Phone.LEFT);
        assertNull("volume 0 stops the sound and plays none", field(res, "MIDPlayer"));

        // Sets the volume back to 3 so that the Back press in the lobby has an effect to record.
        res.bEffect = 3;
        res.taskrequire = false;
        res.switchPage(GameConfig.STATE_LOBBY_PAGE);
        Phone.press(Phone.SOFT2);
        assertTrue("back plays the cancel effect", played.containsKey("/cancel.mid"));
    }
}
