/*
 * Shared base for the game's screens: it adds a gold-balance refresh from the stored user info and
 * sends the make-money entry to the common money screen.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.game.common.activity.MakeMoneyActivity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;

public abstract class MyBaseActivity extends BaseActivity {


    /**
     * Does nothing when no user info is stored or the current layout has no tv_gold view, so
     * screens without a balance can still call it.
     */
    protected void refreshGold() {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);

        TextView tvGold = findViewById(R.id.tv_gold);
        if (infoBean != null && tvGold != null) {
            tvGold.setText(String.valueOf(infoBean.getGold()));
        }
    }

    @Override
    public void startToMakeMoneyActivity(View view) {
        startActivity(new Intent(activity, MakeMoneyActivity.class));
    }
}
