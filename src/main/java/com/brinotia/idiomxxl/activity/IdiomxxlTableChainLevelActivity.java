/*
 * Level picker for the normal idiom chain game, reading the current level from the InfoBean's
 * normal chain level. A tapped level goes to IdiomxxlTableChainNormalActivity as "param_1" with
 * request code 100.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;

import com.brinotia.game.ogidiomchain.activity.TableChainLevelActivity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlTableChainLevelActivity extends TableChainLevelActivity {

    @Override
    protected void processLevelClicked(int mainLevel) {
        Intent intent = new Intent(activity, IdiomxxlTableChainNormalActivity.class);
        intent.putExtra("param_1", mainLevel);
        startActivityForResult(intent, 100);
    }


    @Override
    protected int getCurrentLevel() {
        // Passes the activity as the context here, where the other screens pass the application
        // context.
        return SyncDataService.getInstance().getInfoBean(activity).getNormalChainLevel();
    }

    @Override
    protected int getLevelImage() {
        return R.drawable.text_title_level;
    }
}
