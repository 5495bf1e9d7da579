/*
 * A mutable holder with no checks: fields stay null or 0 until set. Login state depends on unionId
 * alone, so a user with a device id but no union id counts as logged out. deviceId and unionId are
 * protected, so subclasses can assign them directly.
 */
package com.brinotia.base.model;

import com.brinotia.base.util.StringUtil;

/**
 * The user profile that the shared game screens read and change. A user counts as logged in once
 * a union id is bound.
 */
public class UserMetaData {
    protected String deviceId;
    protected String unionId;
    private String nickName;
    /**
     * Takes whatever value it is given; this class places no bounds on gold.
     */
    private int gold;
    private String avatar;
    private String comment;
    private int sex;
    private int cityId;
    /**
     * BaseLoginActivity shows the admin entries when this text is not empty, whatever its content.
     */
    private String adminRoles;
    private String forbiddenRoles;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getAdminRoles() {
        return adminRoles;
    }

    public void setAdminRoles(String adminRoles) {
        this.adminRoles = adminRoles;
    }

    public String getForbiddenRoles() {
        return forbiddenRoles;
    }

    public void setForbiddenRoles(String forbiddenRoles) {
        this.forbiddenRoles = forbiddenRoles;
    }

    public boolean isLoggin() {
        // StringUtil.isEmpty decides, so an empty union id counts the same as none.
        return !StringUtil.isEmpty(unionId);
    }
}
