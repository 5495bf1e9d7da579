/*
 * Stand-in for the ad SDK's context holder (the SDK can't be had here): the context the host
 * hands the SDK when it starts it.
 */
package com.lorradex.core;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }
}
