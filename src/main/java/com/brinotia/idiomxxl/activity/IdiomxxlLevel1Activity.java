/*
 * First menu of the match game's levels, reading progress from the InfoBean's grade and level. A
 * tapped index is forwarded to IdiomxxlLevel2Activity as "param_1".
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;

import com.brinotia.game.ogidiomxxx.activity.XxxLevel1Activity;
import com.brinotia.idiomxxl.service.SyncDataService;

public class IdiomxxlLevel1Activity extends XxxLevel1Activity {

    @Override
    protected int getUserLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getGrade();
    }

    @Override
    protected int getUserSubLevel() {
        return SyncDataService.getInstance().getInfoBean(getApplicationContext()).getLevel();
    }

    @Override
    protected void showSubLevel(int index) {
        Intent intent = new Intent(this.activity, IdiomxxlLevel2Activity.class);
        intent.putExtra("param_1", index);
        startActivity(intent);
    }
}
