package com.brinotia.game.ogidiomguess.activity;

import android.database.Cursor;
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

    protected abstract int getCurrentLevel();

    protected abstract void processLevelClicked(int level);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(Constant.GameType.IDIOMGUESS.getName());
    }

    @Override
    protected int getLevelCount() {
        if (levelCount < 0) {
            Cursor cursor = IdiomInfoDAO.getInstance().getDatabase().rawQuery("SELECT COUNT(*) FROM idiomLib", null);
            levelCount = cursor.moveToFirst() ? cursor.getInt(0) / 10 : 0;
            cursor.close();
        }
        return levelCount;
    }

    @Override
    protected boolean isLevelOpen(int level) {
        return level <= getCurrentLevel();
    }

    @Override
    protected void onLevelClicked(int level) {
        processLevelClicked(level);
    }
}
