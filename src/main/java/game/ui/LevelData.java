package game.ui;

public final class LevelData {
    // Items of each menu mode: lang string indexes (mode 3: language indexes); 5, 6 and 7 show text only.
    public static final short[][] menus = {
        { 1, 2, 4, 3, 5, 7, 6 }, { 2, 4 }, { 9, 10 }, { 0, 1, 2, 3, 4 }, { 11, 12 }, {}, {}, {}
    };
}
