package com.brinotia.idiomxxl.model.challenge;

/**
 * A finished challenge run as posted to the server.
 */
public class ModelChallengeResult {
    private String date;
    private String userId;
    private int time;

    public void setDate(String date) {
        this.date = date;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
