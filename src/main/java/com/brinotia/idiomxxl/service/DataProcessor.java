/*
 * Implements the base library's processor callbacks by delegating to the SyncDataService singleton
 * and starting activities. Each gold change goes through SyncDataService.addGold and is followed
 * by refreshGold, which rewrites the tv_gold label from the cached user record. The other
 * callbacks open the detail or make-money screens, or forward a score to the server sync.
 */
package com.brinotia.idiomxxl.service;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.game.common.activity.MakeMoneyActivity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.activity.ExplainDetailActivity;
import com.brinotia.idiomxxl.model.InfoBean;

public class DataProcessor implements BaseProcessor {
    /**
     * Does nothing when the layout has no tv_gold view, so screens without a gold label can still
     * call it.
     */
    @Override
    public void refreshGold(BaseActivity baseActivity) {
        InfoBean userData = SyncDataService.getInstance().getInfoBean(baseActivity);

        TextView tvGold = baseActivity.findViewById(R.id.tv_gold);
        if (userData != null && tvGold != null) {
            tvGold.setText(String.valueOf(userData.getGold()));
        }
    }

    @Override
    public void addGold(BaseActivity baseActivity, int gold) {
        SyncDataService.getInstance().addGold(baseActivity, gold);
        refreshGold(baseActivity);
    }

    /**
     * Negates the amount and reuses addGold, which clamps the balance at zero: subtracting 50 from
     * 30 leaves 0.
     */
    @Override
    public void subGold(BaseActivity baseActivity, int gold) {
        SyncDataService.getInstance().addGold(baseActivity, -gold);
        refreshGold(baseActivity);
    }

    /**
     * bean is never null here, because getInfoBean builds a default record when none is stored.
     */
    @Override
    public boolean isGoldEnough(BaseActivity baseActivity, int gold) {
        InfoBean bean = SyncDataService.getInstance().getInfoBean(baseActivity);
        return bean.getGold() >= gold;
    }

    @Override
    public boolean showIdiomDetail(BaseActivity baseActivity, String idiom) {
        Intent intent = new Intent(baseActivity, ExplainDetailActivity.class);
        // The idiom text itself, not a numeric id, is passed under the idiom_id extra.
        intent.putExtra("idiom_id", idiom);
        baseActivity.startActivity(intent);
        return true;
    }

    @Override
    public UserMetaData getUserMetaData(Context context) {
        return SyncDataService.getInstance().getInfoBean(context);
    }

    @Override
    public void onGameScore(BaseActivity baseActivity, String eventId, int order, int value) {
        SyncDataService.getInstance().syncGameData(eventId, order, value);
    }

    @Override
    public void startMakeMoney(Context context) {
        Intent intent = new Intent(context, MakeMoneyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
