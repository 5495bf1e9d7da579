/*
 * Reads screen width and height, converts dp to pixels, and looks up this package's version and
 * the system SDK level, using the context's resources, its package manager and Build.
 */
package com.brinotia.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class AppUtils {

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 1.5 gives 4.5 +
     * 0.5, which is 5 px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * This build's versionCode from the manifest, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getSystemVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Any failure in the lookup yields null, which getVersionCode turns into 0 and getVersionName
     * into an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
