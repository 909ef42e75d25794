/*
 * Starts GameCanvas.musicId looping through SoundPlayer, or stops every loaded player.
 */
package game.ui;

/** Switches the music (GameCanvas saves the choice). */
public final class Settings {
    private static Settings instance = new Settings();

    public static Settings getInstance() {
        return Settings.instance;
    }

    public void setMusic(final boolean on) {
        if (on) {
            SoundPlayer.getInstance().play(GameCanvas.musicId, true);
        }
        else {
            SoundPlayer.getInstance().stop();
        }
    }
}
