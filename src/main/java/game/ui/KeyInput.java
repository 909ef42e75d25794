package game.ui;

public final class KeyInput {
    public boolean pending;
    public int keyState;
    public KeyInput(final String keyMap) { }
    public void press(final int keyCode) { }
    public void release(final int keyCode) { }
    public void post(final byte state, final char c) { }
    public char nextKey() { return '\0'; }
    public void reset() { }
}
