/*
 * Queues pointer events in a ring of 16 slots: action 0 is a press, 1 a release, 2 a drag, with x
 * and y at coords[2*slot] and coords[2*slot+1]. Writers advance tail; head is left to the reader.
 */
package game.ui;

public final class PointerInput {
    public byte[] actions = new byte[16];
    public int[] coords = new int[32];
    public int head;
    public int tail;
    public boolean pending;
    public byte action;
    public int x;
    public int y;

    private void add(final byte action, final int x, final int y) {
        this.actions[this.tail] = action;
        this.coords[this.tail << 1] = x;
        this.coords[1 + (this.tail << 1)] = y;
        // Wraps tail back to slot 0 after slot 15.
        if (++this.tail == this.actions.length) {
            this.tail = 0;
        }
        this.pending = true;
    }

    public void press(final int x, final int y) {
        this.add((byte)0, x, y);
    }

    public void release(final int x, final int y) {
        this.add((byte)1, x, y);
    }

    public void drag(final int x, final int y) {
        this.add((byte)2, x, y);
    }

    public void reset() {
        this.head = 0;
        this.tail = 0;
        this.pending = false;
    }
}
