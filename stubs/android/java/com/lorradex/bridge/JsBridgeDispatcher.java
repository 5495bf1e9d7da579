/*
 * Stand-in for the ad SDK's JS-bridge dispatcher (the SDK can't be had here): handlers register
 * under their method names, and a call from the page is handed to the handler of its name. Only
 * the returned answer reaches the caller: there is no page here that a handler's JsCallback could
 * answer later.
 */
package com.lorradex.bridge;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeDispatcher {
    private final Map<String, JsBridgeMethod<JSONObject, JSONObject>> methods = new HashMap<>();

    public void registerMethod(String name, JsBridgeMethod<JSONObject, JSONObject> method) {
        methods.put(name, method);
    }

    /**
     * Calls the method of this name with params and returns its answer; an unknown name answers
     * {"code":-2,"codeMsg":"no such method: name"}.
     */
    public JSONObject call(String name, JSONObject params) throws Exception {
        JsBridgeMethod<JSONObject, JSONObject> method = methods.get(name);
        if (method == null) {
            JSONObject error = new JSONObject();
            error.put("code", -2);
            error.put("codeMsg", "no such method: " + name);
            return error;
        }
        return method.invoke(params, result -> {
        });
    }
}
