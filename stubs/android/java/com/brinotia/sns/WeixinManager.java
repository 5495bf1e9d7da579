/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service is not rebuilt here). The account
 * signed in to "WeChat" is the setting -Didiomxxl.wechat.account="unionid,nickname,sex,city,
 * headimgurl" (a system property); with none set the sign-in fails. Like the real app, the
 * stand-in answers by starting the calling app's <package>.wxapi.WXEntryActivity, which hands the
 * answer to the pending listener (WeixinCallbackActivity).
 */
package com.brinotia.sns;

import android.app.Activity;
import android.content.Intent;

import com.brinotia.sns.model.LoginToken;
import com.brinotia.sns.model.LoginUser;

public class WeixinManager {
    public static final String ACCOUNT_PROPERTY = "idiomxxl.wechat.account";
    static final String EXTRA_ACCOUNT = "sns_account";
    static final String EXTRA_ERROR = "sns_error";

    private static LoginListener pendingListener;

    /**
     * Starts a sign-in; the answer reaches listener once WXEntryActivity has been started.
     */
    public static void login(Activity activity, LoginListener listener) {
        pendingListener = listener;
        String account = System.getProperty(ACCOUNT_PROPERTY, "");
        Intent answer = new Intent();
        answer.setClassName(activity.getPackageName(), activity.getPackageName() + ".wxapi.WXEntryActivity");
        if (account.trim().isEmpty()) {
            answer.putExtra(EXTRA_ERROR, "未登录微信");
        } else {
            answer.putExtra(EXTRA_ACCOUNT, account);
        }
        activity.startActivity(answer);
    }

    /**
     * The profile of the account a token belongs to.
     */
    public static LoginUser getUserInfo(LoginToken token) {
        return token.getUser();
    }

    /**
     * Hands an answer to the listener of the sign-in in progress, once.
     */
    static void answer(Intent intent) {
        LoginListener listener = pendingListener;
        pendingListener = null;
        if (listener == null || intent == null) {
            return;
        }
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        if (account == null) {
            String error = intent.getStringExtra(EXTRA_ERROR);
            listener.onError(error == null ? "授权失败" : error);
        } else {
            listener.onSuccess(new LoginToken(LoginUser.parse(account)));
        }
    }
}
