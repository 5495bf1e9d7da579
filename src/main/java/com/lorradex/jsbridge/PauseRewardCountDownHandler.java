/*
 * Handles the bridge method "pauseRewardCountDown" by pausing a reward countdown that is reached
 * through a weak reference, and answers with a boolean "success". register builds the handler from
 * a player and the countdown reference and adds it to the dispatcher under that name. Each invoke
 * reads the reference afresh, so the result follows whether the countdown is still reachable at
 * call time.
 */
package com.lorradex.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.core.RewardPlayer;
import com.lorradex.countdown.RewardCountDown;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@BridgeKeys(adKeys = {0, 1, 112, 834})
public class PauseRewardCountDownHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    public RewardPlayer player;
    // Being weak, this does not keep the countdown alive. Once it has been collected, calls answer
    // success false.
    public WeakReference<RewardCountDown> countDown;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, RewardPlayer player, WeakReference<RewardCountDown> countDown) {
        jsBridgeDispatcher.registerMethod("pauseRewardCountDown", new PauseRewardCountDownHandler(player, countDown));
    }

    public PauseRewardCountDownHandler(RewardPlayer player, WeakReference<RewardCountDown> countDown) {
        this.player = player;
        this.countDown = countDown;
    }


    @Override
    public @Nullable JSONObject invoke(@NonNull JSONObject jsonObject, @NonNull JsCallback jsCallback) throws Exception {
        JSONObject response = new JSONObject();
        // Both a null field and a cleared referent lead to success false rather than an exception.
        if (countDown != null && countDown.get() != null) {
            countDown.get().pause();
            // True only means pause() was called; it says nothing about the countdown's prior
            // state.
            response.put("success", true);
        } else {
            response.put("success", false);
        }
        return response;
    }
}
