package game.ui;

import java.lang.reflect.Field;

import java.awt.image.BufferedImage;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

import game.ui.movisol.Mid;

/** Runs the MIDlet in MicroEmulator's headless host and drives the canvas as the host does. */
final class Host {
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, FIRE = -5, LEFT = -3, RIGHT = -4, UP = -1, DOWN = -2;

    private Host() {
    }

    /** Starts the MIDlet (once in a JVM; memory RMS, so a first start) and waits for its loop. */
    static void start() throws Exception {
        if (Mid.midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "360", "480",
                "--appclassloader", "system", "game.ui.movisol.Mid", "--propertiesjad", "game.jad" });
            awaitLoop(null);
        }
    }

    /** Starts the MIDlet again in the same host, which keeps its record stores. */
    static void restart() throws Exception {
        final Mid before = Mid.midlet;
        ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
        awaitLoop(before);
    }

    private static void awaitLoop(final Mid before) throws Exception {
        for (int i = 0; i < 500 && (Mid.midlet == before || Mid.canvas == null || GameCanvas.gameTime == 0L); ++i) {
            Thread.sleep(10L);
        }
        frames(3);
    }

    /** Waits for n steps of the canvas's 30 ms loop, while it runs. */
    static void frames(final int n) throws Exception {
        final long end = GameCanvas.gameTime + 30L * n;
        for (int i = 0; i < 100 * n + 500 && GameCanvas.gameTime < end && get("running") == Boolean.TRUE; ++i) {
            Thread.sleep(5L);
        }
    }

    /** A private static field of GameCanvas. */
    static Object get(final String name) throws Exception {
        final Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    static int num(final String name) throws Exception {
        return ((Number)get(name)).intValue();
    }

    /** Waits (5 s at most) until the field holds the value, and returns what it holds. */
    static int await(final String name, final int value) throws Exception {
        for (int i = 0; i < 500 && num(name) != value; ++i) {
            Thread.sleep(10L);
        }
        frames(2);
        return num(name);
    }

    static void key(final int code) throws Exception {
        Mid.canvas.keyPressed(code);
        frames(2);
        Mid.canvas.keyReleased(code);
        frames(2);
    }

    static void tap(final int x, final int y) throws Exception {
        Mid.canvas.pointerPressed(x, y);
        frames(2);
        Mid.canvas.pointerReleased(x, y);
        frames(3);
    }

    /** The first touch region registered with the action, as {x, y, width, height}, or null. */
    static int[] region(final int action) throws Exception {
        final int[] regions = (int[])get("hitRegions");
        for (int i = 0; i < regions.length; i += 11) {
            if (regions[i + 4] == action) {
                return new int[] { regions[i], regions[i + 1], regions[i + 2], regions[i + 3] };
            }
        }
        return null;
    }

    /** Taps the middle of the first region with the action. */
    static void tapRegion(final int action) throws Exception {
        final int[] r = region(action);
        tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
    }

    /** The next frame the host paints, as ARGB pixels (taken on the painting thread, so never half drawn). */
    static int[] screen() throws Exception {
        final Field field = J2SEDeviceDisplay.class.getDeclaredField("context");
        field.setAccessible(true);
        final DisplayComponent display = ((EmulatorContext)field.get(DeviceFactory.getDevice().getDeviceDisplay())).getDisplayComponent();
        final int[][] shot = new int[1][];
        final DisplayRepaintListener listener = new DisplayRepaintListener() {
            public void repaintInvoked(final MutableImage image) {
                final BufferedImage frame = (BufferedImage)((J2SEMutableImage)image).getImage();
                synchronized (shot) {
                    shot[0] = frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth());
                    shot.notifyAll();
                }
            }
        };
        display.addDisplayRepaintListener(listener);
        synchronized (shot) {
            if (shot[0] == null) {
                shot.wait(2000L);
            }
        }
        display.removeDisplayRepaintListener(listener);
        return shot[0];
    }

    /** From a first start: the first language, the splash skipped, the main menu shown. */
    static void toMainMenu() throws Exception {
        start();
        await("menuMode", 3);
        key(FIRE);
        await("appState", 1);
        key(FIRE);
        await("appState", 2);
        await("menuMode", 0);
    }
}
