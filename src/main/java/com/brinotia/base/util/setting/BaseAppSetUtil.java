package com.brinotia.base.util.setting;

import android.content.Context;

import com.brinotia.base.db.dao.SettingDao;

/**
 * Whether spending gold asks for confirmation first; on unless turned off.
 */
public class BaseAppSetUtil {
    private static final String KEY_PAY_DIALOG = "KEY_SHOW_PAY_DIALOG";

    public static boolean isShowPayDialog(Context context) {
        return SettingDao.getInstance(context).getBooleanValue(KEY_PAY_DIALOG, true);
    }

    public static void updateShowPayDialog(Context context, boolean show) {
        SettingDao.getInstance(context).saveSetting(KEY_PAY_DIALOG, String.valueOf(show));
    }
}
