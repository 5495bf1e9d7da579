package com.brinotia.base.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text settings of the shared game library, in one preferences file.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "brinotia_base";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    /**
     * The saved text, or null when none is saved.
     */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, null);
    }
}
