/*
 * Wraps Android Log at debug and error level; the two-argument d logs under the caller's tag
 * instead of the fixed one.
 */
package com.brinotia.base.util;

import android.util.Log;

/**
 * Log shortcuts under one tag.
 */
public class L {
    private static final String TAG = "brinotia";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
