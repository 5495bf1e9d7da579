/*
 * Stand-in for the ad SDK's configuration (the SDK can't be had here): the SDK's features are
 * available once the host has enabled the config and a context is held.
 */
package com.lorradex.core;

import android.content.Context;

public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    private boolean enabled;

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isAvailable(Context context) {
        return enabled && context != null;
    }
}
