/*
 * Stand-in for the WeChat and QQ sign-in SDKs (sign-in services are not rebuilt here): the
 * signed-in account's profile.
 */
package com.brinotia.sns.model;

public class LoginUser {
    private final String unionid;
    private final String nickname;
    private final int sex;
    private final String city;
    private final String headimgurl;

    public LoginUser(String unionid, String nickname, int sex, String city, String headimgurl) {
        this.unionid = unionid;
        this.nickname = nickname;
        this.sex = sex;
        this.city = city;
        this.headimgurl = headimgurl;
    }

    /**
     * Reads "unionid,nickname,sex,city,headimgurl"; missing trailing parts are empty (sex 0).
     */
    public static LoginUser parse(String account) {
        String[] parts = (account + ",,,,").split(",", -1);
        int sex = 0;
        try {
            sex = Integer.parseInt(parts[2].trim());
        } catch (NumberFormatException ignored) {
        }
        return new LoginUser(parts[0].trim(), parts[1].trim(), sex, parts[3].trim(), parts[4].trim());
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    /** 1 male, 2 female, 0 not given. */
    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
