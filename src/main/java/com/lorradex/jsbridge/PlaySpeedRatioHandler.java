/*
 * Handles the bridge method "changePlaySpeedRatio" by reading a numeric "ratio" from the request
 * and passing it to a weakly held reward player when it lies in range. Every outcome, including a
 * missing player or a rejected ratio, returns an empty JSON object, so the page cannot tell
 * whether the speed changed.
 */
package com.lorradex.jsbridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.core.RewardPlayer;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

@BridgeKeys(adKeys = {0, 1, 112, 15})
public class PlaySpeedRatioHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    public WeakReference<RewardPlayer> player;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, RewardPlayer player) {
        jsBridgeDispatcher.registerMethod("changePlaySpeedRatio", new PlaySpeedRatioHandler(player));
    }

    public PlaySpeedRatioHandler(RewardPlayer player) {
        this.player = new WeakReference<>(player);
    }


    @Override
    public @Nullable JSONObject invoke(@NonNull JSONObject jsonObject, @NonNull JsCallback jsCallback) throws Exception {
        if (player == null || player.get() == null) {
            return new JSONObject();
        }
        // optDouble yields NaN when "ratio" is missing or not numeric. NaN fails both range
        // comparisons below, so such requests change nothing.
        float playSpeedRatio = (float) jsonObject.optDouble("ratio");
        // Accepts (0, 3]: a ratio of 1.5 is applied, while 0, -1 or 3.5 are silently ignored.
        if (playSpeedRatio > 0 && playSpeedRatio <= 3) {
            player.get().setPlaySpeedRatio(playSpeedRatio);
        }
        return new JSONObject();
    }
}
