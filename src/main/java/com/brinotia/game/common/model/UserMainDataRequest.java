/*
 * Carries the user profile for upload as write-only fields: each setter stores its value as given,
 * and the class declares no getter, so nothing here reads the values back.
 */
package com.brinotia.game.common.model;

/**
 * The whole user profile as uploaded to the server.
 */
public class UserMainDataRequest {
    /**
     * Fields never set keep Java defaults, 0 for the int fields and null for the strings, so a
     * partly filled request still carries those values.
     */
    private String deviceId;
    private String identifier;
    private int version;
    private String avatar;
    private String nickName;
    private String comment;
    /**
     * The login streak is a count held as int while lastLoginDay is a String; no day format is
     * fixed here, so the caller chooses the text.
     */
    private int continueLoginDay;
    private String lastLoginDay;
    private String unionId;
    private int renameCount;
    private String telNumber;
    private String deviceName;
    private int systemVersion;
    private int sex;
    private int cityId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setContinueLoginDay(int continueLoginDay) {
        this.continueLoginDay = continueLoginDay;
    }

    public void setLastLoginDay(String lastLoginDay) {
        this.lastLoginDay = lastLoginDay;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setRenameCount(int renameCount) {
        this.renameCount = renameCount;
    }

    public void setTelNumber(String telNumber) {
        this.telNumber = telNumber;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSystemVersion(int systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
