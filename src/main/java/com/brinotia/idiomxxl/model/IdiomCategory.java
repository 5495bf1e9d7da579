/*
 * Defines a fixed catalogue of idiom categories, built once in a static block when the class
 * loads. Each entry pairs an index such as 2-5 with a Chinese display label, and entries are
 * grouped under keys 1 to 4 in the shared titles map: pattern shapes, the twelve zodiac animals,
 * number words, and descriptive themes. Callers look up a group's list by its key and read each
 * entry's index and name.
 */
package com.brinotia.idiomxxl.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdiomCategory {

    private String titleIndex;
    private String titleName;
    /**
     * Public, static and mutable: any caller can add, replace or remove groups, and the change is
     * seen by every later reader. An unknown key such as 5 returns null from get.
     */
    public static Map<String,List<IdiomCategory>> titles = new HashMap<>();
    static{
        List<IdiomCategory> categories = new ArrayList<>();
        // Group 1 holds four entries whose indices skip 1-2, so an entry's list position does not
        // equal the number after the dash; position 1 holds 1-3.
        categories.add(new IdiomCategory("1-1","AABB型"));
        categories.add(new IdiomCategory("1-3","ABAC型"));
        categories.add(new IdiomCategory("1-4","AABC型"));
        categories.add(new IdiomCategory("1-5","ABCC型"));
        titles.put("1",categories);

        // A new list is created before each group so the list already stored under the previous
        // key is not extended.
        categories = new ArrayList<>();
        categories.add(new IdiomCategory("2-1","鼠的成语"));
        categories.add(new IdiomCategory("2-2","牛的成语"));
        categories.add(new IdiomCategory("2-3","虎的成语"));
        categories.add(new IdiomCategory("2-4","兔的成语"));
        categories.add(new IdiomCategory("2-5","龙的成语"));
        categories.add(new IdiomCategory("2-6","蛇的成语"));
        categories.add(new IdiomCategory("2-7","马的成语"));
        categories.add(new IdiomCategory("2-8","羊的成语"));
        categories.add(new IdiomCategory("2-9","猴的成语"));
        categories.add(new IdiomCategory("2-10","鸡的成语"));
        categories.add(new IdiomCategory("2-11","狗的成语"));
        categories.add(new IdiomCategory("2-12","猪的成语"));
        titles.put("2",categories);

        categories = new ArrayList<>();
        categories.add(new IdiomCategory("3-1","一的成语"));
        categories.add(new IdiomCategory("3-2","二的成语"));
        categories.add(new IdiomCategory("3-3","三的成语"));
        categories.add(new IdiomCategory("3-4","四的成语"));
        categories.add(new IdiomCategory("3-5","五的成语"));
        categories.add(new IdiomCategory("3-6","六的成语"));
        categories.add(new IdiomCategory("3-7","七的成语"));
        categories.add(new IdiomCategory("3-8","八的成语"));
        categories.add(new IdiomCategory("3-9","九的成语"));
        categories.add(new IdiomCategory("3-10","十的成语"));
        categories.add(new IdiomCategory("3-11","百的成语"));
        categories.add(new IdiomCategory("3-12","千的成语"));
        categories.add(new IdiomCategory("3-13","万的成语"));
        categories.add(new IdiomCategory("3-14","亿的成语"));
        titles.put("3",categories);

        categories = new ArrayList<>();
        categories.add(new IdiomCategory("4-1","反义构成"));
        categories.add(new IdiomCategory("4-2","近义构成"));
        categories.add(new IdiomCategory("4-3","描写神态"));
        categories.add(new IdiomCategory("4-4","描写品质"));
        categories.add(new IdiomCategory("4-5","描写学习"));
        categories.add(new IdiomCategory("4-6","描写谦虚"));
        categories.add(new IdiomCategory("4-7","描写骄傲"));
        categories.add(new IdiomCategory("4-8","描写心理"));
        categories.add(new IdiomCategory("4-9","描写语言"));
        categories.add(new IdiomCategory("4-10","描写容貌"));
        categories.add(new IdiomCategory("4-11","描写说话"));
        categories.add(new IdiomCategory("4-12","描写高兴"));
        categories.add(new IdiomCategory("4-13","描写友情"));
        categories.add(new IdiomCategory("4-14","描写花"));
        categories.add(new IdiomCategory("4-15","描写云"));
        categories.add(new IdiomCategory("4-16","描写雨"));
        categories.add(new IdiomCategory("4-17","描写山"));
        categories.add(new IdiomCategory("4-18","描写水"));
        categories.add(new IdiomCategory("4-19","描写颜色"));
        categories.add(new IdiomCategory("4-20","描写稀少"));
        titles.put("4",categories);
    }
    public IdiomCategory(String titleIndex,String titleName){
        this.titleIndex = titleIndex;
        this.titleName = titleName;
    }
    public String getTitleIndex() {
        return titleIndex;
    }

    /**
     * Since the entries are shared through titles, changing an entry's index or label here shows
     * in the catalogue for every reader.
     */
    public void setTitleIndex(String titleIndex) {
        this.titleIndex = titleIndex;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public static void main(String args[]){
        System.out.println(1);
    }
}
