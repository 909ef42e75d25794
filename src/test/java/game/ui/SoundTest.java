/*
 * Sets sound by keys in the menu from the second main-menu item. It sets music through touch
 * regions 14 (open), 15 (off) and 16 (on), and watches the music Player's state. A pause also
 * stops it, and the off choice survives a restart. Its rules test checks that bad or unloaded ids
 * are ignored.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Test;

import game.ui.movisol.Mid;

public class SoundTest {
    /** Sound No/Yes by keys; music On/Off by taps, which start/stop the music, as a pause does; the choice survives a restart. */
    @Test
    public void soundAndMusicMenus() throws Exception {
        Host.toMainMenu();
        // Music is loaded as sound id 0 and the bell as id 1.
        assertEquals(0, GameCanvas.musicId);
        assertEquals(1, GameCanvas.bellId);
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(2, Host.await("menuMode", 2));
        // The second choice switches sound off; reopening and taking the first choice turns it on.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals(0, Host.await("menuMode", 0));
        assertFalse(Mid.soundOn);
        Host.key(Host.FIRE);
        Host.await("menuMode", 2);
        Host.key(Host.FIRE);
        assertEquals(0, Host.await("menuMode", 0));
        assertTrue(Mid.soundOn);
        Host.tapRegion(14);
        assertEquals(4, Host.await("menuMode", 4));
        Host.tapRegion(16);
        assertEquals(0, Host.await("menuMode", 0));
        // Turning music on starts its Player.
        assertEquals(Player.STARTED, music().getState());
        Host.tapRegion(14);
        Host.await("menuMode", 4);
        Host.tapRegion(15);
        assertEquals(0, Host.await("menuMode", 0));
        assertFalse(Mid.musicOn);
        // Off leaves the Player prefetched, stopped but still loaded.
        assertEquals(Player.PREFETCHED, music().getState());
        Host.tapRegion(14);
        Host.await("menuMode", 4);
        Host.tapRegion(16);
        assertEquals(Player.STARTED, music().getState());
        // hideNotify stops sounds as a pause does.
        Mid.canvas.hideNotify();
        assertEquals("a pause stops the sounds", Player.PREFETCHED, music().getState());
        Mid.canvas.showNotify();
        Host.tapRegion(14);
        Host.await("menuMode", 4);
        Host.tapRegion(15);
        // Music is switched off before the restart so the stored value can be checked.
        Host.restart();
        // The language is stored, so the restart goes straight to the splash.
        assertEquals(1, Host.await("appState", 1));
        assertFalse(Mid.musicOn);
    }

    /** A sound that cannot be loaded gives -1; ids not loaded are ignored. */
    @Test
    public void rules() {
        assertEquals(-1, SoundPlayer.loadSound("missing.mid"));
        // Unloaded ids 99 and -1, and stop, must not throw.
        SoundPlayer.getInstance().play(99, false);
        SoundPlayer.getInstance().play(-1, true);
        SoundPlayer.getInstance().stop();
    }

    private static Player music() throws Exception {
        // Reads SoundPlayer's private static players Vector, indexed by sound id.
        final Field field = SoundPlayer.class.getDeclaredField("players");
        field.setAccessible(true);
        return (Player)((Vector)field.get(null)).elementAt(GameCanvas.musicId);
    }
}
