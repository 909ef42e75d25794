package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import game.ui.movisol.Mid;

public class InputTest {
    private static void next(final KeyInput k, final int state, final char c) {
        assertEquals(c, k.nextKey());
        assertEquals(state, k.keyState);
    }

    /** Main menu: keys and taps move (scrolling 4 of 7 items), open and go back; a held back key is repeated. */
    @Test
    public void mainMenuByKeysAndTaps() throws Exception {
        Host.toMainMenu();
        assertEquals(4, Host.num("visibleItemCount"));
        final int[] keys = { Host.DOWN, '8', '8', Host.UP, '2' };
        final int[] selected = { 1, 2, 3, 2, 1 };
        final int[] first = { 0, 0, 1, 1, 0 };
        for (int i = 0; i < keys.length; ++i) {
            Host.key(keys[i]);
            assertEquals(selected[i], Host.num("menuSelected"));
            assertEquals(first[i], Host.num("menuFirst"));
        }
        Host.tapRegion(6);
        assertEquals("down arrow", 2, Host.num("menuSelected"));
        Host.tapRegion(5);
        assertEquals("up arrow", 1, Host.num("menuSelected"));
        final int[] opens = { Host.FIRE, '5', Host.SOFT_LEFT };
        for (int i = 0; i < opens.length; ++i) {
            Host.key(opens[i]);
            assertEquals("Sound", 2, Host.num("menuMode"));
            Host.key(Host.SOFT_RIGHT);
            assertEquals(0, Host.num("menuMode"));
            assertEquals(1, Host.num("menuSelected"));
        }
        Host.tapRegion(10);
        assertEquals(2, Host.num("menuMode"));
        Host.tapRegion(1);
        assertEquals(0, Host.num("menuMode"));
        Mid.canvas.keyPressed(Host.SOFT_RIGHT);
        Host.frames(2);
        Host.key(Host.FIRE);
        assertEquals(2, Host.num("menuMode"));
        Mid.canvas.keyRepeated(Host.SOFT_RIGHT);
        Host.frames(3);
        assertEquals("held back key", 0, Host.num("menuMode"));
    }

    @Test
    public void keyMapHeldKeysAndUnknownCodes() {
        final KeyInput k = new KeyInput("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
        final int[] codes = { -6, -7, -5, -3, -4, -1, -2, '0', '2', '7', '*', '#', 99, 0 };
        for (int i = 0; i < codes.length; ++i) {
            k.press(codes[i]);
        }
        final String chars = "\0\u0001\u0002\u0003\u0004\u0005\u0006027*#";
        for (int i = 0; i < chars.length(); ++i) {
            next(k, 0, chars.charAt(i));
        }
        assertFalse(k.pending);
        k.press('2');
        k.release(-2);
        k.press(-2);
        next(k, 1, '2');
        next(k, 0, '\u0006');
        assertFalse(k.pending);
        k.post((byte)1, 'x');
        k.reset();
        assertFalse(k.pending);
        k.press('5');
        next(k, 0, '5');
    }

    @Test
    public void pointerRingsWrapAround() {
        final PointerInput p = new PointerInput();
        for (int i = 0; i < 30; i += 3) {
            p.press(i, -i);
            p.drag(i + 1, -i - 1);
            p.release(i + 2, -i - 2);
            final int[] actions = { 0, 2, 1 };
            for (int j = 0; j < 3; ++j) {
                assertEquals(actions[j], p.actions[p.head]);
                assertEquals(i + j, p.coords[p.head << 1]);
                assertEquals(-i - j, p.coords[1 + (p.head << 1)]);
                if (++p.head == p.actions.length) {
                    p.head = 0;
                }
                p.pending = p.head != p.tail;
            }
            assertFalse(p.pending);
        }
        p.press(1, 1);
        p.reset();
        assertFalse(p.pending);
        assertEquals(p.head, p.tail);
    }
}
