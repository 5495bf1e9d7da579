package com.brinotia.base.interfaces;

import android.content.Context;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.model.UserMetaData;

/**
 * What the shared game screens need from the app that hosts them: its user, its gold and its
 * screens.
 */
public interface BaseProcessor {
    void refreshGold(BaseActivity baseActivity);

    void addGold(BaseActivity baseActivity, int gold);

    void subGold(BaseActivity baseActivity, int gold);

    boolean isGoldEnough(BaseActivity baseActivity, int gold);

    boolean showIdiomDetail(BaseActivity baseActivity, String idiom);

    UserMetaData getUserMetaData(Context context);

    void onGameScore(BaseActivity baseActivity, String eventId, int order, int value);

    void startMakeMoney(Context context);
}
