/*
 * Holds one shared Gson instance with default settings for JSON conversion.
 */
package com.brinotia.base.util;

import com.google.gson.Gson;

public class JsonUtils {
    public static final Gson GSON = new Gson();
}
