/*
 * Stand-in for the ad SDK's web view (the SDK can't be had here): a plain object, not a real
 * WebView, keeping whether its wobble (shake) observer still runs.
 */
package com.lorradex.widget;

public class SSWebView {
    private boolean wobbleObserverClosed;

    public void closeWobbleObserver() {
        wobbleObserverClosed = true;
    }

    public boolean isWobbleObserverClosed() {
        return wobbleObserverClosed;
    }
}
