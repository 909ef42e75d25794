package game.ui;

import javax.microedition.lcdui.Graphics;

public final class Sprite {
    public Sprite(final byte[] data, final int palette, final boolean alpha) { }
    public int getWidth(final int frame) { return 0; }
    public int getHeight(final int frame) { return 0; }
    public int getAnimationLength(final int animation) { return 0; }
    public void draw(final Graphics g, final int frame, final int x, final int y, final int transform) { }
    public void drawAnimated(final Graphics g, final int animation, final long time, final int x, final int y, final int transform, final boolean loop) { }
}
