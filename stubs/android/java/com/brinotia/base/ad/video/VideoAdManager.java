/*
 * Stand-in for the rewarded-video ad service (an ad service is not rebuilt here): load() makes an
 * ad ready at once and reports onReady(); show() plays nothing, reports onComplete(STATUS_COMPLETE)
 * and the ad is used up until the next load().
 */
package com.brinotia.base.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VideoAdManager {
    public static final int STATUS_COMPLETE = 1;

    private final VideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private VideoAdManager(VideoAdListener listener) {
        this.listener = listener;
    }

    public static VideoAdManager getInstance(Activity activity, VideoAdListener listener) {
        return new VideoAdManager(listener);
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> listener.onComplete(STATUS_COMPLETE));
    }
}
