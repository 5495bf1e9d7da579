package com.brinotia.game.common.model;

/**
 * One game result: type is the game or event name (a GameType name, or GOLD), level its order and
 * amount its value; token is the keyed hash of the amount.
 */
public class SingleGameDataRequest {
    private String deviceId;
    private String type;
    private int level;
    private int amount;
    private int version;
    private String token;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
