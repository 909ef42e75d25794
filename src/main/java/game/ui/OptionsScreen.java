package game.ui;

import javax.microedition.lcdui.Graphics;

public final class OptionsScreen {
    public static int mode;
    public OptionsScreen(final GameCanvas canvas) { }
    public void init(final int option) { }
    public void update(final long time, final int n) { }
    public void paint(final Graphics g) { }
    public void onKey(final char c) { }
    public void onKeyHeld(final char c) { }
    public void onRegion(final int id) { }
    public void reset() { }
}
