/*
 * Stand-in for the ad SDK's rewarded-video player (the SDK can't be had here): its play speed
 * and whether the reward was handed out.
 */
package com.lorradex.core;

public interface RewardPlayer {
    void setPlaySpeedRatio(float ratio);

    boolean isRewardSent();
}
