/*
 * Opens the sixth main-menu item, more games, mode 7, and selects again. It expects the MIDlet to
 * end and its URL to reach the emulator's messages.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import game.ui.movisol.Mid;

public class MoreGamesTest {
    @Test
    public void selectOpensTheInfoUrlAndEndsTheMidlet() throws Exception {
        final StringBuffer shown = new StringBuffer();
        // The listener is registered before the MIDlet starts and collects every message text.
        Message.addListener(new MessageListener() {
            public void showMessage(final int level, final String title, final String text, final Throwable throwable) {
                shown.append(text);
            }
        });
        Host.toMainMenu();
        for (int i = 0; i < 5; ++i) {
            Host.key(Host.DOWN);
        }
        Host.key(Host.FIRE);
        assertEquals("the more-games text", 7, Host.num("menuMode"));
        Host.key(Host.FIRE);
        // Polls up to 2 s for the emulator's current MIDlet to change.
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == Mid.midlet; ++i) {
            Thread.sleep(10L);
        }
        assertNotSame("the MIDlet ends", Mid.midlet, MIDletBridge.getCurrentMIDlet());
        // The URL message may arrive after the MIDlet has ended.
        Thread.sleep(200L);
        assertTrue(shown.toString(), shown.toString().indexOf("http://localhost/games") >= 0);
    }
}
