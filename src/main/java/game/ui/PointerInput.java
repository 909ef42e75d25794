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
    public void press(final int x, final int y) { }
    public void release(final int x, final int y) { }
    public void drag(final int x, final int y) { }
    public void reset() { }
}
