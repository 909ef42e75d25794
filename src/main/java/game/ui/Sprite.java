package game.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Frames (rectangles of one image, each with its origin) and animations, read from a .ajo container. */
public final class Sprite {
    // A font's characters in glyph order; "" for a sprite.
    final String chars;
    private final Image image;
    // Six shorts a frame: x, y, w, h in the image, then the origin ox, oy.
    final short[] frames;
    // Per animation: frame, duration (ms), frame, duration...
    private final short[][] animations;

    /**
     * @param palette -1: the colours stored in the image, the only ones used
     * @param alpha true: the image keeps its transparency
     */
    public Sprite(final byte[] data, final int palette, final boolean alpha) {
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            this.chars = in.readUTF();
            final byte[] png = new byte[in.readInt()];
            in.readFully(png);
            this.image = Image.createImage(png, 0, png.length);
            this.frames = new short[6 * in.readShort()];
            for (int i = 0; i < this.frames.length; ++i) {
                this.frames[i] = in.readShort();
            }
            this.animations = new short[in.readShort()][];
            for (int a = 0; a < this.animations.length; ++a) {
                final short[] animation = this.animations[a] = new short[2 * in.readShort()];
                for (int i = 0; i < animation.length; ++i) {
                    animation[i] = in.readShort();
                }
            }
        }
        catch (final IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public int getWidth(final int frame) {
        return this.frames[6 * frame + 2];
    }

    public int getHeight(final int frame) {
        return this.frames[6 * frame + 3];
    }

    /** The sum of the animation's durations, ms. */
    public int getAnimationLength(final int animation) {
        int length = 0;
        for (int i = 1; i < this.animations[animation].length; i += 2) {
            length += this.animations[animation][i];
        }
        return length;
    }

    /** The frame shown at time ms: looping, or holding the last frame. */
    int frameAt(final int animation, final long time, final boolean loop) {
        final short[] a = this.animations[animation];
        long t = loop ? time % this.getAnimationLength(animation) : time;
        for (int i = 0; i < a.length; i += 2) {
            if (t < a[i + 1]) {
                return a[i];
            }
            t -= a[i + 1];
        }
        return a[a.length - 2];
    }

    /** The frame with its origin at x, y; transform as drawRegion takes it. */
    public void draw(final Graphics g, final int frame, final int x, final int y, final int transform) {
        final int f = 6 * frame;
        g.drawRegion(this.image, this.frames[f], this.frames[f + 1], this.frames[f + 2], this.frames[f + 3], transform, x - this.frames[f + 4], y - this.frames[f + 5], Graphics.TOP | Graphics.LEFT);
    }

    public void drawAnimated(final Graphics g, final int animation, final long time, final int x, final int y, final int transform, final boolean loop) {
        this.draw(g, this.frameAt(animation, time, loop), x, y, transform);
    }
}
