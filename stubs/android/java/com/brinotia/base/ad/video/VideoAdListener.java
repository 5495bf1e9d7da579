/*
 * Stand-in for the rewarded-video ad service's listener (the ad SDK can't be had here).
 */
package com.brinotia.base.ad.video;

public interface VideoAdListener {
    void onReady();

    void onComplete(int status);
}
