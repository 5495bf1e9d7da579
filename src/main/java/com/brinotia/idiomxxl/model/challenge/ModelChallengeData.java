/*
 * Pairs a date string with the list of challenge levels for that date; both fields are public and
 * also have accessor pairs, and toString prints the date under the label challengeDate.
 */
package com.brinotia.idiomxxl.model.challenge;

import java.util.List;

public class ModelChallengeData {
    public String date;
    public List<ModelChallengeLevel> idiomInfoList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ModelChallengeLevel> getIdiomInfoList() {
        return idiomInfoList;
    }

    public void setIdiomInfoList(List<ModelChallengeLevel> idiomInfoList) {
        this.idiomInfoList = idiomInfoList;
    }

    @Override
    public String toString() {
        return "ModelChallengeData{" +
                "challengeDate='" + date + '\'' +
                ", idiomInfoList=" + idiomInfoList +
                '}';
    }
}
