/*
 * Retrofit interface for the shared user screens' account calls to the game server.
 */
package com.brinotia.user.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.UserMetaData;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account calls of the shared user screens.
 */
public interface GameUserInterface {
    /**
     * appKey fills the path segment and deviceId is sent as a query parameter.
     */
    @POST("api/game/user/delete/{appKey}")
    Call<BaseResponse<UserMetaData>> deleteUserInfo(@Path("appKey") String appKey, @Query("deviceId") String deviceId);
}
