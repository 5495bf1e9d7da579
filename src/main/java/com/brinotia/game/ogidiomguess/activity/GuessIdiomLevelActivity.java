package com.brinotia.game.ogidiomguess.activity;

import android.os.Bundle;

import com.brinotia.game.common.activity.LevelGridActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.data.IdiomInfoDAO;

/**
 * The guess-the-idiom levels: ten idioms of the dictionary make one level. A level past the
 * user's current one is locked.
 */
public abstract class GuessIdiomLevelActivity extends LevelGridActivity {
    private int levelCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(Constant.GameType.IDIOMGUESS.getName());
    }

    @Override
    protected int getLevelCount() {
        if (levelCount < 0) {
            levelCount = IdiomInfoDAO.getInstance().queryInt("SELECT COUNT(*) FROM idiomLib") / 10;
        }
        return levelCount;
    }
}
