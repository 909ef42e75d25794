package game.ui;

public final class MenuPanel {
    public Sprite sprite;
    // -1 until GameCanvas starts the panel's animation on the first frame it draws.
    public long startTime;

    public MenuPanel(final Sprite sprite) {
        this.sprite = sprite;
        this.startTime = -1L;
    }
}
