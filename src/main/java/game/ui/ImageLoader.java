package game.ui;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
    public static Image load(final String name) { return null; }
    public static void reset() { }
}
