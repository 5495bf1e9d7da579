/*
 * Stand-in for the ad SDK's download-dialog callback (the SDK can't be had here): what the user
 * did in the download dialog the page shows.
 */
package com.lorradex.download.dialog;

public interface DownloadDialogCallback {
    void onDownloadClicked(Object info);

    void onCloseClicked(Object info);

    void onDialogDismissed();

    void onPrivacyClicked(Object info);

    void onPermissionClicked(Object info);
}
