/*
 * Follows a first start on memory record stores. It chooses the second of five languages, waits
 * through the splash, and opens and cancels the exit question. It then exits, restarts in the same
 * host, and expects the stored language and the splash at once.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import game.ui.movisol.Mid;

public class StartTest {
    @Test
    public void firstStartChoosesLanguageThenSplashMenuExitAndNextStartKeepsIt() throws Exception {
        Host.start();
        assertEquals("the language menu on a first start", 3, Host.await("menuMode", 3));
        assertEquals(5, ((short[])Host.get("menuItems")).length);
        // DOWN then FIRE picks language id 1.
        Host.key(Host.DOWN);
        Host.key(Host.FIRE);
        assertEquals("French chosen", 1, Mid.languageId);
        assertEquals("the splash follows", 1, Host.await("appState", 1));
        // 150 frames of 30 ms is 4.5 s, still within the 5 s splash.
        Host.frames(150);
        assertEquals("the splash lasts 5 s", 1, Host.num("appState"));
        // 25 more frames pass the 5 s mark.
        Host.frames(25);
        assertEquals("then the main menu", 2, Host.await("appState", 2));
        assertEquals(0, Host.num("menuMode"));

        // Six DOWNs reach the seventh item, exit.
        for (int i = 0; i < 6; ++i) {
            Host.key(Host.DOWN);
        }
        Host.key(Host.FIRE);
        assertEquals("the exit question", 6, Host.num("menuMode"));
        Host.key(Host.SOFT_RIGHT);
        assertEquals("back returns", 0, Host.num("menuMode"));
        // FIRE reopens the question and the left softkey confirms it.
        Host.key(Host.FIRE);
        Host.key(Host.SOFT_LEFT);
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == Mid.midlet; ++i) {
            Thread.sleep(10L);
        }
        assertNotSame("select ends the MIDlet", Mid.midlet, MIDletBridge.getCurrentMIDlet());

        // The restart keeps record stores, so no language menu appears.
        Host.restart();
        assertEquals("the language comes back", 1, Mid.languageId);
        assertEquals("so the splash comes at once", 1, Host.await("appState", 1));
    }
}
