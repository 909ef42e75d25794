package game.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import game.ui.movisol.Mid;

public final class GameCanvas extends Canvas {
    // Touch regions, 11 ints each: x, y, width, height, action id, active flag, then parameters.
    private static int[] hitRegions = new int[15 * 11];
    private static int[] selectedRegion;
    private static boolean menuDirty = false;
    private static byte appState = 0;
    private static byte lastAppState = 0;
    private static TextBox textBox = null;
    private static byte menuMode = 0;
    private static byte lastMenuMode = 0;
    private static Image splashImage;
    private static Image backgroundImage;
    private static Image basePanelImage;
    public static MenuPanel menuPanel;
    private byte[] savedModes;
    private byte[] savedFlags;
    // First visible item in the high nibble, selected item in the low nibble.
    private byte[] savedPositions;
    private int savedDepth = -1;
    private static int logoHeight;
    private static int titleY;
    private static int titleHeight;
    private static int visibleItemCount;
    public static int panelY;
    private static int panelHeight;
    private static int firstItemY;
    private static int itemSpacing;
    private static int arrowHeight;
    private static int upArrowY;
    private static int loadProgress;
    private static int loadTotal;
    private static boolean loading;
    private Settings settings;
    private static Image backBuffer;
    private static Graphics backBufferGraphics;
    public static BitmapFont mediumFont;
    private static BitmapFont bigFont;
    public static BitmapFont smallFont;
    private boolean initialized;
    private boolean menuAssetsLoaded;
    private boolean paused;
    public static int visualScale;
    public static int defaultSpeed;
    public static long gameTime;
    private static long stateDeadline;
    private static int pressX;
    public static int pressY;
    public static byte dragState;
    private static int dragCount;
    private static boolean running;
    private static boolean frameDrawn;
    private static long totalTime;
    private static long lastFrameTime;
    private static int frameAccumulator;
    private static boolean landscape;
    private static Image logoBanner;
    private static Image titlePanel;
    private static Image titleImage;
    private static String[] splashFileNames;
    private static String[] titleFileNames;
    public static OptionsScreen optionsScreen;
    public static Sprite softkeySprite;
    static String[] strings;
    public static KeyInput keyInput;
    public static PointerInput pointerInput;
    private static Image[] menuButtonImages;
    private static Sprite arrowSprite;
    public static String musicFile;
    public static String bellFile;
    public static int musicId;
    public static int bellId;
    private static byte softkeyFlags;
    private static int softkeyHeight;
    private static int softkeyTop;
    private static int softkeyLeftWidth;
    private static int softkeyY;
    private static int softkeyRightX;
    private static short[] menuItems;
    private static int menuFirst;
    private static int menuLast;
    private static int menuSelected;

    static {
        GameCanvas.selectedRegion = new int[11];
        GameCanvas.selectedRegion[4] = -1;
        for (int i = 0; i < GameCanvas.hitRegions.length; ++i) {
            GameCanvas.hitRegions[i] = -1;
        }
        GameCanvas.menuDirty = false;
        GameCanvas.appState = 0;
        GameCanvas.lastAppState = 0;
        GameCanvas.textBox = null;
        GameCanvas.menuMode = 0;
        GameCanvas.lastMenuMode = 0;
        GameCanvas.visualScale = 1;
        GameCanvas.defaultSpeed = 1;
        GameCanvas.splashFileNames = new String[] { "splash_en.png", "splash_fr.png", "splash_de.png", "splash_it.png", "splash_es.png" };
        GameCanvas.titleFileNames = new String[] { "title_en.png", "title_fr.png", "title_de.png", "title_it.png", "title_es.png" };
        GameCanvas.optionsScreen = null;
        GameCanvas.keyInput = new KeyInput("0^1^ABC2^DEF3^GHI4^JKL5^MNO\u00d16^PQRS7^TUV8^WXYZ9^*^#");
        GameCanvas.pointerInput = new PointerInput();
        GameCanvas.musicFile = "pageflip.mid";
        GameCanvas.bellFile = "bell.mid";
        GameCanvas.softkeyFlags = 0;
        GameCanvas.softkeyHeight = 0;
        GameCanvas.softkeyTop = 0;
        GameCanvas.softkeyLeftWidth = 0;
        GameCanvas.softkeyY = 0;
        GameCanvas.softkeyRightX = 360 - GameCanvas.softkeyLeftWidth - 2;
        GameCanvas.menuFirst = 0;
        GameCanvas.menuLast = 0;
        GameCanvas.menuSelected = 0;
        GameCanvas.logoHeight = 0;
        GameCanvas.titleY = 0;
        GameCanvas.titleHeight = 0;
        GameCanvas.panelY = 0;
        GameCanvas.panelHeight = 0;
        GameCanvas.itemSpacing = 0;
        GameCanvas.loadProgress = 0;
        GameCanvas.loadTotal = 0;
        GameCanvas.loading = false;
        GameCanvas.gameTime = 0L;
        GameCanvas.stateDeadline = 0L;
        GameCanvas.pressX = 0;
        GameCanvas.pressY = 0;
        GameCanvas.dragState = -1;
        GameCanvas.dragCount = 0;
        GameCanvas.running = false;
        GameCanvas.frameDrawn = false;
        GameCanvas.totalTime = 0L;
        GameCanvas.landscape = false;
    }

    public GameCanvas() {
        this.savedModes = new byte[4];
        this.savedFlags = new byte[4];
        this.savedPositions = new byte[4];
        this.savedDepth = -1;
        this.settings = Settings.getInstance();
        this.initialized = false;
        this.menuAssetsLoaded = false;
        this.paused = false;
        super.setFullScreenMode(true);
        GameCanvas.landscape = false;
        GameCanvas.appState = 0;
        GameCanvas.menuMode = 0;
        this.settings.setMusic(Mid.musicOn);
        if (!this.initialized) {
            GameCanvas.loading = true;
            GameCanvas.loadTotal = 4;
            GameCanvas.loadProgress = 0;
            this.refreshFrame();
            ImageLoader.reset();
            this.refreshFrame();
            GameCanvas.smallFont = new BitmapFont(ResourceLoader.load("font_small.ajo"), -1);
            ImageLoader.reset();
            this.refreshFrame();
            GameCanvas.mediumFont = new BitmapFont(ResourceLoader.load("font_medium.ajo"), -1);
            ImageLoader.reset();
            this.refreshFrame();
            GameCanvas.bigFont = new BitmapFont(ResourceLoader.load("font_big.ajo"), -1);
            ImageLoader.reset();
            this.refreshFrame();
            GameCanvas.loadProgress = GameCanvas.loadTotal;
            this.refreshFrame();
            GameCanvas.loading = false;
            this.initialized = true;
        }
        GameCanvas.backBufferGraphics = (GameCanvas.backBuffer = Image.createImage(this.getWidth(), this.getHeight())).getGraphics();
    }

    public final void refreshFrame() {
        if (GameCanvas.loading) {
            this.repaint();
            this.serviceRepaints();
            ++GameCanvas.loadProgress;
        }
    }

    private void loadSplash() {
        GameCanvas.keyInput.reset();
        GameCanvas.loading = true;
        GameCanvas.loadTotal = 3;
        GameCanvas.loadProgress = 0;
        this.refreshFrame();
        final String s = GameCanvas.splashFileNames[Mid.languageId];
        ImageLoader.reset();
        GameCanvas.splashImage = ImageLoader.load(s);
        this.refreshFrame();
        GameCanvas.loading = false;
    }

    private void loadMenuAssets() {
        GameCanvas.keyInput.reset();
        if (this.menuAssetsLoaded) {
            return;
        }
        GameCanvas.loading = true;
        GameCanvas.loadTotal = 9;
        GameCanvas.loadProgress = 0;
        this.refreshFrame();
        ImageLoader.reset();
        GameCanvas.backgroundImage = ImageLoader.load("background.png");
        this.refreshFrame();
        GameCanvas.menuPanel = new MenuPanel(new Sprite(ResourceLoader.load("menu_panel.ajo"), -1, true));
        this.refreshFrame();
        ImageLoader.reset();
        GameCanvas.basePanelImage = ImageLoader.load("base_panel.png");
        this.refreshFrame();
        GameCanvas.softkeySprite = new Sprite(ResourceLoader.load("softkeys.ajo"), -1, true);
        this.refreshFrame();
        GameCanvas.arrowSprite = new Sprite(ResourceLoader.load("arrow.ajo"), -1, true);
        ImageLoader.reset();
        this.refreshFrame();
        ImageLoader.reset();
        GameCanvas.logoBanner = ImageLoader.load("logobanner.png");
        this.refreshFrame();
        ImageLoader.reset();
        GameCanvas.titlePanel = ImageLoader.load("title_panel.png");
        this.refreshFrame();
        GameCanvas.menuButtonImages = new Image[2];
        ImageLoader.reset();
        GameCanvas.menuButtonImages[0] = ImageLoader.load("menu_btn_on.png");
        ImageLoader.reset();
        GameCanvas.menuButtonImages[1] = ImageLoader.load("menu_btn_off.png");
        ImageLoader.reset();
        this.refreshFrame();
        GameCanvas.musicId = SoundPlayer.loadSound(GameCanvas.musicFile);
        GameCanvas.bellId = SoundPlayer.loadSound(GameCanvas.bellFile);
        this.refreshFrame();
        GameCanvas.loadProgress = GameCanvas.loadTotal;
        this.menuAssetsLoaded = true;
        GameCanvas.loading = false;
        GameCanvas.arrowHeight = GameCanvas.arrowSprite.getHeight(0);
        GameCanvas.softkeyY = (GameCanvas.softkeyTop = 480 - (GameCanvas.softkeyHeight = GameCanvas.softkeySprite.getHeight(0)));
        GameCanvas.itemSpacing = GameCanvas.mediumFont.getLineHeight();
        GameCanvas.panelHeight = GameCanvas.menuPanel.sprite.getHeight(1);
        GameCanvas.softkeyRightX = 360 - (GameCanvas.softkeyLeftWidth = GameCanvas.softkeySprite.getWidth(0)) - 2;
    }

    private void loadLanguage(final int languageId, final boolean save) {
        if (save) {
            Mid.languageId = languageId;
            Mid.save();
        }
        GameCanvas.strings = ResourceLoader.loadStrings(new StringBuffer().append("lang").append(Mid.languageCodes[Mid.languageId]).append(".dat").toString());
        ImageLoader.reset();
        GameCanvas.titleImage = ImageLoader.load(GameCanvas.titleFileNames[Mid.languageId]);
    }

    public final void showNotify() {
        this.paused = false;
        if (GameCanvas.keyInput != null) {
            GameCanvas.keyInput.reset();
        }
        GameCanvas.pointerInput.reset();
    }

    public final void hideNotify() {
        this.paused = true;
        SoundPlayer.getInstance().stop();
        if (GameCanvas.keyInput != null) {
            GameCanvas.keyInput.reset();
        }
        GameCanvas.pointerInput.reset();
    }

    public final void paint(final Graphics graphics) {
        GameCanvas.landscape = isLandscape(this.getWidth(), this.getHeight());
        GameCanvas.backBuffer = Image.createImage(this.getWidth(), this.getHeight());
        GameCanvas.backBufferGraphics = GameCanvas.backBuffer.getGraphics();
        final Graphics backBufferGraphics = GameCanvas.backBufferGraphics;
        if (GameCanvas.landscape) {
            if (GameCanvas.strings == null) {
                if (Mid.languageId == -1) {
                    Mid.languageId = 0;
                    this.loadLanguage(Mid.languageId, false);
                    Mid.languageId = -1;
                }
                else {
                    this.loadLanguage(Mid.languageId, false);
                }
            }
            backBufferGraphics.setClip(0, 0, this.getWidth(), this.getHeight());
            backBufferGraphics.setColor(0);
            backBufferGraphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            final String text = GameCanvas.strings[20];
            final short[][] lines = GameCanvas.mediumFont.wrap(text.toCharArray(), this.getWidth());
            GameCanvas.mediumFont.setStyle(1);
            GameCanvas.mediumFont.drawWrapped(backBufferGraphics, text.toCharArray(), lines, 0, this.getHeight() >> 1, this.getWidth(), Graphics.HCENTER | Graphics.VCENTER, 0, 10);
        }
        else if (GameCanvas.loading) {
            SoundPlayer.getInstance().stop();
            backBufferGraphics.setColor(-16777216);
            backBufferGraphics.fillRect(0, 0, 360, 480);
            backBufferGraphics.setColor(422544);
            backBufferGraphics.fillRect(4, 474, 352, 4);
            backBufferGraphics.setColor(-16777216);
            backBufferGraphics.fillRect(5, 475, 350, 2);
            backBufferGraphics.setColor(422544);
            backBufferGraphics.fillRect(5, 475, GameCanvas.loadProgress * 350 / GameCanvas.loadTotal, 2);
            if (GameCanvas.appState > 1) {
                final String loadingText = GameCanvas.strings[13];
                GameCanvas.mediumFont.setStyle(1);
                GameCanvas.mediumFont.draw(backBufferGraphics, loadingText, 180, 475 - 2 * GameCanvas.mediumFont.ascent, Graphics.HCENTER | Graphics.VCENTER);
                GameCanvas.mediumFont.setStyle(1);
            }
        }
        else {
            switch (GameCanvas.appState) {
                case 1: {
                    if (GameCanvas.splashImage != null) {
                        backBufferGraphics.drawImage(GameCanvas.splashImage, 0, 0, 0);
                        final int boxHeight = GameCanvas.mediumFont.ascent + GameCanvas.mediumFont.descent + 5;
                        final int boxY = 480 - boxHeight;
                        final String prompt = GameCanvas.strings[15];
                        GameCanvas.mediumFont.setStyle(1);
                        ResourceLoader.fillPanel(backBufferGraphics, 422544, 204, 96, ResourceLoader.panelBuffer, 0, boxY, 360, boxHeight);
                        GameCanvas.mediumFont.drawInBox(backBufferGraphics, prompt, 0, boxY, 360, boxHeight, Graphics.HCENTER | Graphics.VCENTER);
                        GameCanvas.mediumFont.setStyle(0);
                    }
                    break;
                }
                case 2: {
                    drawFrame(backBufferGraphics, true);
                    int y = GameCanvas.firstItemY;
                    for (int i = GameCanvas.menuFirst; i <= GameCanvas.menuLast; ++i) {
                        final int baseline = GameCanvas.mediumFont.getLineHeight() + (GameCanvas.menuButtonImages[0].getHeight() - GameCanvas.mediumFont.getLineHeight()) / 2;
                        if (i == GameCanvas.menuSelected) {
                            drawMenuButton(backBufferGraphics, 0, y);
                        }
                        backBufferGraphics.setClip(0, 0, 360, 480);
                        if (GameCanvas.menuMode == 3) {
                            GameCanvas.mediumFont.setStyle(0);
                            if (i != GameCanvas.menuSelected) {
                                GameCanvas.mediumFont.setStyle(1);
                                drawMenuButton(backBufferGraphics, 1, y);
                            }
                            GameCanvas.mediumFont.draw(backBufferGraphics, Mid.menuLabels[i], 180, y + baseline, Graphics.HCENTER);
                        }
                        else {
                            GameCanvas.mediumFont.setStyle(0);
                            if (i != GameCanvas.menuSelected) {
                                GameCanvas.mediumFont.setStyle(1);
                                drawMenuButton(backBufferGraphics, 1, y);
                            }
                            if (GameCanvas.menuItems[i] == 9 && Mid.languageId == 4) {
                                GameCanvas.strings[GameCanvas.menuItems[i]] = "S\u00ed";
                            }
                            else if (GameCanvas.menuItems[i] == 9 && Mid.languageId == 3) {
                                GameCanvas.strings[GameCanvas.menuItems[i]] = "S\u00ec";
                            }
                            GameCanvas.mediumFont.draw(backBufferGraphics, GameCanvas.strings[GameCanvas.menuItems[i]], 180, y + baseline, Graphics.HCENTER);
                        }
                        y += GameCanvas.menuButtonImages[0].getHeight() + GameCanvas.itemSpacing;
                    }
                    if (GameCanvas.menuSelected > 0 && (GameCanvas.menuFirst != 0 || GameCanvas.menuLast != GameCanvas.menuItems.length - 1)) {
                        GameCanvas.upArrowY = GameCanvas.panelY + GameCanvas.arrowHeight;
                        GameCanvas.arrowSprite.drawAnimated(backBufferGraphics, 0, GameCanvas.gameTime, 180 - (GameCanvas.arrowSprite.getWidth(0) >> 1), GameCanvas.upArrowY + 4, 0, true);
                    }
                    if (GameCanvas.menuSelected < GameCanvas.menuItems.length - 1 && (GameCanvas.menuFirst != 0 || GameCanvas.menuLast != GameCanvas.menuItems.length - 1)) {
                        GameCanvas.arrowSprite.drawAnimated(backBufferGraphics, 1, GameCanvas.gameTime, 180 - (GameCanvas.arrowSprite.getWidth(0) >> 1), GameCanvas.panelY + GameCanvas.panelHeight - GameCanvas.arrowHeight - 4, 0, true);
                    }
                    drawSoftkeys(backBufferGraphics, GameCanvas.softkeyFlags);
                    break;
                }
                case 3: {
                    GameCanvas.optionsScreen.paint(backBufferGraphics);
                    drawSoftkeys(backBufferGraphics, GameCanvas.softkeyFlags);
                    break;
                }
            }
        }
        graphics.drawImage(GameCanvas.backBuffer, 0, 0, 0);
    }

    public static void drawFrame(final Graphics graphics, final boolean b) {
        graphics.drawImage(GameCanvas.backgroundImage, 0, 0, 0);
        graphics.drawImage(GameCanvas.titlePanel, 180, GameCanvas.titleY, Graphics.TOP | Graphics.HCENTER);
        if (GameCanvas.menuMode == 1 || GameCanvas.menuMode == 0) {
            graphics.drawImage(GameCanvas.titleImage, 180, GameCanvas.titleY, Graphics.TOP | Graphics.HCENTER);
        }
        else {
            final String s = GameCanvas.strings[GameCanvas.menuMode];
            GameCanvas.bigFont.setStyle(1);
            GameCanvas.bigFont.draw(graphics, s, 180, GameCanvas.titleY + (GameCanvas.bigFont.getLineHeight() + (GameCanvas.titleImage.getHeight() - GameCanvas.bigFont.getLineHeight()) / 2), Graphics.HCENTER);
        }
        if (OptionsScreen.mode == 1) {
            // The panel animation starts on the first frame it is drawn.
            if (GameCanvas.menuPanel.startTime == -1L) {
                GameCanvas.menuPanel.startTime = GameCanvas.gameTime;
            }
            GameCanvas.menuPanel.sprite.drawAnimated(graphics, 0, GameCanvas.gameTime - GameCanvas.menuPanel.startTime, 180, GameCanvas.panelY + (GameCanvas.menuPanel.sprite.getHeight(1) >> 1), 0, false);
        }
        else {
            GameCanvas.menuPanel.sprite.draw(graphics, 0, 180, GameCanvas.panelY + (GameCanvas.menuPanel.sprite.getHeight(0) >> 1), 0);
        }
        if (GameCanvas.menuMode == 5) {
            GameCanvas.smallFont.setStyle(1);
            GameCanvas.textBox.draw(graphics);
        }
        else if (GameCanvas.menuMode == 6) {
            drawHelpText(graphics, GameCanvas.strings[8], GameCanvas.mediumFont);
        }
        else if (GameCanvas.menuMode == 7) {
            drawHelpText(graphics, new StringBuffer().append(GameCanvas.strings[17]).append(GameCanvas.strings[18]).append(GameCanvas.strings[19]).toString(), GameCanvas.smallFont);
        }
        graphics.drawImage(GameCanvas.basePanelImage, 0, 480 - GameCanvas.basePanelImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(GameCanvas.logoBanner, 180, 4, Graphics.TOP | Graphics.HCENTER);
    }

    private static void drawHelpText(final Graphics graphics, final String text, final BitmapFont font) {
        font.setStyle(1);
        final int margin = GameCanvas.menuPanel.sprite.getHeight(10) / 2;
        final int boxHeight = GameCanvas.menuPanel.sprite.getHeight(0) - margin;
        final int panelWidth = GameCanvas.menuPanel.sprite.getWidth(0) - margin / 2;
        final int textWidth = panelWidth - 18;
        final int x = 360 - textWidth >> 1;
        int y = GameCanvas.panelY + 19;
        final short[][] lines = font.wrap(text.toCharArray(), textWidth);
        final int textHeight = 19 + font.getLineHeight() * lines.length;
        if (boxHeight > textHeight) {
            y = GameCanvas.panelY + (boxHeight - textHeight) / 2;
        }
        font.drawWrapped(graphics, text.toCharArray(), lines, x, y, textWidth, Graphics.HCENTER, 0, 10);
    }

    private static void drawMenuButton(final Graphics graphics, final int image, final int y) {
        graphics.drawImage(GameCanvas.menuButtonImages[image], 180, y, Graphics.TOP | Graphics.HCENTER);
    }

    private static void drawSoftkeys(final Graphics graphics, final int flags) {
        if ((flags & 0x1) == 0x1 && OptionsScreen.mode == 1) {
            GameCanvas.softkeySprite.draw(graphics, 0, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
        }
        else if ((flags & 0x1) == 0x1) {
            GameCanvas.softkeySprite.draw(graphics, 0, 2, GameCanvas.softkeyY, 0);
        }
        if ((flags & 0x2) == 0x2) {
            if (GameCanvas.appState != 3) {
                GameCanvas.softkeySprite.draw(graphics, 1, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
            }
            else {
                GameCanvas.softkeySprite.draw(graphics, 1, 2, GameCanvas.softkeyY, 0);
            }
        }
        if ((flags & 0x4) == 0x4) {
            GameCanvas.softkeySprite.draw(graphics, 2, 2, GameCanvas.softkeyY, 0);
        }
        if ((flags & 0x8) == 0x8) {
            GameCanvas.softkeySprite.draw(graphics, 3, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
        }
        else if ((flags & 0x20) == 0x20) {
            GameCanvas.softkeySprite.draw(graphics, 5, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
        }
        else if ((flags & 0x40) == 0x40) {
            GameCanvas.softkeySprite.draw(graphics, 6, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
        }
        else if ((flags & 0x10) == 0x10) {
            GameCanvas.softkeySprite.draw(graphics, 4, GameCanvas.softkeyRightX, GameCanvas.softkeyY, 0);
        }
    }

    public static void setSoftkeyFlags(final int flags) {
        GameCanvas.softkeyFlags = (byte)flags;
    }

    public final void changeScreen(final byte mode, final byte flags) {
        if ((flags & 0x2) == 0x2) {
            ++this.savedDepth;
            this.savedModes[this.savedDepth] = GameCanvas.menuMode;
            this.savedFlags[this.savedDepth] = GameCanvas.softkeyFlags;
            this.savedPositions[this.savedDepth] = (byte)(GameCanvas.menuFirst << 4);
            this.savedPositions[this.savedDepth] = (byte)(this.savedPositions[this.savedDepth] | GameCanvas.menuSelected & 0xF);
        }
        else {
            this.savedDepth = -1;
        }
        GameCanvas.menuSelected = 0;
        GameCanvas.menuFirst = 0;
        GameCanvas.menuMode = mode;
        GameCanvas.menuItems = LevelData.menus[mode];
        GameCanvas.softkeyFlags = flags;
        this.layoutMenu();
    }

    private void resetToTitle() {
        GameCanvas.splashImage = null;
        GameCanvas.keyInput.reset();
        this.handleLoad();
        this.changeScreen((byte)0, (byte)1);
    }

    private void handleLoad() {
        if (Mid.languageId != -1) {
            System.out.println(new StringBuffer().append("langId = ").append(Mid.languageId).append("= appState = ").append(GameCanvas.appState).toString());
            this.loadLanguage(Mid.languageId, true);
            if (GameCanvas.appState == 0) {
                this.loadSplash();
                GameCanvas.appState = 1;
                GameCanvas.stateDeadline = GameCanvas.gameTime + 5000L;
            }
            else if (GameCanvas.appState == 1) {
                GameCanvas.appState = 2;
                this.loadMenuAssets();
            }
        }
        else {
            this.loadLanguage(Mid.languageId = 0, false);
            this.loadMenuAssets();
            this.changeScreen((byte)3, (byte)1);
            GameCanvas.appState = 2;
        }
        GameCanvas.keyInput.reset();
    }

    private void openOptions() {
        GameCanvas.keyInput.reset();
        clearHitRegions();
        GameCanvas.appState = 3;
        GameCanvas.optionsScreen = new OptionsScreen(this);
        this.changeScreen((byte)1, (byte)10);
        GameCanvas.optionsScreen.init(0);
    }

    public static void setAppState(final byte appState) {
        GameCanvas.appState = appState;
    }

    private void restoreMenu() {
        GameCanvas.menuFirst = this.savedPositions[this.savedDepth] >> 4;
        GameCanvas.menuMode = this.savedModes[this.savedDepth];
        GameCanvas.menuSelected = this.savedPositions[this.savedDepth] & 0xF;
        GameCanvas.menuItems = LevelData.menus[this.savedModes[this.savedDepth]];
        GameCanvas.softkeyFlags = this.savedFlags[this.savedDepth];
        this.layoutMenu();
        --this.savedDepth;
    }

    private void layoutMenu() {
        GameCanvas.logoHeight = GameCanvas.logoBanner.getHeight();
        GameCanvas.titleHeight = GameCanvas.titlePanel.getHeight();
        GameCanvas.titleY = 4 + GameCanvas.logoHeight + 4;
        GameCanvas.panelY = GameCanvas.titleY + GameCanvas.titleHeight + ((480 - (GameCanvas.titleY + GameCanvas.titleHeight) - GameCanvas.softkeySprite.getHeight(0)) - GameCanvas.panelHeight >> 1);
        GameCanvas.visibleItemCount = (GameCanvas.panelHeight - 2 * GameCanvas.arrowHeight) / (GameCanvas.menuButtonImages[0].getHeight() + GameCanvas.itemSpacing);
        if (GameCanvas.visibleItemCount > GameCanvas.menuItems.length) {
            GameCanvas.visibleItemCount = GameCanvas.menuItems.length;
        }
        GameCanvas.firstItemY = GameCanvas.panelY + (GameCanvas.panelHeight - (GameCanvas.visibleItemCount * GameCanvas.menuButtonImages[0].getHeight() + (GameCanvas.visibleItemCount - 1) * GameCanvas.itemSpacing)) / 2;
        clampScroll(GameCanvas.menuItems.length);
    }

    private static void clampScroll(final int itemCount) {
        GameCanvas.menuLast = GameCanvas.menuFirst + GameCanvas.visibleItemCount - 1;
        if (GameCanvas.menuLast > itemCount - 1) {
            GameCanvas.menuLast = itemCount - 1;
        }
    }

    public final void playSound(final int id) {
        if (Mid.soundOn && !this.paused) {
            SoundPlayer.getInstance().stop();
            SoundPlayer.getInstance().play(id, false);
        }
    }

    public final void keyPressed(final int keyCode) {
        if (GameCanvas.loading) {
            return;
        }
        if (GameCanvas.landscape) {
            return;
        }
        GameCanvas.keyInput.press(keyCode);
    }

    public final void keyRepeated(final int keyCode) {
        this.keyPressed(keyCode);
    }

    public final void keyReleased(final int keyCode) {
        if (GameCanvas.loading) {
            return;
        }
        if (GameCanvas.landscape) {
            return;
        }
        GameCanvas.keyInput.release(keyCode);
    }

    public final void pointerPressed(final int x, final int y) {
        if (GameCanvas.landscape) {
            return;
        }
        GameCanvas.pointerInput.press(x, y);
    }

    public final void pointerReleased(final int x, final int y) {
        if (GameCanvas.landscape) {
            return;
        }
        GameCanvas.pointerInput.release(x, y);
    }

    public final void pointerDragged(final int x, final int y) {
        if (GameCanvas.landscape) {
            return;
        }
        GameCanvas.pointerInput.drag(x, y);
    }

    private void handleTouch(final int x, final int y, final boolean dragging, final byte direction) {
        int found = -1;
        for (int i = 0; i < GameCanvas.hitRegions.length && found == -1; i += 11) {
            if (dragging && direction == 0) {
                found = ((GameCanvas.hitRegions[i + 4] == 20) ? i : -1);
            }
            else if (dragging && direction == 1) {
                found = ((GameCanvas.hitRegions[i + 4] == 21) ? i : -1);
            }
            else {
                found = (((x >= GameCanvas.hitRegions[i] && x < GameCanvas.hitRegions[i] + GameCanvas.hitRegions[i + 2] && y >= GameCanvas.hitRegions[i + 1] && y < GameCanvas.hitRegions[i + 1] + GameCanvas.hitRegions[i + 3] && GameCanvas.hitRegions[i + 4] != -1 && GameCanvas.hitRegions[i + 4] != 20 && GameCanvas.hitRegions[i + 4] != 21)) ? i : -1);
            }
        }
        if (found != -1 && GameCanvas.hitRegions[found + 5] == 1) {
            for (int j = 0; j < GameCanvas.selectedRegion.length; ++j) {
                GameCanvas.selectedRegion[j] = GameCanvas.hitRegions[found + j];
            }
        }
        else if (!dragging && GameCanvas.selectedRegion[4] != 20 && GameCanvas.selectedRegion[4] != 21) {
            GameCanvas.selectedRegion[4] = -1;
        }
    }

    public static boolean addHitRegion(final int x, final int y, final int width, final int height, final int id, final int active, final int item, final int flags, final int unused, final int value, final int drag) {
        boolean added = false;
        for (int i = 0; i < GameCanvas.hitRegions.length && !added; i += 11) {
            if (GameCanvas.hitRegions[i + 4] == -1) {
                added = true;
                GameCanvas.hitRegions[i] = x;
                GameCanvas.hitRegions[i + 1] = y;
                GameCanvas.hitRegions[i + 2] = width;
                GameCanvas.hitRegions[i + 3] = height;
                GameCanvas.hitRegions[i + 4] = id;
                GameCanvas.hitRegions[i + 5] = 1;
                GameCanvas.hitRegions[i + 6] = item;
                GameCanvas.hitRegions[i + 7] = flags;
                GameCanvas.hitRegions[i + 8] = -1;
                GameCanvas.hitRegions[i + 9] = value;
                GameCanvas.hitRegions[i + 10] = drag;
            }
        }
        return added;
    }

    public static void removeHitRegion(final int id) {
        boolean removed = false;
        for (int i = 0; i < GameCanvas.hitRegions.length && !removed; i += 11) {
            if (GameCanvas.hitRegions[i + 4] == id) {
                removed = true;
                GameCanvas.hitRegions[i] = -1;
                GameCanvas.hitRegions[i + 1] = -1;
                GameCanvas.hitRegions[i + 2] = -1;
                GameCanvas.hitRegions[i + 3] = -1;
                GameCanvas.hitRegions[i + 4] = -1;
                GameCanvas.hitRegions[i + 5] = -1;
                GameCanvas.hitRegions[i + 6] = -1;
                GameCanvas.hitRegions[i + 7] = -1;
                GameCanvas.hitRegions[i + 8] = -1;
                GameCanvas.hitRegions[i + 9] = -1;
                GameCanvas.hitRegions[i + 10] = -1;
            }
        }
    }

    public static void clearHitRegions() {
        for (int i = 0; i < GameCanvas.hitRegions.length; ++i) {
            GameCanvas.hitRegions[i] = -1;
        }
    }

    private static void dispatchKey(final int id) {
        if (GameCanvas.appState == 2) {
            for (int i = GameCanvas.menuFirst; i <= GameCanvas.menuLast; ++i) {
                if (GameCanvas.menuItems[i] == -1) {
                    return;
                }
            }
        }
        else if (GameCanvas.appState == 3) {
            switch (id) {
                case 2: {
                    GameCanvas.keyInput.post((byte)0, '\u0002');
                    break;
                }
                case 3: {
                    GameCanvas.keyInput.post((byte)0, '\u0003');
                    break;
                }
                case 4: {
                    GameCanvas.keyInput.post((byte)0, '\u0004');
                    break;
                }
            }
        }
    }

    private void pollInput() {
        while (GameCanvas.keyInput.pending) {
            char c;
            if ((c = GameCanvas.keyInput.nextKey()) == '\u0001' && GameCanvas.keyInput.keyState == 1) {
                GameCanvas.keyInput.post((byte)0, '\u0001');
            }
            if (GameCanvas.keyInput.keyState == 1) {
                return;
            }
            switch (c) {
                case '\0':
                case '\u0002':
                case '5': {
                    if (GameCanvas.menuMode == 6) {
                        GameCanvas.running = false;
                        continue;
                    }
                    if (GameCanvas.menuMode == 7) {
                        try {
                            Mid.midlet.platformRequest(Mid.appUrl);
                            GameCanvas.running = false;
                            GameCanvas.frameDrawn = false;
                            GameCanvas.keyInput.reset();
                            SoundPlayer.getInstance().stop();
                            GameCanvas.appState = -1;
                            Mid.midlet.exit();
                            continue;
                        }
                        catch (Exception ex) {
                            continue;
                        }
                    }
                    if (GameCanvas.menuMode != 5) {
                        final short item = GameCanvas.menuItems[GameCanvas.menuSelected];
                        if (GameCanvas.menuMode == 3) {
                            this.loadLanguage(GameCanvas.menuSelected, true);
                            if (this.savedDepth < 0) {
                                this.loadSplash();
                                GameCanvas.stateDeadline = GameCanvas.gameTime + 5000L;
                                GameCanvas.appState = 1;
                                GameCanvas.menuMode = 0;
                                continue;
                            }
                            this.restoreMenu();
                            continue;
                        }
                        switch (item) {
                            case 1: {
                                this.openOptions();
                                continue;
                            }
                            case 2: {
                                this.changeScreen((byte)2, (byte)3);
                                continue;
                            }
                            case 3: {
                                this.changeScreen((byte)3, (byte)3);
                                continue;
                            }
                            case 5: {
                                this.openHelp();
                                continue;
                            }
                            case 4: {
                                this.changeScreen((byte)4, (byte)3);
                                continue;
                            }
                            case 7: {
                                this.changeScreen((byte)7, (byte)3);
                                continue;
                            }
                            case 6: {
                                this.changeScreen((byte)6, (byte)3);
                                continue;
                            }
                            case 9: {
                                this.enableSound();
                                continue;
                            }
                            case 10: {
                                this.disableSound();
                                continue;
                            }
                            case 12: {
                                this.disableMusic();
                                continue;
                            }
                            case 11: {
                                this.enableMusic();
                                continue;
                            }
                            default: {
                                continue;
                            }
                        }
                    }
                    continue;
                }
                case '\u0005':
                case '2': {
                    if (GameCanvas.menuMode == 5) {
                        GameCanvas.textBox.handleKey(c);
                    }
                    GameCanvas.menuSelected = ((GameCanvas.menuSelected - 1 >= 0) ? (GameCanvas.menuSelected - 1) : 0);
                    if (GameCanvas.menuSelected <= GameCanvas.menuFirst) {
                        GameCanvas.menuFirst = ((GameCanvas.menuFirst - 1 >= 0) ? (GameCanvas.menuFirst - 1) : 0);
                        clampScroll(GameCanvas.menuItems.length);
                    }
                    this.updateScreen();
                    continue;
                }
                case '\u0006':
                case '8': {
                    if (GameCanvas.menuMode == 5) {
                        GameCanvas.textBox.handleKey(c);
                    }
                    final int length = GameCanvas.menuItems.length;
                    if (length != 0) {
                        GameCanvas.menuSelected = ((GameCanvas.menuSelected + 1 < length) ? (GameCanvas.menuSelected + 1) : (length - 1));
                    }
                    if (GameCanvas.menuSelected >= GameCanvas.menuLast && length > GameCanvas.menuLast + 1) {
                        GameCanvas.menuFirst = ((GameCanvas.menuFirst + 1 < length - GameCanvas.visibleItemCount) ? (GameCanvas.menuFirst + 1) : (length - GameCanvas.visibleItemCount));
                        clampScroll(length);
                    }
                    this.updateScreen();
                    continue;
                }
                default: {
                    continue;
                }
                case '\u0001': {
                    switch (GameCanvas.appState) {
                        case 2: {
                            if (this.savedDepth >= 0) {
                                this.restoreMenu();
                            }
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
            }
        }
    }

    private void enableSound() {
        Mid.soundOn = true;
        this.restoreMenu();
    }

    private void disableSound() {
        Mid.soundOn = false;
        this.restoreMenu();
    }

    private void openHelp() {
        this.changeScreen((byte)5, (byte)2);
        if (GameCanvas.textBox == null) {
            GameCanvas.textBox = new TextBox();
        }
        GameCanvas.smallFont.setStyle(1);
        final String text = GameCanvas.strings[16];
        final int margin = GameCanvas.menuPanel.sprite.getHeight(10) / 2;
        final int boxHeight = GameCanvas.menuPanel.sprite.getHeight(0) - margin;
        final int panelWidth = GameCanvas.menuPanel.sprite.getWidth(0) - margin / 2;
        final int textWidth = panelWidth - 9;
        final String versionText = ResourceLoader.replace(text, "[[BUNDLEVERSION]]", new StringBuffer().append(" ").append(Mid.bundleVersion).toString());
        final int x = 360 - textWidth >> 1;
        final short[][] lines = GameCanvas.smallFont.wrap(versionText.toCharArray(), textWidth);
        final int textHeight = 19 + (GameCanvas.smallFont.getLineHeight() + GameCanvas.smallFont.getDescent()) * lines.length;
        int y;
        if (boxHeight > textHeight) {
            y = GameCanvas.panelY + (boxHeight - textHeight) / 2 - 19;
            GameCanvas.textBox.scrollable = false;
        }
        else {
            y = GameCanvas.panelY + 9;
        }
        GameCanvas.textBox.setBounds(x, y, textWidth, boxHeight);
        GameCanvas.textBox.setText(GameCanvas.smallFont, versionText);
    }

    private void disableMusic() {
        this.settings.setMusic(false);
        Mid.musicOn = false;
        Mid.save();
        this.restoreMenu();
    }

    private void enableMusic() {
        this.settings.setMusic(true);
        Mid.musicOn = true;
        Mid.save();
        this.restoreMenu();
    }

    public final void run() {
        GameCanvas.keyInput.reset();
        GameCanvas.pointerInput.reset();
        GameCanvas.lastFrameTime = System.currentTimeMillis();
        GameCanvas.frameAccumulator = 0;
        GameCanvas.running = true;
        while (GameCanvas.running) {
            GameCanvas.frameDrawn = false;
            final long now = System.currentTimeMillis();
            final long elapsed = now - GameCanvas.lastFrameTime;
            GameCanvas.lastFrameTime = now;
            GameCanvas.totalTime += elapsed;
            // After a long stall, cycle the canvas visibility to reset input and sound.
            if (elapsed > 7000L && Mid.canvas != null) {
                Mid.canvas.hideNotify();
                Mid.canvas.showNotify();
            }
            GameCanvas.frameAccumulator = (int)(GameCanvas.frameAccumulator + ((elapsed < 60L) ? elapsed : 60L));
            // Fixed 30 ms logic steps.
            while (GameCanvas.frameAccumulator >= 30 && GameCanvas.running) {
                GameCanvas.frameDrawn = true;
                if (!this.paused) {
                    GameCanvas.gameTime += 30L;
                    GameCanvas.landscape = isLandscape(this.getWidth(), this.getHeight());
                    if (!GameCanvas.landscape) {
                        if (GameCanvas.pointerInput != null) {
                            while (GameCanvas.pointerInput.pending) {
                                if (GameCanvas.pointerInput.pending) {
                                    GameCanvas.pointerInput.action = GameCanvas.pointerInput.actions[GameCanvas.pointerInput.head];
                                    GameCanvas.pointerInput.x = GameCanvas.pointerInput.coords[GameCanvas.pointerInput.head << 1];
                                    GameCanvas.pointerInput.y = GameCanvas.pointerInput.coords[1 + (GameCanvas.pointerInput.head << 1)];
                                    ++GameCanvas.pointerInput.head;
                                    if (GameCanvas.pointerInput.head == GameCanvas.pointerInput.actions.length) {
                                        GameCanvas.pointerInput.head = 0;
                                    }
                                    GameCanvas.pointerInput.pending = (GameCanvas.pointerInput.head != GameCanvas.pointerInput.tail);
                                }
                                switch (GameCanvas.pointerInput.action) {
                                    case 0: {
                                        if (GameCanvas.dragCount < 8) {
                                            System.out.println("Pressed");
                                            this.handleTouch(GameCanvas.pointerInput.x, GameCanvas.pointerInput.y, false, (byte)2);
                                            this.handleCommand(GameCanvas.pointerInput.action, GameCanvas.pointerInput.x, GameCanvas.pointerInput.y);
                                        }
                                        GameCanvas.pressX = GameCanvas.pointerInput.x;
                                        GameCanvas.pressY = GameCanvas.pointerInput.y;
                                        GameCanvas.pointerInput.x = -1;
                                        GameCanvas.pointerInput.y = -1;
                                        GameCanvas.dragState = 0;
                                        continue;
                                    }
                                    case 2: {
                                        if (GameCanvas.appState == 3 || GameCanvas.menuMode == 5) {
                                            System.out.println("Dragged");
                                            if (GameCanvas.pointerInput.y > GameCanvas.pressY) {
                                                this.handleTouch(GameCanvas.pointerInput.x, GameCanvas.pointerInput.y, true, (byte)1);
                                                GameCanvas.dragState = 1;
                                            }
                                            else if (GameCanvas.pointerInput.y < GameCanvas.pressY) {
                                                this.handleTouch(GameCanvas.pointerInput.x, GameCanvas.pointerInput.y, true, (byte)0);
                                                GameCanvas.dragState = 1;
                                            }
                                            this.handleCommand(GameCanvas.pointerInput.action, GameCanvas.pointerInput.x, GameCanvas.pointerInput.y);
                                            GameCanvas.pointerInput.action = -1;
                                            ++GameCanvas.dragCount;
                                            if (GameCanvas.selectedRegion[10] != -1) {
                                                GameCanvas.pointerInput.release(GameCanvas.pressX, GameCanvas.pressY);
                                            }
                                        }
                                        GameCanvas.pressX = GameCanvas.pointerInput.x;
                                        GameCanvas.pressY = GameCanvas.pointerInput.y;
                                        GameCanvas.pointerInput.x = -1;
                                        GameCanvas.pointerInput.y = -1;
                                        continue;
                                    }
                                    case 1: {
                                        if (GameCanvas.dragCount < 8) {
                                            System.out.println("Releaseds");
                                            this.handleTouch(GameCanvas.pointerInput.x, GameCanvas.pointerInput.y, false, (byte)2);
                                            this.handleCommand(GameCanvas.pointerInput.action, GameCanvas.pointerInput.x, GameCanvas.pointerInput.y);
                                        }
                                        GameCanvas.dragState = 2;
                                        GameCanvas.pointerInput.action = -1;
                                        GameCanvas.pressX = GameCanvas.pointerInput.x;
                                        GameCanvas.pressY = GameCanvas.pointerInput.y;
                                        GameCanvas.pointerInput.x = -1;
                                        GameCanvas.pointerInput.y = -1;
                                        GameCanvas.dragCount = 0;
                                        continue;
                                    }
                                }
                            }
                        }
                        if (GameCanvas.keyInput != null) {
                            switch (GameCanvas.appState) {
                                case 1: {
                                    char nextKey;
                                    while (GameCanvas.keyInput.pending && (nextKey = GameCanvas.keyInput.nextKey()) != '\u0001') {
                                        switch (nextKey) {
                                            case '\u0002':
                                            case '5': {
                                                this.resetToTitle();
                                                continue;
                                            }
                                            default: {
                                                continue;
                                            }
                                        }
                                    }
                                    break;
                                }
                                case 2: {
                                    this.pollInput();
                                    break;
                                }
                                case 3: {
                                    while (GameCanvas.keyInput.pending) {
                                        final char key = GameCanvas.keyInput.nextKey();
                                        if (GameCanvas.keyInput.keyState == 0) {
                                            GameCanvas.optionsScreen.onKey(key);
                                        }
                                        if (GameCanvas.keyInput.keyState == 1) {
                                            GameCanvas.optionsScreen.onKeyHeld(key);
                                        }
                                    }
                                    break;
                                }
                            }
                            GameCanvas.keyInput.keyState = -100;
                        }
                        if (GameCanvas.appState != GameCanvas.lastAppState || GameCanvas.menuMode != GameCanvas.lastMenuMode) {
                            this.updateScreen();
                            GameCanvas.lastAppState = GameCanvas.appState;
                            GameCanvas.lastMenuMode = GameCanvas.menuMode;
                            GameCanvas.menuDirty = false;
                        }
                        switch (GameCanvas.appState) {
                            case 0: {
                                this.handleLoad();
                                break;
                            }
                            case 1: {
                                if (GameCanvas.gameTime > GameCanvas.stateDeadline) {
                                    this.resetToTitle();
                                }
                                break;
                            }
                            case 3: {
                                if (GameCanvas.optionsScreen != null) {
                                    GameCanvas.optionsScreen.update(GameCanvas.gameTime, 0);
                                }
                                break;
                            }
                        }
                    }
                }
                GameCanvas.frameAccumulator -= 30;
            }
            if (GameCanvas.frameDrawn) {
                this.repaint();
                this.serviceRepaints();
            }
            try {
                Thread.sleep(5L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        GameCanvas.keyInput.reset();
        GameCanvas.pointerInput.reset();
    }

    private static boolean isLandscape(final int width, final int height) {
        if (width > height) {
            return true;
        }
        return false;
    }

    private void handleCommand(final int action, final int x, final int y) {
        final int id = GameCanvas.selectedRegion[4];
        switch (action) {
            case 0: {
                dispatchKey(id);
                return;
            }
            case 1: {
                if (GameCanvas.selectedRegion[4] != -1) {
                    GameCanvas.selectedRegion[4] = -1;
                    final int item = GameCanvas.selectedRegion[6];
                    final int flags = GameCanvas.selectedRegion[7];
                    if (GameCanvas.appState == 2 && GameCanvas.menuMode == 5) {
                        GameCanvas.textBox.onRegion(id);
                        if (item != -1 && id != 8) {
                            GameCanvas.menuSelected = item;
                            this.repaint();
                            this.serviceRepaints();
                        }
                        if (id == 0) {
                            GameCanvas.keyInput.post((byte)0, '\0');
                        }
                        else if (id == 1) {
                            GameCanvas.keyInput.post((byte)0, '\u0001');
                        }
                    }
                    else {
                        if (GameCanvas.appState == 3) {
                            switch (id) {
                                case 0: {
                                    GameCanvas.keyInput.post((byte)0, '\0');
                                    return;
                                }
                                case 1: {
                                    GameCanvas.keyInput.post((byte)0, '\u0001');
                                    return;
                                }
                                default: {
                                    GameCanvas.optionsScreen.onRegion(id);
                                    return;
                                }
                            }
                        }
                        if (item != -1 && id != 8) {
                            GameCanvas.menuSelected = item;
                            this.repaint();
                            this.serviceRepaints();
                        }
                        switch (id) {
                            case 0: {
                                GameCanvas.keyInput.post((byte)0, '\0');
                                break;
                            }
                            case 1: {
                                GameCanvas.keyInput.post((byte)0, '\u0001');
                                break;
                            }
                            case 2: {
                                GameCanvas.keyInput.post((byte)0, '\u0002');
                                break;
                            }
                            case 3: {
                                GameCanvas.keyInput.post((byte)0, '\u0003');
                                break;
                            }
                            case 4: {
                                GameCanvas.keyInput.post((byte)0, '\u0004');
                                break;
                            }
                            case 5: {
                                GameCanvas.keyInput.post((byte)0, '\u0005');
                                break;
                            }
                            case 6: {
                                GameCanvas.keyInput.post((byte)0, '\u0006');
                                break;
                            }
                            case 7: {
                                GameCanvas.keyInput.post((byte)0, '\t');
                                break;
                            }
                            case 8: {
                                this.changeScreen((byte)item, (byte)flags);
                                break;
                            }
                            case 9: {
                                this.openOptions();
                                break;
                            }
                            case 10: {
                                this.changeScreen((byte)2, (byte)3);
                                break;
                            }
                            case 11: {
                                this.enableSound();
                                break;
                            }
                            case 12: {
                                this.disableSound();
                                break;
                            }
                            case 13: {
                                this.loadLanguage(GameCanvas.menuSelected, true);
                                if (this.savedDepth < 0) {
                                    this.loadSplash();
                                    GameCanvas.stateDeadline = GameCanvas.gameTime + 5000L;
                                    GameCanvas.appState = 1;
                                    GameCanvas.menuMode = 0;
                                    break;
                                }
                                this.restoreMenu();
                                break;
                            }
                            case 14: {
                                this.changeScreen((byte)4, (byte)3);
                                break;
                            }
                            case 15: {
                                this.disableMusic();
                                break;
                            }
                            case 16: {
                                this.enableMusic();
                                break;
                            }
                            case 17: {
                                this.changeScreen((byte)7, (byte)3);
                                break;
                            }
                            case 18: {
                                this.openHelp();
                                break;
                            }
                            case 19: {
                                this.changeScreen((byte)6, (byte)3);
                                break;
                            }
                        }
                        clearHitRegions();
                    }
                    return;
                }
                break;
            }
            case 2: {
                if (GameCanvas.selectedRegion[10] != -1 && GameCanvas.selectedRegion[4] != -1) {
                    GameCanvas.selectedRegion[4] = -1;
                    dispatchKey(id);
                }
                break;
            }
        }
    }

    private void updateScreen() {
        clearHitRegions();
        switch (GameCanvas.appState) {
            case 1: {
                addHitRegion(0, 0, 360, 480, 2, 1, -1, -1, -1, -1, -1);
                return;
            }
            case 2: {
                switch (GameCanvas.menuMode) {
                    case 0:
                    case 3: {
                        final int regionX = 180 - GameCanvas.arrowSprite.getWidth(0);
                        final int regionWidth = GameCanvas.arrowSprite.getWidth(0) << 1;
                        final int regionHeight = GameCanvas.arrowSprite.getHeight(0) << 1;
                        final int upY = GameCanvas.panelY - (GameCanvas.arrowSprite.getHeight(0) >> 1) - 4;
                        final int downY = GameCanvas.panelY + GameCanvas.panelHeight - GameCanvas.arrowHeight - (GameCanvas.arrowSprite.getHeight(0) >> 1) - 4;
                        if (GameCanvas.menuSelected > 0 && (GameCanvas.menuFirst != 0 || GameCanvas.menuLast != GameCanvas.menuItems.length - 1)) {
                            addHitRegion(regionX, upY, regionWidth, regionHeight, 5, 1, -1, -1, -1, -1, -1);
                        }
                        if (GameCanvas.menuSelected < GameCanvas.menuItems.length - 1 && (GameCanvas.menuFirst != 0 || GameCanvas.menuLast != GameCanvas.menuItems.length - 1)) {
                            addHitRegion(regionX, downY, regionWidth, regionHeight, 6, 1, -1, -1, -1, -1, -1);
                        }
                        addMenuButtons();
                        break;
                    }
                    case 1:
                    case 2:
                    case 4:
                    case 7: {
                        addMenuButtons();
                        break;
                    }
                    case 5: {
                        GameCanvas.textBox.reset();
                        addSoftkeyHitRegions();
                        break;
                    }
                    case 6: {
                        addSoftkeyHitRegions();
                        break;
                    }
                }
                return;
            }
            case 3: {
                addSoftkeyHitRegions();
                if (GameCanvas.optionsScreen != null && OptionsScreen.mode == 0) {
                    GameCanvas.optionsScreen.reset();
                }
                break;
            }
        }
    }

    private static void addRightSoftkey() {
        addHitRegion(GameCanvas.softkeyRightX, GameCanvas.softkeyY, GameCanvas.softkeySprite.getWidth(0), GameCanvas.softkeySprite.getHeight(0), 1, 1, -1, -1, -1, -1, -1);
    }

    private static void addLeftSoftkey() {
        addHitRegion(0, GameCanvas.softkeyY, GameCanvas.softkeySprite.getWidth(0), GameCanvas.softkeySprite.getHeight(0), 0, 1, -1, -1, -1, -1, -1);
    }

    private static void addMenuButtons() {
        addSoftkeyHitRegions();
        final int height = GameCanvas.menuButtonImages[0].getHeight();
        int y = GameCanvas.firstItemY;
        final int width = GameCanvas.menuButtonImages[0].getWidth();
        for (int i = GameCanvas.menuFirst; i <= GameCanvas.menuLast; ++i) {
            if (GameCanvas.menuMode == 3) {
                addHitRegion(180 - (width >> 1), y, width, height, 13, 1, i, -1, -1, GameCanvas.menuItems[i], -1);
            }
            else {
                switch (GameCanvas.menuItems[i]) {
                    case 9: {
                        addHitRegion(180 - (width >> 1), y, width, height, 11, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 1: {
                        addHitRegion(180 - (width >> 1), y, width, height, 9, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 7: {
                        addHitRegion(180 - (width >> 1), y, width, height, 17, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 3: {
                        addHitRegion(180 - (width >> 1), y, width, height, 8, 1, 3, 3, -1, -1, -1);
                        break;
                    }
                    case 2: {
                        addHitRegion(180 - (width >> 1), y, width, height, 10, 1, i, 3, -1, -1, -1);
                        break;
                    }
                    case 4: {
                        addHitRegion(180 - (width >> 1), y, width, height, 14, 1, i, 3, -1, -1, -1);
                        break;
                    }
                    case 12: {
                        addHitRegion(180 - (width >> 1), y, width, height, 15, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 10: {
                        addHitRegion(180 - (width >> 1), y, width, height, 12, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 11: {
                        addHitRegion(180 - (width >> 1), y, width, height, 16, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 5: {
                        addHitRegion(180 - (width >> 1), y, width, height, 18, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    case 6: {
                        addHitRegion(180 - (width >> 1), y, width, height, 19, 1, i, -1, -1, -1, -1);
                        break;
                    }
                    default: {
                        System.out.println(new StringBuffer().append("Regi\ufffdn sin registrar: ").append(GameCanvas.menuItems[i]).toString());
                        break;
                    }
                }
            }
            y += GameCanvas.menuButtonImages[0].getHeight() + GameCanvas.itemSpacing;
        }
    }

    public static void addSoftkeyHitRegions() {
        if ((GameCanvas.softkeyFlags & 0x1) == 0x1 && OptionsScreen.mode == 1) {
            addRightSoftkey();
        }
        else if ((GameCanvas.softkeyFlags & 0x1) == 0x1) {
            addLeftSoftkey();
        }
        if ((GameCanvas.softkeyFlags & 0x2) == 0x2) {
            if (GameCanvas.appState != 3) {
                addRightSoftkey();
            }
            else {
                addLeftSoftkey();
            }
        }
        if ((GameCanvas.softkeyFlags & 0x4) == 0x4) {
            addLeftSoftkey();
        }
        if ((GameCanvas.softkeyFlags & 0x8) == 0x8) {
            addRightSoftkey();
        }
        else if ((GameCanvas.softkeyFlags & 0x20) == 0x20) {
            addRightSoftkey();
        }
        else if ((GameCanvas.softkeyFlags & 0x40) == 0x40) {
            addRightSoftkey();
        }
        else if ((GameCanvas.softkeyFlags & 0x10) == 0x10) {
            addRightSoftkey();
        }
    }
}
