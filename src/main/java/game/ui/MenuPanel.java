package game.ui;

public final class MenuPanel {
    public Sprite sprite;
    public long startTime = -1L;
    public MenuPanel(final Sprite sprite) { this.sprite = sprite; }
}
