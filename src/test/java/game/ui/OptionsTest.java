/*
 * Opens options from the first main-menu item and checks highlighting and toggles. It toggles
 * sound and music by key and tap, leaves, and checks the music choice survives a restart. The
 * highlight is read from screen pixels in touch regions 22 and 23.
 */
package game.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import game.ui.movisol.Mid;

public class OptionsTest {
    // The row (0, 1) drawn in the highlighted style (0xFFE040) inside its touch region, -1 if none, 2 if both.
    private static int highlightedRow() throws Exception {
        int row = -1;
        final int[] screen = Host.screen();
        for (int i = 0; i < 2; ++i) {
            final int[] r = Host.region(22 + i);
            int n = 0;
            for (int y = r[1]; y < r[1] + r[3]; ++y) {
                for (int x = r[0]; x < r[0] + r[2]; ++x) {
                    // ARGB with full alpha, with a row stride of 360.
                    n += (screen[y * 360 + x] == 0xFFFFE040) ? 1 : 0;
                }
            }
            // The first lit row sets its index; a second lit row makes it 2.
            row = (n == 0) ? row : (row == -1) ? i : 2;
        }
        return row;
    }

    @Test
    public void opensSwitchesByKeyAndTapSavesMusicAndLeaves() throws Exception {
        Host.toMainMenu();
        Host.key(Host.FIRE);
        assertEquals(3, Host.await("appState", 3));
        // Mode 1 is an opening phase, awaited for up to 50 frames.
        assertEquals(1, OptionsScreen.mode);
        for (int i = 0; i < 50 && OptionsScreen.mode == 1; ++i) {
            Host.frames(1);
        }
        assertEquals(0, OptionsScreen.mode);
        assertEquals(0, highlightedRow());
        final boolean sound = Mid.soundOn;
        final boolean music = Mid.musicOn;
        // The first row is selected, so FIRE toggles sound.
        Host.key(Host.FIRE);
        assertEquals(!sound, Mid.soundOn);
        Host.key(Host.DOWN);
        assertEquals(1, highlightedRow());
        // '5' toggles the selected music row.
        Host.key('5');
        assertEquals(!music, Mid.musicOn);
        Host.tapRegion(22);
        assertEquals(sound, Mid.soundOn);
        Host.tapRegion(23);
        assertEquals(music, Mid.musicOn);
        // The right softkey toggles the selected row too, so music ends inverted and sound
        // unchanged.
        Host.key(Host.SOFT_RIGHT);
        assertEquals(!music, Mid.musicOn);
        Host.key(Host.SOFT_LEFT);
        assertEquals(2, Host.await("appState", 2));
        assertEquals(0, Host.num("menuMode"));
        // Record stores are kept, so the saved music setting returns.
        Host.restart();
        assertEquals(!music, Mid.musicOn);
    }
}
