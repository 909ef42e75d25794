package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import game.ui.movisol.Mid;

public class DrawingCanvasTest {
    /** How many pixels of the box x, y, w, h of the screen have the colour (RGB). */
    private static int count(final int[] screen, final int rgb, final int x, final int y, final int w, final int h) {
        int n = 0;
        for (int j = y; j < y + h; ++j) {
            for (int i = x; i < x + w; ++i) {
                n += (screen[j * Mid.canvas.getWidth() + i] & 0xFFFFFF) == rgb ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void drawsLanguageMenuSplashMainMenuAndLandscapeText() throws Exception {
        // Language menu: the selected item in the highlight colour, the next in the plain one, on the buttons' middle lines.
        Host.start();
        Host.await("menuMode", 3);
        final int lh = GameCanvas.mediumFont.getLineHeight();
        final int[] item = Host.region(13);
        final int line = item[1] + (item[3] - lh) / 2;
        int[] s = Host.screen();
        assertTrue(count(s, 0xFFE040, 120, line, 120, lh) > 20);
        assertTrue(count(s, 0xFFFFFF, 120, line + item[3] + Host.num("itemSpacing"), 120, lh) > 20);

        // Splash: the prompt box in the bottom lh + 5 rows, its colour at alpha 204 over the splash, the prompt in white.
        Host.key(Host.FIRE);
        Host.await("appState", 1);
        s = Host.screen();
        final int box = 480 - lh - 5;
        final int[] under = new int[1];
        ImageLoader.load("splash_" + Mid.languageCodes[Mid.languageId] + ".png").getRGB(under, 0, 1, 20, box + 1, 1, 1);
        for (int shift = 0; shift < 24; shift += 8) {
            final int blend = ((422544 >> shift & 0xFF) * 204 + (under[0] >> shift & 0xFF) * 51) / 255;
            assertEquals(blend, s[(box + 1) * 360 + 20] >> shift & 0xFF, 2);
        }
        assertTrue(count(s, 0xFFFFFF, 0, box, 360, 480 - box) > 20);

        // Main menu: the panel drawn by its centre at x 180, Options in the highlight colour.
        Host.key(Host.FIRE);
        Host.await("appState", 2);
        Host.await("menuMode", 0);
        s = Host.screen();
        final int y = Host.num("panelY") + 150;
        final int left = 180 - GameCanvas.menuPanel.sprite.getWidth(0) / 2;
        final int[] background = new int[360];
        ImageLoader.load("background.png").getRGB(background, 0, 360, 0, y, 360, 1);
        assertEquals(background[left - 1], s[y * 360 + left - 1]);
        assertNotEquals(background[left], s[y * 360 + left]);
        final int[] options = Host.region(9);
        assertTrue(count(s, 0xFFE040, 120, options[1] + (options[3] - lh) / 2, 120, lh) > 20);

        // Landscape (the display 480x360, the host's screen image made anew): black, the text in white in the block
        // centred on the middle row; keys ignored.
        final J2SEDeviceDisplay display = (J2SEDeviceDisplay)DeviceFactory.getDevice().getDeviceDisplay();
        display.setDisplayRectangle(new Rectangle(0, 0, 480, 360));
        display.setDisplayPaintable(new Rectangle(0, 0, 480, 360));
        final Field context = J2SEDeviceDisplay.class.getDeclaredField("context");
        final Field image = NoUiDisplayComponent.class.getDeclaredField("displayImage");
        context.setAccessible(true);
        image.setAccessible(true);
        image.set(((EmulatorContext)context.get(display)).getDisplayComponent(), null);
        MIDletBridge.getMIDletAccess().getDisplayAccess().sizeChanged();
        Host.frames(2);
        Host.key(Host.DOWN);
        assertEquals(0, Host.num("menuSelected"));
        s = Host.screen();
        final int lines = GameCanvas.mediumFont.wrap(((String[])Host.get("strings"))[20].toCharArray(), 480).length;
        final int top = 180 - lines * lh / 2;
        final int white = count(s, 0xFFFFFF, 0, 0, 480, 360);
        assertTrue(white > 50);
        assertEquals(white, count(s, 0xFFFFFF, 0, top, 480, lines * lh));
        assertEquals(0, s[0] & 0xFFFFFF);
    }
}
