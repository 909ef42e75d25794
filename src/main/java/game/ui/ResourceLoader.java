package game.ui;

import javax.microedition.lcdui.Graphics;

public final class ResourceLoader {
    public static int[] panelBuffer = new int[360];
    public static byte[] load(final String name) { return null; }
    public static String[] loadStrings(final String name) { return null; }
    public static String replace(final String s, final String find, final String with) { return s; }
    public static void fillPanel(final Graphics g, final int colour, final int alpha, final int edgeAlpha, final int[] buffer, final int x, final int y, final int w, final int h) { }
}
