package game.ui;

import javax.microedition.lcdui.Graphics;

public final class TextBox {
    public boolean scrollable = true;
    int x;
    int y;
    int w;
    int h;
    BitmapFont font;
    char[] chars;
    short[][] lines;
    int first;

    public void setBounds(final int x, final int y, final int w, final int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void setText(final BitmapFont font, final String text) {
        this.font = font;
        this.chars = text.toCharArray();
        this.lines = font.wrap(this.chars, this.w);
        this.first = 0;
    }

    public void draw(final Graphics g) {
        g.setClip(this.x, this.y, this.w, this.h);
        this.font.drawWrapped(g, this.chars, this.lines, this.x, this.y, this.w, Graphics.HCENTER, this.first, this.h / this.font.getLineHeight());
        g.setClip(0, 0, 360, 480);
    }

    public void handleKey(final char c) {
        if (c == '\u0005' || c == '2') {
            this.scroll(-1);
        }
        else if (c == '\u0006' || c == '8') {
            this.scroll(1);
        }
    }

    public void reset() {
        GameCanvas.addHitRegion(this.x, this.y, this.w, this.h, 20, 1, -1, -1, -1, -1, -1);
        GameCanvas.addHitRegion(this.x, this.y, this.w, this.h, 21, 1, -1, -1, -1, -1, -1);
    }

    public void onRegion(final int id) {
        if (id == 20) {
            this.scroll(1);
        }
        else if (id == 21) {
            this.scroll(-1);
        }
    }

    private void scroll(final int d) {
        if (this.scrollable) {
            this.first = Math.max(0, Math.min(this.first + d, this.lines.length - this.h / this.font.getLineHeight()));
        }
    }
}
