package com.brinotia.base.util;

public class StringUtil {

    /**
     * True for null, empty, or only white space.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
