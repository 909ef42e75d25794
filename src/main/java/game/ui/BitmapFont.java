package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** Text in glyphs of a .ajo font: frames 0..len-1 style 0, len..2*len-1 style 1, placed by their baseline. */
public final class BitmapFont {
    public int ascent;
    public int descent;
    private final Sprite sprite;
    // The first glyph frame of the style.
    private int styleOffset;

    /** @param palette -1: the colours stored in the glyph image, the only ones used */
    public BitmapFont(final byte[] data, final int palette) {
        this.sprite = new Sprite(data, palette, true);
        this.ascent = this.sprite.frames[5];
        this.descent = this.sprite.getHeight(0) - this.ascent;
    }

    /** 0: the highlight colour of the selected item, 1: the plain text colour. */
    public void setStyle(final int style) {
        this.styleOffset = style * this.sprite.chars.length();
    }

    public int getLineHeight() {
        return this.ascent + this.descent;
    }

    public int getDescent() {
        return this.descent;
    }

    // A character the font lacks is a space.
    private int glyph(final char c) {
        final int i = this.sprite.chars.indexOf(c);
        return this.styleOffset + (i < 0 ? this.sprite.chars.indexOf(' ') : i);
    }

    private int width(final char[] chars, final int start, final int end) {
        int w = 0;
        for (int i = start; i < end; ++i) {
            w += this.sprite.getWidth(this.glyph(chars[i]));
        }
        return w;
    }

    // The line's left edge at x, its top at y.
    private void drawLine(final Graphics g, final char[] chars, final int start, final int end, int x, final int y) {
        for (int i = start; i < end; ++i) {
            final int frame = this.glyph(chars[i]);
            this.sprite.draw(g, frame, x, y + this.ascent, 0);
            x += this.sprite.getWidth(frame);
        }
    }

    /** HCENTER: centred on x, else x the left edge; VCENTER: centred on y, else y the bottom of the line. */
    public void draw(final Graphics g, final String s, final int x, final int y, final int anchor) {
        final char[] chars = s.toCharArray();
        final int lineHeight = this.getLineHeight();
        this.drawLine(g, chars, 0, chars.length, (anchor & Graphics.HCENTER) != 0 ? x - this.width(chars, 0, chars.length) / 2 : x,
            (anchor & Graphics.VCENTER) != 0 ? y - lineHeight / 2 : y - lineHeight);
    }

    /** The line placed in the box by the anchor: centred, or at its left edge / bottom. */
    public void drawInBox(final Graphics g, final String s, final int x, final int y, final int w, final int h, final int anchor) {
        this.draw(g, s, (anchor & Graphics.HCENTER) != 0 ? x + w / 2 : x, (anchor & Graphics.VCENTER) != 0 ? y + h / 2 : y + h, anchor);
    }

    /** The lines as {start, end} offsets, broken at spaces (a longer word at the width) so that each fits the width. */
    public short[][] wrap(final char[] chars, final int width) {
        final Vector lines = new Vector();
        int start = 0;
        while (start < chars.length) {
            int end = start;
            int w = 0;
            int space = -1;
            while (end < chars.length && (end == start || w + this.sprite.getWidth(this.glyph(chars[end])) <= width)) {
                if (chars[end] == ' ') {
                    space = end;
                }
                w += this.sprite.getWidth(this.glyph(chars[end]));
                ++end;
            }
            if (end < chars.length && chars[end] != ' ' && space > start) {
                end = space;
            }
            int next = end;
            while (end > start && chars[end - 1] == ' ') {
                --end;
            }
            while (next < chars.length && chars[next] == ' ') {
                ++next;
            }
            lines.addElement(new short[] { (short)start, (short)end });
            start = next;
        }
        final short[][] result = new short[lines.size()][];
        lines.copyInto(result);
        return result;
    }

    /** count lines from first, y the top of the block (its centre with VCENTER), each line at x or centred in x..x+width. */
    public void drawWrapped(final Graphics g, final char[] chars, final short[][] lines, final int x, final int y, final int width, final int anchor, final int first, final int count) {
        final int n = Math.min(count, lines.length - first);
        final int lineHeight = this.getLineHeight();
        int top = (anchor & Graphics.VCENTER) != 0 ? y - n * lineHeight / 2 : y;
        for (int i = first; i < first + n; ++i) {
            final short[] line = lines[i];
            this.drawLine(g, chars, line[0], line[1], (anchor & Graphics.HCENTER) != 0 ? x + (width - this.width(chars, line[0], line[1])) / 2 : x, top);
            top += lineHeight;
        }
    }
}
