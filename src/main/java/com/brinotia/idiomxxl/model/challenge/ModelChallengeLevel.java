/*
 * Describes one challenge level by a numeric id and two comma-separated strings of idiom names,
 * and turns itself into a game level by looking each name up through the idiom DAO.
 */
package com.brinotia.idiomxxl.model.challenge;

import android.content.Context;

import com.brinotia.game.common.data.IdiomInfoDAO;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;

import java.util.Arrays;
import java.util.List;

public class ModelChallengeLevel {
    private int id;
    private String idioms;
    private String repeatIdioms;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdioms() {
        return idioms;
    }

    public void setIdioms(String idioms) {
        this.idioms = idioms;
    }

    public String getRepeatIdioms() {
        return repeatIdioms;
    }

    public void setRepeatIdioms(String repeatIdioms) {
        this.repeatIdioms = repeatIdioms;
    }

    /**
     * Builds the level from two lookups, one for the main idioms and one for the repeat idioms;
     * for example idioms "A,B" becomes the query [A, B], and the level number is id. split is
     * called on both strings, so neither may be null.
     */
    public IdiomXxxLevel getIdiomsLevel(Context context) {
        List<String> items = Arrays.asList(idioms.split(","));
        IdiomXxxLevel level = new IdiomXxxLevel();
        level.setLevel(id);

        List idiomXxlList = IdiomInfoDAO.getInstance().queryIdiomsByNames(items);
        level.setIdiomXxls(idiomXxlList);

        List<String> repeatItems = Arrays.asList(repeatIdioms.split(","));
        level.setRepeatIdiomXxls(IdiomInfoDAO.getInstance().queryIdiomsByNames(repeatItems));
        return level;
    }
}
