/*
 * Answers "getSendRewardStatus" with an "isReward" flag taken from a weakly held reward player.
 * register creates the handler for one player and adds it to the dispatcher.
 */
package com.lorradex.jsbridge;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.core.RewardPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 查询激励发放状态
 */
@BridgeKeys(adKeys = {0, 1, 112, 76})
public class SendRewardStatusHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    // Weak so that the handler does not keep the player alive.
    public WeakReference<RewardPlayer> player;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, RewardPlayer player) {
        jsBridgeDispatcher.registerMethod("getSendRewardStatus", new SendRewardStatusHandler(player));
    }

    public SendRewardStatusHandler(RewardPlayer player) {
        this.player = new WeakReference<>(player);
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, JsCallback jsCallback) throws Exception {
        JSONObject jsonResult = new JSONObject();
        // Once the player is gone, the reply is an empty object with no "isReward" key rather than
        // false.
        if (player == null || player.get() == null) {
            return jsonResult;
        }
        // The referent is read once into a local, so the value used below cannot be cleared
        // between the check and the call.
        RewardPlayer rewardPlayer = player.get();
        if (rewardPlayer != null) {
            jsonResult.put("isReward", rewardPlayer.isRewardSent());
        }
        return jsonResult;
    }

}
