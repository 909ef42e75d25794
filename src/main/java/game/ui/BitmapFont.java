package game.ui;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
    public int ascent;
    public int descent;
    public BitmapFont(final byte[] data, final int colour) { }
    public void setStyle(final int style) { }
    public int getLineHeight() { return 0; }
    public int getDescent() { return 0; }
    public void draw(final Graphics g, final String s, final int x, final int y, final int anchor) { }
    public void drawInBox(final Graphics g, final String s, final int x, final int y, final int w, final int h, final int anchor) { }
    public short[][] wrap(final char[] chars, final int width) { return new short[0][]; }
    public void drawWrapped(final Graphics g, final char[] chars, final short[][] lines, final int x, final int y, final int width, final int anchor, final int first, final int count) { }
}
