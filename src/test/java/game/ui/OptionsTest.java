package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import game.ui.movisol.Mid;

public class OptionsTest {
    // Pixels of the highlighted style (0xFFE040) inside a row's touch region: the row is drawn where it is tapped.
    private static int highlighted(final int action) throws Exception {
        final int[] r = Host.region(action);
        final int[] screen = Host.screen();
        int n = 0;
        for (int y = r[1]; y < r[1] + r[3]; ++y) {
            for (int x = r[0]; x < r[0] + r[2]; ++x) {
                n += (screen[y * 360 + x] == 0xFFFFE040) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void opensSwitchesByKeyAndTapSavesMusicAndLeaves() throws Exception {
        Host.toMainMenu();
        Host.key(Host.FIRE);
        assertEquals(3, Host.await("appState", 3));
        assertEquals(1, OptionsScreen.mode);
        for (int i = 0; i < 50 && OptionsScreen.mode == 1; ++i) {
            Host.frames(1);
        }
        assertEquals(0, OptionsScreen.mode);
        assertTrue(highlighted(22) > 0 && highlighted(23) == 0);
        final boolean sound = Mid.soundOn;
        final boolean music = Mid.musicOn;
        Host.key(Host.FIRE);
        assertEquals(!sound, Mid.soundOn);
        Host.key(Host.DOWN);
        assertTrue(highlighted(22) == 0 && highlighted(23) > 0);
        Host.key('5');
        assertEquals(!music, Mid.musicOn);
        Host.tapRegion(22);
        assertEquals(sound, Mid.soundOn);
        Host.tapRegion(23);
        assertEquals(music, Mid.musicOn);
        Host.key(Host.SOFT_RIGHT);
        assertEquals(!music, Mid.musicOn);
        Host.key(Host.SOFT_LEFT);
        assertEquals(2, Host.await("appState", 2));
        assertEquals(0, Host.num("menuMode"));
        Host.restart();
        assertEquals(!music, Mid.musicOn);
    }
}
