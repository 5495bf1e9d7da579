/*
 * Holds app-wide settings: a font asset path, gold amounts, fourteen level titles, and mutable
 * static flags and extras that other code may change at runtime.
 */
package com.brinotia.idiomxxl.config;

import com.brinotia.idiomxxl.model.start.ExtraProperty;

public class Constants {
    public static final String FONTPATH = "fonts/zk_kuaile.ttf";
    public static final String APP_STORE_URL = "https://android.myapp.com/myapp/detail.htm?apkName=com.brinotia.bestidiom";
    public static final int GOLD_NEWUSER = 500;
    public static final int GOLD_CONTINUE_DAY_1 = 10;
    public static final int GOLD_CONTINUE_DAY_2 = 20;
    public static final int GOLD_CONTINUE_DAY_3 = 30;
    public static final int GOLD_CONTINUE_DAY_4 = 40;
    public static final int GOLD_CONTINUE_DAY_5 = 50;
    public static final int CHALLENGE_COUNT = 3;
    /**
     * Unlike the final values above, these flags are plain statics that any caller can reassign.
     */
    public static boolean hideChallenge = false;
    public static boolean hideRank = false;
    public static final String[] LEVEL1_NAMES = new String[] {"初出茅庐","小试牛刀","初露锋芒","略有小成","游刃有余","登堂入室","大显身手","炉火纯青","登峰造极","深不可测","绝代宗师","举世无双","震古铄今","超凡入圣"};

    public static int privatePolicy = 0;

    public static ExtraProperty extras = null;
    /**
     * Never returns null: creates an empty ExtraProperty whenever extras is found unset.
     */
    public static ExtraProperty getExtras() {
        if (extras == null) {
            extras = new ExtraProperty();
        }
        return extras;
    }
}
