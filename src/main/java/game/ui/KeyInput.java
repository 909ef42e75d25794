/*
 * Maps device key codes to characters and queues them, each with a repeat flag, for the game loop
 * to take one at a time. press posts an event and marks the key down, while release only clears
 * that mark. So a second press before the release posts state 1 instead of 0. nextKey takes the
 * oldest event, sets keyState from it, and clears pending once the queue is empty.
 */
package game.ui;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class KeyInput {
    /**
     * The first seven codes (soft and direction keys) get the characters 0 to 6; the number, star
     * and pound keys after them take their characters from the key map.
     */
    private static final int[] CODES = { -6, -7, -5, -3, -4, -1, -2, Canvas.KEY_NUM0, Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4,
        Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM7, Canvas.KEY_NUM8, Canvas.KEY_NUM9, Canvas.KEY_STAR, Canvas.KEY_POUND };
    public boolean pending;
    public int keyState;
    private final char[] chars = new char[KeyInput.CODES.length];
    private final boolean[] down = new boolean[KeyInput.CODES.length];
    private final Vector events = new Vector();

    public KeyInput(final String keyMap) {
        for (int i = 0; i < 7; ++i) {
            this.chars[i] = (char)i;
        }
        int k = 7;
        // Each '^' moves to the next key in CODES, starting at KEY_NUM0: for "a^b", KEY_NUM0 gives
        // 'a' and KEY_NUM1 gives 'b'. Two characters before one '^' leave the later one.
        for (int i = 0; i < keyMap.length(); ++i) {
            final char c = keyMap.charAt(i);
            if (c == '^') {
                ++k;
            }
            else {
                this.chars[k] = c;
            }
        }
    }

    private static int index(final int keyCode) {
        for (int i = 0; i < KeyInput.CODES.length; ++i) {
            if (KeyInput.CODES[i] == keyCode) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void press(final int keyCode) {
        final int i = KeyInput.index(keyCode);
        if (i >= 0) {
            this.post((byte)(this.down[i] ? 1 : 0), this.chars[i]);
            this.down[i] = true;
        }
    }

    public synchronized void release(final int keyCode) {
        final int i = KeyInput.index(keyCode);
        if (i >= 0) {
            this.down[i] = false;
        }
    }

    public synchronized void post(final byte state, final char c) {
        // The state goes in bits 16 and up, the character in the low 16 bits.
        this.events.addElement(new Integer(state << 16 | c));
        this.pending = true;
    }

    /**
     * Call only while pending is true, since elementAt(0) throws on an empty queue.
     */
    public synchronized char nextKey() {
        final int event = ((Integer)this.events.elementAt(0)).intValue();
        this.events.removeElementAt(0);
        this.pending = !this.events.isEmpty();
        this.keyState = event >> 16;
        return (char)event;
    }

    public synchronized void reset() {
        this.events.removeAllElements();
        this.pending = false;
        for (int i = 0; i < this.down.length; ++i) {
            this.down[i] = false;
        }
    }
}
