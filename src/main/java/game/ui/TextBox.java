package game.ui;

import javax.microedition.lcdui.Graphics;

public final class TextBox {
    public boolean scrollable = true;
    public void setBounds(final int x, final int y, final int w, final int h) { }
    public void setText(final BitmapFont font, final String text) { }
    public void draw(final Graphics g) { }
    public void handleKey(final char c) { }
    public void reset() { }
    public void onRegion(final int id) { }
}
