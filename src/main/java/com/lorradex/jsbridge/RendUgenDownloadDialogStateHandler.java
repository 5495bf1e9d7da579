/*
 * Handles the bridge method "RendUgenDownloadDialogState", which the page calls to report how
 * rendering of a download dialog went. A code of 200 becomes onRenderSuccess. Any other code
 * becomes onRenderFail with that code and the page's error message. The reply is always an empty
 * JSON object, so the outcome travels only through the listener.
 */
package com.lorradex.jsbridge;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.ugen.DialogRenderListener;

import org.json.JSONObject;

@BridgeKeys(adKeys = {0, 1, 112, 1179})
public class RendUgenDownloadDialogStateHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    public DialogRenderListener listener;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, DialogRenderListener listener) {
        jsBridgeDispatcher.registerMethod("RendUgenDownloadDialogState", new RendUgenDownloadDialogStateHandler(listener));
    }

    public RendUgenDownloadDialogStateHandler(DialogRenderListener listener) {
        this.listener = listener;
    }


    @Override
    public JSONObject invoke(JSONObject jsonObject, JsCallback jsCallback) throws Exception {
        handleDownloadState(jsonObject);
        return emptyResult();
    }

    private void handleDownloadState(JSONObject jsonObject) {
        // A null request or listener makes the call a no-op that still returns an empty reply.
        if (jsonObject == null || listener == null) {
            return;
        }
        // optInt returns 0 when "code" is absent or unparsable, so such a request is reported as a
        // failure with code 0.
        int code = jsonObject.optInt("code");
        if (code == 200) {
            listener.onRenderSuccess();
        } else {
            // optString returns a default instead of null when "errorMsg" is absent, so
            // onRenderFail never receives null here.
            String errorMsg = jsonObject.optString("errorMsg");
            listener.onRenderFail(code, errorMsg);
        }
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
