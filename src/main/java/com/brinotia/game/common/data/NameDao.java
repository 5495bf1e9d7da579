/*
 * Builds a nickname from a random adjective, a random noun and a number, all drawn from one shared
 * Random.
 */
package com.brinotia.game.common.data;

import android.content.Context;

import java.util.Random;

/**
 * Made-up nicknames for users who have not chosen one.
 */
public class NameDao {
    private static final String[] ADJECTIVES = {"快乐的", "聪明的", "勤奋的", "淡定的", "机智的", "好学的", "开心的", "勇敢的"};
    private static final String[] NOUNS = {"书生", "秀才", "诗人", "侠客", "学士", "墨客", "状元", "才子"};
    private static final Random RANDOM = new Random();

    public static String getRandomName(Context context) {
        // nextInt(900) yields 0 to 899, so the appended number always runs from 100 to 999.
        return ADJECTIVES[RANDOM.nextInt(ADJECTIVES.length)] + NOUNS[RANDOM.nextInt(NOUNS.length)]
                + (100 + RANDOM.nextInt(900));
    }
}
