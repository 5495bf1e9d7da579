/*
 * Stand-in for the ad SDK's JS-bridge method (the SDK can't be had here): a handler that answers
 * one call from the web page.
 */
package com.lorradex.bridge;

public abstract class JsBridgeMethod<P, R> {
    public abstract R invoke(P params, JsCallback callback) throws Exception;
}
