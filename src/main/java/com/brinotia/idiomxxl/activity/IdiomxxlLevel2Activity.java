/*
 * Second menu of the match game's levels, reading the same grade and level as the first menu. A
 * chosen pair is passed to IdiomxxlGameActivity as "param_1" and "param_2".
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;

import com.brinotia.game.ogidiomxxx.activity.XxxLevel2Activity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlLevel2Activity extends XxxLevel2Activity {

    @Override
    protected int getUserLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGrade();
    }

    @Override
    protected int getUserSubLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getLevel();
    }

    @Override
    protected void showGame(int mainLevel, int subLevel) {
        Intent intent = new Intent(context, IdiomxxlGameActivity.class);
        intent.putExtra("param_1", mainLevel);
        intent.putExtra("param_2", subLevel);
        // Request code 100 returns the game's result to this screen, where the base class can
        // react to it.
        startActivityForResult(intent, 100);
    }

    @Override
    protected int getLevelImage() {
        return R.drawable.text_title_level;
    }
}
