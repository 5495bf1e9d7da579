/*
 * Stand-in for the ad SDK's reward countdown (the SDK can't be had here): the countdown
 * before the reward; here it keeps only whether the page paused it.
 */
package com.lorradex.countdown;

public class RewardCountDown {
    private boolean paused;

    public void pause() {
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }
}
