/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service is not rebuilt here): the answer of a
 * sign-in started with WeixinManager.login.
 */
package com.brinotia.sns;

import com.brinotia.sns.model.LoginToken;

public interface LoginListener {
    void onSuccess(LoginToken loginToken);

    void onError(String message);
}
