package com.brinotia.base.config;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the game server. The server's base URL is the setting
 * {@value #SERVER_PROPERTY} (a system property), by default a server on this machine. Answers are
 * handed to the callbacks on the main looper, since they touch views.
 */
public class BaseUrlConfig {
    public static final String SERVER_PROPERTY = "idiomxxl.server";
    public static final String DEFAULT_SERVER = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static synchronized Retrofit buildRankServer() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (!url.endsWith("/")) {
            url += "/";
        }
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
