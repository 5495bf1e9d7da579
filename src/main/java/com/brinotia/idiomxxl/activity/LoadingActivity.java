/*
 * Splash screen: while it loads, it creates the user record on first run and lets
 * ChallengeSharedPUtil check its stored data, then opens MainActivity. Extras handed in by the
 * base splash are stored as JSON and also parsed into Constants.extras.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;

import com.brinotia.base.base.BaseSplashActivity;
import com.brinotia.base.db.SharedPreferenceUtil;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.model.start.ExtraProperty;
import com.brinotia.idiomxxl.service.SyncDataService;

import java.util.Map;

public class LoadingActivity extends BaseSplashActivity {

    @Override
    protected void startLoading() {
        super.startLoading();
        initStateInfo();
        ChallengeSharedPUtil.checkAndClearData(this);
    }

    @Override
    protected void jumpToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化得分信息
     */
    private void initStateInfo() {
        // 如何得分数据库已经有数据，则认为已经初始化过，直接返回
        if (UserInfoDAO.getInstance(getApplicationContext()).getUserInfo() != null) {
            return;
        }
        // Reached only when there is no local user record; the record is seeded from this
        // install's id.
        SyncDataService.getInstance().preProcessing(this, UUIDUtils.getInstallationId(this));
    }

    @Override
    public void processExtra(Map<String, Object> extras) {
        if (extras != null && extras.size() > 0) {
            // The map goes to JSON and back into ExtraProperty, so only keys that match its fields
            // survive; the raw JSON is also kept under "key_extra_property". A null or empty map
            // leaves both the preference and Constants.extras unchanged.
            String valueJson = JsonUtils.GSON.toJson(extras);
            SharedPreferenceUtil.saveValue(getApplicationContext(), "key_extra_property", valueJson);
            Constants.extras = JsonUtils.GSON.fromJson(valueJson, ExtraProperty.class);
        }
    }

}
