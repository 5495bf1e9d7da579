/*
 * Holds one dictionary row as a serializable bean whose setters store values unchecked, so any
 * field stays null or zero until it is set.
 */
package com.brinotia.game.common.model;

import java.io.Serializable;

/**
 * One idiom of the dictionary: its text, pinyin, explanation, source and the upper-case initials
 * of its syllables.
 */
public class IdiomInfo implements Serializable {
    /**
     * Row key; GuessIdiomActivity excludes this id when it draws other idioms for its candidate
     * characters.
     */
    private int id;
    /**
     * GuessIdiomActivity compares the four filled blanks with this text as a whole, so it has to
     * hold exactly the answer characters.
     */
    private String idiom;
    private String pronounce;
    private String explain;
    private String provenance;
    private String standingInitial;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getPronounce() {
        return pronounce;
    }

    public void setPronounce(String pronounce) {
        this.pronounce = pronounce;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public String getStandingInitial() {
        return standingInitial;
    }

    public void setStandingInitial(String standingInitial) {
        this.standingInitial = standingInitial;
    }

    @Override
    public String toString() {
        return idiom;
    }
}
