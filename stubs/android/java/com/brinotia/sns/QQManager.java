/*
 * Stand-in for the QQ sign-in SDK (a sign-in service is not rebuilt here). The account signed in
 * to "QQ" is the setting -Didiomxxl.qq.account="unionid,nickname,sex,city,headimgurl" (a system
 * property); with none set the sign-in fails. The answer reaches the listener on the main thread,
 * after the call returns.
 */
package com.brinotia.sns;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brinotia.sns.model.LoginToken;
import com.brinotia.sns.model.LoginUser;

public class QQManager {
    public static final String ACCOUNT_PROPERTY = "idiomxxl.qq.account";

    /**
     * Starts a sign-in; the answer reaches listener once the main thread runs on.
     */
    public static void login(Activity activity, LoginListener listener) {
        final String account = System.getProperty(ACCOUNT_PROPERTY, "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account.trim().isEmpty()) {
                listener.onError("未登录QQ");
            } else {
                listener.onSuccess(new LoginToken(LoginUser.parse(account)));
            }
        });
    }
}
