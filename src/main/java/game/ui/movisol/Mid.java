/*
 * MIDlet entry point: the first startApp reads the stored settings, creates the GameCanvas, shows
 * it, and starts a thread that runs the canvas loop and exits the MIDlet when that loop returns.
 * Later startApp calls, as after a pause, only show the same canvas again. The language and sound
 * flags live in static fields that other classes read and that save writes back.
 */
package game.ui.movisol;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import game.ui.GameCanvas;

public final class Mid extends MIDlet implements Runnable {
    private static final String STORE_NAME = "settings";
    public static Mid midlet;
    public static GameCanvas canvas;
    public static int languageId;
    public static boolean soundOn;
    public static boolean musicOn;
    public static String[] languageCodes = { "en", "fr", "de", "it", "es" };
    public static String[] menuLabels = { "English", "Fran\u00e7ais", "Deutsch", "Italiano", "Espa\u00f1ol" };
    public static String bundleVersion;
    public static String appUrl;

    protected final void startApp() {
        // Checks against the static field so a resume does not build a second canvas or thread.
        if (Mid.midlet != this) {
            Mid.midlet = this;
            Mid.bundleVersion = this.getAppProperty("MIDlet-Version");
            Mid.appUrl = this.getAppProperty("MIDlet-Info-URL");
            Mid.load();
            Mid.canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(Mid.canvas);
            new Thread(this).start();
        }
        else {
            Display.getDisplay(this).setCurrent(Mid.canvas);
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(final boolean unconditional) {
    }

    public final void run() {
        Mid.canvas.run();
        this.exit();
    }

    public final void exit() {
        this.destroyApp(true);
        this.notifyDestroyed();
    }

    // The record holds the language id and the music flag.
    private static void load() {
        // These are the defaults when no record exists or the store fails: language -1, sound and
        // music on. Sound is never stored, so it is on at each start.
        Mid.languageId = -1;
        Mid.soundOn = true;
        Mid.musicOn = true;
        try {
            final RecordStore store = RecordStore.openRecordStore(Mid.STORE_NAME, true);
            if (store.getNumRecords() > 0) {
                final byte[] record = store.getRecord(1);
                Mid.languageId = record[0];
                Mid.musicOn = record[1] == 1;
            }
            store.closeRecordStore();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void save() {
        try {
            final RecordStore store = RecordStore.openRecordStore(Mid.STORE_NAME, true);
            // Byte 0 holds the language id and byte 1 the music flag; save adds the record only
            // when the store is empty and otherwise overwrites record 1, so it never creates a
            // second record.
            final byte[] record = { (byte)Mid.languageId, (byte)(Mid.musicOn ? 1 : 0) };
            if (store.getNumRecords() == 0) {
                store.addRecord(record, 0, record.length);
            }
            else {
                store.setRecord(1, record, 0, record.length);
            }
            store.closeRecordStore();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
