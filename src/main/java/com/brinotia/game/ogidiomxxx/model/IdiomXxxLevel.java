package com.brinotia.game.ogidiomxxx.model;

import com.brinotia.game.common.model.IdiomInfo;

import java.util.List;

/**
 * One elimination board: its place (global index, grade and level in the grade) and the idioms
 * whose characters fill it. Both lists are answers; the repeat idioms are the extra ones.
 */
public class IdiomXxxLevel {
    private int index;
    private int grade;
    private int level;
    private List<IdiomInfo> idiomXxls;
    private List<IdiomInfo> repeatIdiomXxls;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<IdiomInfo> getIdiomXxls() {
        return idiomXxls;
    }

    public void setIdiomXxls(List<IdiomInfo> idiomXxls) {
        this.idiomXxls = idiomXxls;
    }

    public List<IdiomInfo> getRepeatIdiomXxls() {
        return repeatIdiomXxls;
    }

    public void setRepeatIdiomXxls(List<IdiomInfo> repeatIdiomXxls) {
        this.repeatIdiomXxls = repeatIdiomXxls;
    }
}
