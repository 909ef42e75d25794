package game.ui;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/** The MIDI players, by id (load order); media failures leave the program silent. */
public final class SoundPlayer {
    private static SoundPlayer instance = new SoundPlayer();
    private static Vector players = new Vector();

    public static SoundPlayer getInstance() {
        return SoundPlayer.instance;
    }

    /** A player for the MIDI resource; its id, or -1 when it cannot be made. */
    public static int loadSound(final String file) {
        final InputStream in = SoundPlayer.class.getResourceAsStream(new StringBuffer().append("/").append(file).toString());
        if (in == null) {
            return -1;
        }
        try {
            final Player player = Manager.createPlayer(in, "audio/midi");
            player.realize();
            player.prefetch();
            SoundPlayer.players.addElement(player);
            return SoundPlayer.players.size() - 1;
        }
        catch (final IOException ex) {
            return -1;
        }
        catch (final MediaException ex) {
            return -1;
        }
    }

    /** Plays the sound from its start, over and over when loop is true; an id not loaded is ignored. */
    public void play(final int id, final boolean loop) {
        if (id < 0 || id >= SoundPlayer.players.size()) {
            return;
        }
        final Player player = (Player)SoundPlayer.players.elementAt(id);
        try {
            player.stop();
            player.setLoopCount(loop ? -1 : 1);
            player.setMediaTime(0L);
            player.start();
        }
        catch (final MediaException ex) {
        }
    }

    public void stop() {
        for (int i = 0; i < SoundPlayer.players.size(); ++i) {
            try {
                ((Player)SoundPlayer.players.elementAt(i)).stop();
            }
            catch (final MediaException ex) {
            }
        }
    }
}
