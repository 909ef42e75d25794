/*
 * Drives the running MIDlet to help, the fifth main-menu item, and checks its TextBox. The box's
 * first visible line moves one step per key or short drag. It stays between 0 and end, the line
 * count minus the lines that fit in the box height. The shown text must carry the version, with no
 * placeholder left.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import game.ui.movisol.Mid;

public class HelpTest {
    /** Help shows the version, scrolls a line a key or a drag, stops at both ends, and the right softkey leaves. */
    @Test
    public void helpScrollsWithKeysAndDrag() throws Exception {
        Host.toMainMenu();
        for (int i = 0; i < 4; ++i) {
            Host.key(Host.DOWN);
        }
        Host.key(Host.FIRE);
        // Mode 5 is help.
        assertEquals(5, Host.await("menuMode", 5));
        final TextBox box = (TextBox)Host.get("textBox");
        final String text = new String(box.chars);
        assertTrue(text, text.indexOf("1.0.0") >= 0 && text.indexOf("[[") < 0);
        // For example, 30 lines with 12 fitting give end 18.
        final int end = box.lines.length - box.h / box.font.getLineHeight();
        assertTrue("the about text fits", end > 0);
        final int[] shown = shown(box);
        // One press past end checks that it stops there.
        for (int i = 1; i <= end + 1; ++i) {
            Host.key(Host.DOWN);
            assertEquals(Math.min(i, end), box.first);
        }
        // The pixels change, so scrolling redraws the box.
        assertFalse(Arrays.equals(shown, shown(box)));
        // Dragging down moves back one line, since the content follows the finger.
        drag(box, 12);
        assertEquals(end - 1, box.first);
        drag(box, -12);
        assertEquals(end, box.first);
        // Key '2' scrolls up, and pressing at 0 keeps it at 0.
        for (int i = end - 1; i >= -1; --i) {
            Host.key('2');
            assertEquals(Math.max(i, 0), box.first);
        }
        // The right softkey returns to main menu mode 0.
        Host.key(Host.SOFT_RIGHT);
        assertEquals(0, Host.await("menuMode", 0));
    }

    /** The pixels of the box. */
    private static int[] shown(final TextBox box) throws Exception {
        final int[] screen = Host.screen();
        final int[] pixels = new int[box.w * box.h];
        for (int row = 0; row < box.h; ++row) {
            // The screen row stride is the 360-pixel device width.
            System.arraycopy(screen, (box.y + row) * 360 + box.x, pixels, row * box.w, box.w);
        }
        return pixels;
    }

    /** Press in the box, three drag steps of dy (fewer than the eight that drop the release), release. */
    private static void drag(final TextBox box, final int dy) throws Exception {
        final int x = box.x + box.w / 2;
        final int y = box.y + box.h / 2;
        Mid.canvas.pointerPressed(x, y);
        // Two frames let the loop take the press before the drags.
        Host.frames(2);
        for (int i = 1; i <= 3; ++i) {
            Mid.canvas.pointerDragged(x, y + i * dy);
            Host.frames(1);
        }
        Mid.canvas.pointerReleased(x, y + 3 * dy);
        Host.frames(3);
    }
}
