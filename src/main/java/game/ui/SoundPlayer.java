package game.ui;

public final class SoundPlayer {
    private static SoundPlayer instance = new SoundPlayer();
    public static SoundPlayer getInstance() { return SoundPlayer.instance; }
    public static int loadSound(final String file) { return -1; }
    public void play(final int id, final boolean loop) { }
    public void stop() { }
}
