/*
 * Wraps a list of rank items behind a getter and setter; the list stays null until set.
 */
package com.brinotia.idiomxxl.model.challenge;

import java.util.List;

public class ModelChallengeRank {

    private List<ModelChallengeRankItem> rankList;

    public List<ModelChallengeRankItem> getRankList() {
        return rankList;
    }

    public void setRankList(List<ModelChallengeRankItem> rankList) {
        this.rankList = rankList;
    }
}
