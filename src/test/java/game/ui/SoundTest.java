package game.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest {
    /** A sound that cannot be loaded gives -1; ids not loaded are ignored. */
    @Test
    public void rules() {
        assertEquals(-1, SoundPlayer.loadSound("missing.mid"));
        SoundPlayer.getInstance().play(99, false);
        SoundPlayer.getInstance().play(-1, true);
        SoundPlayer.getInstance().stop();
    }
}
