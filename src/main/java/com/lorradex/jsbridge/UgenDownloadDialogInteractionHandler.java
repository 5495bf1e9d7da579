/*
 * Handles the bridge method "UgenDownloadDialogInteraction", which forwards user actions from a
 * page-rendered download dialog to a native DownloadDialogCallback. The integer "InteractionType"
 * selects the callback: 1 download, 2 close, 3 dismissed, 4 privacy, 5 permission. Each callback
 * that takes an argument is given null. Every call returns an empty JSON object, so the page
 * learns nothing about the result.
 */
package com.lorradex.jsbridge;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.download.dialog.DownloadDialogCallback;

import org.json.JSONObject;

@BridgeKeys(adKeys = {0, 1, 112, 1191})
public class UgenDownloadDialogInteractionHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    public DownloadDialogCallback dialog;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, DownloadDialogCallback dialog) {
        jsBridgeDispatcher.registerMethod("UgenDownloadDialogInteraction", new UgenDownloadDialogInteractionHandler(dialog));
    }

    public UgenDownloadDialogInteractionHandler(DownloadDialogCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, JsCallback jsCallback) throws Exception {
        handleInteraction(jsonObject);
        return emptyResult();
    }

    private void handleInteraction(JSONObject jsonObject) {
        // A null request or callback makes the call a no-op that still returns an empty reply.
        if (jsonObject == null || dialog == null) {
            return;
        }
        // optInt returns 0 when the key is missing or not numeric. Like any value outside 1 to 5,
        // 0 matches no case and is ignored.
        int interactionType = jsonObject.optInt("InteractionType");
        switch (interactionType) {
            case 1:
                // Null is passed for the argument of this callback and the other click callbacks,
                // so implementations must accept a null argument.
                dialog.onDownloadClicked(null);
                break;
            case 2:
                dialog.onCloseClicked(null);
                break;
            case 3:
                // Only the dismissal callback takes no argument.
                dialog.onDialogDismissed();
                break;
            case 4:
                dialog.onPrivacyClicked(null);
                break;
            case 5:
                dialog.onPermissionClicked(null);
                break;
        }
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
