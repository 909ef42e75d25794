package game.ui;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    /** The PNG at the jar's root, or null when it cannot be read. */
    public static Image load(final String name) {
        try {
            return Image.createImage(new StringBuffer().append("/").append(name).toString());
        }
        catch (final Exception e) {
            return null;
        }
    }

    /** Frees memory before a load. */
    public static void reset() {
        System.gc();
    }
}
