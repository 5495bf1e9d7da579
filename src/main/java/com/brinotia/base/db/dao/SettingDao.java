/*
 * A process-wide singleton over SharedPreferenceUtil that keeps the application context, so the
 * context of the first caller's activity is not held.
 */
package com.brinotia.base.db.dao;

import android.content.Context;

import com.brinotia.base.db.SharedPreferenceUtil;

/**
 * Named settings saved as text; booleans are the text "true" or "false".
 */
public class SettingDao {
    private static SettingDao instance;
    private final Context context;

    private SettingDao(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SettingDao getInstance(Context context) {
        if (instance == null) {
            instance = new SettingDao(context);
        }
        return instance;
    }

    public void saveSetting(String key, String value) {
        SharedPreferenceUtil.saveValue(context, key, value);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        String value = SharedPreferenceUtil.getValue(context, key);
        // A missing key gives defValue; any stored text other than "true" (in any case) reads as
        // false, e.g. "yes" gives false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
