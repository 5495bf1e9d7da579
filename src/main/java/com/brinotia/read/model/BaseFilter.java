package com.brinotia.read.model;

/**
 * One entry of a filter list (a category group or type): its id and display text.
 */
public class BaseFilter {
    private int id;
    private String text;

    public BaseFilter(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
