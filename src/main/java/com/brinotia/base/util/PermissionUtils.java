package com.brinotia.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.db.dao.SettingDao;
import com.brinotia.game.R;

/**
 * Runtime permissions: check, ask with an explanation first, and point to the app's settings
 * once the system no longer asks.
 */
public class PermissionUtils {
    private static final String KEY_ASKED = "KEY_PERMISSION_ASKED_";

    public static boolean hasPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains (title, reason) and then asks for the permissions, the answer going to the
     * activity's onRequestPermissionsResult with requestCode. False, asking nothing, when they
     * were asked for before and the system would not show its question again.
     */
    public static boolean forceRequestPermission(final Activity activity, final String[] permissions,
                                                 final int requestCode, String title, String reason) {
        final SettingDao settings = SettingDao.getInstance(activity);
        boolean rationale = false;
        for (String permission : permissions) {
            rationale |= activity.shouldShowRequestPermissionRationale(permission);
        }
        if (settings.getBooleanValue(KEY_ASKED + permissions[0], false) && !rationale) {
            return false;
        }
        AiwordDialog.showDialog(activity, title, reason, "允许", "取消", null, new AiwordDialog.DialogListener() {
            @Override
            public void submit() {
                settings.saveSetting(KEY_ASKED + permissions[0], "true");
                activity.requestPermissions(permissions, requestCode);
            }
        });
        return true;
    }

    /**
     * Shows message with a button that opens this app's system settings.
     */
    public static void tipPermission(final Activity activity, String message) {
        AiwordDialog.showDialog(activity, activity.getString(R.string.dialog_title), message, "去设置", "取消", null,
                new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                });
    }
}
