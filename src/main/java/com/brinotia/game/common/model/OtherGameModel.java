/*
 * Holds three per-game level counters, each starting at 1, as a Serializable value object;
 * InfoBean keeps one in its gameInfo field, and being Serializable lets it travel inside a
 * serialized InfoBean.
 */
package com.brinotia.game.common.model;

import java.io.Serializable;

public class OtherGameModel implements Serializable {
    private int idiomxxxLevel = 1;
    private int idiomChainLevel = 1;
    private int idiomGuessLevel = 1;

    public int getIdiomxxxLevel() {
        return idiomxxxLevel;
    }

    public void setIdiomxxxLevel(int idiomxxxLevel) {
        this.idiomxxxLevel = idiomxxxLevel;
    }

    public int getIdiomChainLevel() {
        return idiomChainLevel;
    }

    public void setIdiomChainLevel(int idiomChainLevel) {
        this.idiomChainLevel = idiomChainLevel;
    }

    public int getIdiomGuessLevel() {
        return idiomGuessLevel;
    }

    public void setIdiomGuessLevel(int idiomGuessLevel) {
        this.idiomGuessLevel = idiomGuessLevel;
    }
}
