package com.brinotia.base.util;

import android.content.Context;

import com.brinotia.base.db.SharedPreferenceUtil;

import java.util.UUID;

/**
 * This installation's id: a random UUID made on first use and kept from then on.
 */
public class UUIDUtils {
    public static final String KEY_INSTALLATION = "key_installation_id";

    public static synchronized String getInstallationId(Context context) {
        String id = SharedPreferenceUtil.getValue(context, KEY_INSTALLATION);
        if (StringUtil.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferenceUtil.saveValue(context, KEY_INSTALLATION, id);
        }
        return id;
    }
}
