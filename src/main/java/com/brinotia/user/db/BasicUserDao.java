/*
 * Stores, in a private SharedPreferences file, the nickname and avatar for each device id. Each
 * device id is a key whose value is a small JSON object.
 */
package com.brinotia.user.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinotia.GameApplication;
import com.brinotia.base.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The nickname and avatar last shown for each device id, kept on this device.
 */
public class BasicUserDao {
    private static final String NAME = "brinotia_basic_user";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final BasicUserDao instance = new BasicUserDao();

    public static BasicUserDao getInstance() {
        return instance;
    }

    public void saveOrUpdate(String deviceId, String nickName, String avatar) {
        Map<String, String> user = new HashMap<>();
        user.put("nickName", nickName);
        user.put("avatar", avatar);
        // Saving again for the same device id overwrites the old entry; apply writes to disk in
        // the background.
        store().edit().putString(deviceId, JsonUtils.GSON.toJson(user)).apply();
    }

    private SharedPreferences store() {
        // Opened on every call through GameApplication, so it needs the application instance to
        // exist.
        return GameApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
