package game.ui;

import javax.microedition.lcdui.Graphics;

import game.ui.movisol.Mid;

// The options screen: one row a program option (LevelData.menus[1]) with its value, in the menu panel.
public final class OptionsScreen {
    // 1 while the menu panel's opening animation plays, 0 after.
    public static int mode;
    // Row n registers its touch region with action id FIRST_REGION + n (ids GameCanvas gives no other meaning).
    private static final int FIRST_REGION = 22;
    private final GameCanvas canvas;
    private final short[] items;
    private int selected;

    public OptionsScreen(final GameCanvas canvas) {
        this.canvas = canvas;
        this.items = LevelData.menus[1];
    }

    public void init(final int option) {
        this.selected = option;
        OptionsScreen.mode = 1;
        GameCanvas.menuPanel.startTime = -1L;
    }

    public void update(final long time, final int n) {
        final MenuPanel menuPanel = GameCanvas.menuPanel;
        if (OptionsScreen.mode == 1 && menuPanel.startTime != -1L && time - menuPanel.startTime >= menuPanel.sprite.getAnimationLength(0)) {
            OptionsScreen.mode = 0;
            this.reset();
        }
    }

    public void paint(final Graphics g) {
        GameCanvas.drawFrame(g, true);
        if (OptionsScreen.mode != 0) {
            return;
        }
        final BitmapFont font = GameCanvas.mediumFont;
        final int lineHeight = font.getLineHeight();
        final int rowHeight = OptionsScreen.rowHeight();
        for (int i = 0; i < this.items.length; ++i) {
            font.setStyle(i == this.selected ? 0 : 1);
            final String text = new StringBuffer().append(GameCanvas.strings[this.items[i]]).append(": ").append(GameCanvas.strings[this.valueOf(this.items[i])]).toString();
            font.draw(g, text, 180, this.rowY(i) + lineHeight + (rowHeight - lineHeight) / 2, Graphics.HCENTER);
        }
    }

    public void onKey(final char c) {
        if (OptionsScreen.mode == 1) {
            return;
        }
        switch (c) {
            case '\u0005':
            case '2': {
                this.selected = (this.selected > 0) ? (this.selected - 1) : 0;
                break;
            }
            case '\u0006':
            case '8': {
                this.selected = (this.selected < this.items.length - 1) ? (this.selected + 1) : (this.items.length - 1);
                break;
            }
            case '\u0001':
            case '\u0002':
            case '\u0003':
            case '\u0004':
            case '4':
            case '5':
            case '6': {
                this.switchSelected();
                break;
            }
            case '\0': {
                OptionsScreen.mode = 0;
                this.canvas.changeScreen((byte)0, (byte)1);
                GameCanvas.setAppState((byte)2);
                break;
            }
        }
    }

    public void onKeyHeld(final char c) {
        if (c == '\u0005' || c == '2' || c == '\u0006' || c == '8') {
            this.onKey(c);
        }
    }

    public void onRegion(final int id) {
        this.selected = id - OptionsScreen.FIRST_REGION;
        this.switchSelected();
    }

    public void reset() {
        final int width = GameCanvas.menuPanel.sprite.getWidth(0);
        for (int i = 0; i < this.items.length; ++i) {
            GameCanvas.addHitRegion(180 - (width >> 1), this.rowY(i), width, OptionsScreen.rowHeight(), OptionsScreen.FIRST_REGION + i, 1, -1, -1, -1, -1, -1);
        }
    }

    // The lang string of an option's value: sound (2) Yes/No, music (4) On/Off.
    private int valueOf(final int item) {
        if (item == 2) {
            return Mid.soundOn ? 9 : 10;
        }
        return Mid.musicOn ? 11 : 12;
    }

    private void switchSelected() {
        if (this.items[this.selected] == 2) {
            Mid.soundOn = !Mid.soundOn;
            if (Mid.soundOn) {
                this.canvas.playSound(GameCanvas.bellId);
            }
        }
        else {
            final boolean on = !Mid.musicOn;
            Settings.getInstance().setMusic(on);
            Mid.musicOn = on;
            Mid.save();
        }
    }

    private static int rowHeight() {
        return GameCanvas.mediumFont.getLineHeight() << 1;
    }

    // Top of a row: the rows centred vertically in the panel.
    private int rowY(final int row) {
        return GameCanvas.panelY + (GameCanvas.menuPanel.sprite.getHeight(0) - this.items.length * OptionsScreen.rowHeight()) / 2 + row * OptionsScreen.rowHeight();
    }
}
