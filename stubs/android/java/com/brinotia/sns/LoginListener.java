/*
 * Stand-in for the WeChat and QQ sign-in SDKs (sign-in services are not rebuilt here): the answer
 * of a sign-in started with WeixinManager.login or QQManager.login.
 */
package com.brinotia.sns;

import com.brinotia.sns.model.LoginToken;

public interface LoginListener {
    void onSuccess(LoginToken loginToken);

    void onError(String message);
}
