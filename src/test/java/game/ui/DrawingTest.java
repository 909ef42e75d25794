/*
 * Checks the font, sprite and resource helpers on the bare headless device, without starting the
 * MIDlet. It covers how the bitmap font wraps text into line ranges, which frame an animation
 * shows at a given time, placeholder replacement, and reading a language file.
 */
package game.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class DrawingTest {
    @BeforeClass
    public static void device() {
        // The headless device alone (no MIDlet): images can be made.
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--resizableDevice", "360", "480" });
    }

    @Test
    public void wrapsAtSpacesWithinTheWidthAndCutsLongWords() {
        final byte[] data = ResourceLoader.load("font_medium.ajo");
        // Glyph widths are measured with a Sprite over the same font data, so the limits below
        // follow the font, not fixed pixel counts.
        final Sprite glyphs = new Sprite(data, -1, true);
        final int a = glyphs.getWidth(glyphs.chars.indexOf('a'));
        final int space = glyphs.getWidth(glyphs.chars.indexOf(' '));
        final BitmapFont font = new BitmapFont(data, -1);
        final char[] text = "aa  aaa".toCharArray();
        // Ranges are {start, end} with end exclusive: "aa  aaa" is five letters and two spaces, so
        // exactly that width keeps one line.
        assertArrayEquals(new short[][] { { 0, 7 } }, font.wrap(text, 5 * a + 2 * space));
        // One pixel less breaks at the spaces, which belong to neither line.
        assertArrayEquals(new short[][] { { 0, 2 }, { 4, 7 } }, font.wrap(text, 5 * a + 2 * space - 1));
        // Two letters wide, "aaa" cannot fit, so the word is cut.
        assertArrayEquals(new short[][] { { 0, 2 }, { 4, 6 }, { 6, 7 } }, font.wrap(text, 2 * a));
    }

    @Test
    public void animationLoopsOrHoldsItsLastFrame() {
        final Sprite arrow = new Sprite(ResourceLoader.load("arrow.ajo"), -1, true);
        // Frame 1 starts at 300 ms; at 600 ms looping returns to frame 0, holding stays on 1.
        assertEquals(600, arrow.getAnimationLength(0));
        final int[] times = { 0, 299, 300, 599, 600 };
        final int[] looping = { 0, 0, 1, 1, 0 };
        final int[] holding = { 0, 0, 1, 1, 1 };
        for (int i = 0; i < times.length; ++i) {
            assertEquals(looping[i], arrow.frameAt(0, times[i], true));
            assertEquals(holding[i], arrow.frameAt(0, times[i], false));
        }
    }

    @Test
    public void replacesEveryOccurrence() {
        assertEquals("v 1 and v 1.", ResourceLoader.replace("v [[V]] and v [[V]].", "[[V]]", "1"));
        // A replacement equal to the token still ends.
        assertEquals("[[V]]", ResourceLoader.replace("[[V]]", "[[V]]", "[[V]]"));
        assertEquals("none", ResourceLoader.replace("none", "[[V]]", "1"));
    }

    @Test
    public void readsALangFileWholeWithItsAccents() {
        final String[] strings = ResourceLoader.loadStrings("langfr.dat");
        assertEquals(21, strings.length);
        // Empty entries keep their places in the array.
        assertEquals("", strings[0]);
        assertEquals("", strings[14]);
        assertEquals("D\u00e9sactiv\u00e9", strings[12]);
        assertEquals("Veuillez tenir votre t\u00e9l\u00e9phone \u00e0 la verticale.", strings[20]);
    }
}
