package com.brinotia.game.ogidiomchain.activity;

import android.os.Bundle;

import com.brinotia.game.common.activity.LevelGridActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.data.IdiomInfoDAO;

/**
 * The idiom chain levels, one per row of idiomchain_level. A level past the user's current one is
 * locked.
 */
public abstract class TableChainLevelActivity extends LevelGridActivity {
    private int levelCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(Constant.GameType.IDIOMCHAIN.getName());
    }

    @Override
    protected int getLevelCount() {
        if (levelCount < 0) {
            levelCount = IdiomInfoDAO.getInstance().queryInt("SELECT COUNT(*) FROM idiomchain_level");
        }
        return levelCount;
    }
}
