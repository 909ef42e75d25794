package game.ui;

public final class Settings {
    private static Settings instance = new Settings();
    public static Settings getInstance() { return Settings.instance; }
    public void setMusic(final boolean on) { }
}
