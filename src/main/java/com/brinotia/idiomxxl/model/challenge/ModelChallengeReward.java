package com.brinotia.idiomxxl.model.challenge;

/**
 * Yesterday's challenge reward: the gold, the rank it was earned with, and whether it was already
 * handed out.
 */
public class ModelChallengeReward {
    private int gold;
    private int rank;
    private boolean received;

    public int getGold() {
        return gold;
    }

    public int getRank() {
        return rank;
    }

    public boolean isReceived() {
        return received;
    }

    @Override
    public String toString() {
        return "ModelChallengeReward{gold=" + gold + ", rank=" + rank + ", received=" + received + '}';
    }
}
