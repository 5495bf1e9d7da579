/*
 * Stand-in for the WeChat and QQ sign-in SDKs (sign-in services are not rebuilt here): the token a
 * sign-in answers with; it names the signed-in account.
 */
package com.brinotia.sns.model;

public class LoginToken {
    private final LoginUser user;

    public LoginToken(LoginUser user) {
        this.user = user;
    }

    public String getUnionid() {
        return user.getUnionid();
    }

    /**
     * The account this token was issued for (what the SDK's user-info request returns).
     */
    public LoginUser getUser() {
        return user;
    }
}
