/*
 * Retrofit declarations of the two app-level calls, both keyed by the app key as a path segment
 * and resolved against the base URL that BaseUrlConfig supplies.
 */
package com.brinotia.base.api;

import com.brinotia.base.model.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * App-level server calls: the start-up extras and user feedback.
 */
public interface AppInterface {
    @GET("api/app/extras/{appKey}")
    Call<BaseResponse<Map<String, Object>>> getExtras(@Path("appKey") String appKey);

    /**
     * The raw BaseResponse type means only the envelope's code and msg matter; any result is
     * ignored.
     */
    @POST("api/app/feedback/{appKey}")
    Call<BaseResponse> postFeedback(@Path("appKey") String appKey, @Body Map<String, String> feedback);
}
