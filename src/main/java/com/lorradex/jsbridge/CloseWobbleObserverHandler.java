/*
 * Exposes the JavaScript bridge method "close_wobble_observer", which asks the SDK whether it is
 * available for the application context. When it is and a web view is held, the handler tells that
 * web view to close its wobble observer and reports success; otherwise it reports unavailable.
 * register binds one web view to a new handler and adds it to the dispatcher, and invoke ignores
 * its arguments and delegates to buildAvailabilityResponse.
 */
package com.lorradex.jsbridge;

import com.lorradex.annotation.BridgeKeys;
import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.bridge.JsBridgeMethod;
import com.lorradex.bridge.JsCallback;
import com.lorradex.core.ContextHolder;
import com.lorradex.core.SdkConfig;
import com.lorradex.widget.SSWebView;

import org.json.JSONObject;

@BridgeKeys(adKeys = {0, 1, 112, 442})
public class CloseWobbleObserverHandler extends JsBridgeMethod<JSONObject, JSONObject> {

    // When this is null, every call answers code -1 "unavailable" without touching any view.
    public SSWebView webView;
    public String name;

    public static void register(JsBridgeDispatcher jsBridgeDispatcher, SSWebView webView, String name) {
        jsBridgeDispatcher.registerMethod("close_wobble_observer", new CloseWobbleObserverHandler(webView, name));
    }

    public CloseWobbleObserverHandler(SSWebView webView, String name) {
        this.webView = webView;
        this.name = name;
    }

    @Override
    public JSONObject invoke(JSONObject jsonObject, JsCallback jsCallback) throws Exception {
        return buildAvailabilityResponse();
    }

    public JSONObject buildAvailabilityResponse() {
        JSONObject response = new JSONObject();
        // Any Throwable from the availability check, the JSON writes or the close call is
        // swallowed. The caller then gets whatever fields were already written, possibly an empty
        // object.
        try {
            boolean screenAvailable = SdkConfig.getInstance().isAvailable(ContextHolder.getContext());
            if (screenAvailable && webView != null) {
                response.put("code", 0);
                response.put("codeMsg", "success");
                // The success fields are set before this call, so a throw here still returns code
                // 0 "success".
                webView.closeWobbleObserver();
            } else {
                response.put("code", -1);
                response.put("codeMsg", "unavailable");
            }
        } catch (Throwable ignored) {
        }
        return response;
    }
}
