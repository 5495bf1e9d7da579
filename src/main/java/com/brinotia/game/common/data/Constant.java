package com.brinotia.game.common.data;

import com.brinotia.game.R;

/**
 * Shared values of the game library.
 */
public class Constant {
    /**
     * Where the last gold change came from, or null when the caller gave none.
     */
    public static String lastSource;

    /**
     * The games of the family: the play modes of this library, whose names are also their sync
     * types, and the other games listed under "more games", each with its icon and package.
     */
    public enum GameType {
        IDIOMXXX("成语消消乐", R.drawable.icon_game_idiomxxx, "com.brinotia.idiomxxl"),
        IDIOMGUESS("猜成语", R.drawable.icon_game_idiomguess, "com.brinotia.idiomguess"),
        IDIOMCHAIN("成语接龙", R.drawable.icon_game_idiomchain, "com.brinotia.idiomchain"),
        IDIOMPPP("成语拼拼", R.drawable.icon_game_idiomppp, "com.brinotia.idiomppp"),
        GAME2048("2048", R.drawable.icon_game_2048, "com.brinotia.game2048"),
        SUDOKU("数独", R.drawable.icon_game_sudoku, "com.brinotia.sudoku"),
        POEMXXX("诗词消消乐", R.drawable.icon_game_poemxxx, "com.brinotia.poemxxx"),
        RIDDLE("猜谜语", R.drawable.icon_game_riddle, "com.brinotia.riddle"),
        TWISTER("脑筋急转弯", R.drawable.icon_game_twister, "com.brinotia.twister"),
        NIDDLE("见缝插针", R.drawable.icon_game_niddle, "com.brinotia.niddle"),
        BAIKE("百科知识", R.drawable.icon_game_baike, "com.brinotia.baike"),
        MOVIE("看图猜电影", R.drawable.icon_game_movie, "com.brinotia.movie"),
        SHICI("诗词大会", R.drawable.icon_game_shici, "com.brinotia.shici"),
        LOGO("猜品牌", R.drawable.icon_game_logo, "com.brinotia.logo"),
        SAYING("歇后语", R.drawable.icon_game_saying, "com.brinotia.saying"),
        FOOD("猜美食", R.drawable.icon_game_food, "com.brinotia.food"),
        EXPLAIN("看释义猜成语", R.drawable.icon_game_explain, "com.brinotia.explain");

        private final String name;
        private final int icon;
        private final String packageName;

        GameType(String name, int icon, String packageName) {
            this.name = name;
            this.icon = icon;
            this.packageName = packageName;
        }

        public String getName() {
            return name;
        }

        public int getIcon() {
            return icon;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
