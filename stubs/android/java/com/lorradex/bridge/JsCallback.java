/*
 * Stand-in for the ad SDK's JS-bridge callback (the SDK can't be had here): how a handler would
 * answer the page later, instead of returning its answer.
 */
package com.lorradex.bridge;

import org.json.JSONObject;

public interface JsCallback {
    void onResult(JSONObject result);
}
