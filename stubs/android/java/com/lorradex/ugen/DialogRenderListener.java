/*
 * Stand-in for the ad SDK's download-dialog render listener (the SDK can't be had here): told
 * whether the page drew the dialog.
 */
package com.lorradex.ugen;

public interface DialogRenderListener {
    void onRenderSuccess();

    void onRenderFail(int code, String errorMsg);
}
