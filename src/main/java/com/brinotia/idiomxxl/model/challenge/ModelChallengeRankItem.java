package com.brinotia.idiomxxl.model.challenge;

/**
 * One row of a challenge rank: who, the place and the time in seconds.
 */
public class ModelChallengeRankItem {
    private String userId;
    private String userName;
    private int rank;
    private int time;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRank() {
        return rank;
    }

    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "ModelChallengeRankItem{userId='" + userId + "', userName='" + userName
                + "', rank=" + rank + ", time=" + time + '}';
    }
}
