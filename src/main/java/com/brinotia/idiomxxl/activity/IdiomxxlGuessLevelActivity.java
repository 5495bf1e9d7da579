/*
 * Level picker for the guess-idiom game whose current level comes from the InfoBean's guess level.
 * A tapped index goes to IdiomxxlGuessIdiomActivity as "param_1", started with request code 100 so
 * that its result comes back here.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;

import com.brinotia.game.ogidiomguess.activity.GuessIdiomLevelActivity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlGuessLevelActivity extends GuessIdiomLevelActivity {
    @Override
    protected int getCurrentLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGuessIdiomLevel();
    }

    @Override
    protected void processLevelClicked(int index) {
        Intent intent = new Intent(activity, IdiomxxlGuessIdiomActivity.class);
        intent.putExtra("param_1", index);
        startActivityForResult(intent, 100);
    }

    @Override
    protected int getLevelImage() {
        return R.drawable.text_title_level;
    }
}
