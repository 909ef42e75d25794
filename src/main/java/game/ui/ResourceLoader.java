package game.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ResourceLoader {
    // One screen row, for fillPanel.
    public static int[] panelBuffer = new int[360];

    /** The bytes of a resource at the jar's root. */
    public static byte[] load(final String name) {
        try {
            final InputStream in = ResourceLoader.class.getResourceAsStream(new StringBuffer().append("/").append(name).toString());
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] chunk = new byte[1024];
            int n;
            while ((n = in.read(chunk)) > 0) {
                out.write(chunk, 0, n);
            }
            in.close();
            return out.toByteArray();
        }
        catch (final IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** A UTF-8 file of one string a line: line i is string i (empty lines kept). */
    public static String[] loadStrings(final String name) {
        final String text;
        try {
            text = new String(ResourceLoader.load(name), "UTF-8");
        }
        catch (final IOException e) {
            throw new RuntimeException(e.toString());
        }
        final Vector lines = new Vector();
        int start = 0;
        for (int end = text.indexOf('\n'); end != -1; end = text.indexOf('\n', start)) {
            lines.addElement(text.substring(start, end > start && text.charAt(end - 1) == '\r' ? end - 1 : end));
            start = end + 1;
        }
        if (start < text.length()) {
            lines.addElement(text.substring(start));
        }
        final String[] strings = new String[lines.size()];
        lines.copyInto(strings);
        return strings;
    }

    /** s with every occurrence of find replaced by with. */
    public static String replace(final String s, final String find, final String with) {
        final StringBuffer sb = new StringBuffer();
        int start = 0;
        for (int i = s.indexOf(find); i != -1; i = s.indexOf(find, start)) {
            sb.append(s.substring(start, i)).append(with);
            start = i + find.length();
        }
        return sb.append(s.substring(start)).toString();
    }

    /** The box in the colour at alpha, its one-pixel edge at edgeAlpha, its two kinds of row made through the buffer
     * (as images: MicroEmulator's drawRGB stores the pixels unblended). */
    public static void fillPanel(final Graphics g, final int colour, final int alpha, final int edgeAlpha, final int[] buffer, final int x, final int y, final int w, final int h) {
        final Image edge = ResourceLoader.panelRow(colour, edgeAlpha, edgeAlpha, buffer, w);
        final Image inside = ResourceLoader.panelRow(colour, alpha, edgeAlpha, buffer, w);
        for (int row = 0; row < h; ++row) {
            g.drawImage((row == 0 || row == h - 1) ? edge : inside, x, y + row, 0);
        }
    }

    // A row of the box: the colour at alpha, at edgeAlpha on its first and last pixel.
    private static Image panelRow(final int colour, final int alpha, final int edgeAlpha, final int[] buffer, final int w) {
        for (int i = 0; i < w; ++i) {
            buffer[i] = ((i == 0 || i == w - 1) ? edgeAlpha : alpha) << 24 | (colour & 0xFFFFFF);
        }
        return Image.createRGBImage(buffer, w, 1, true);
    }
}
