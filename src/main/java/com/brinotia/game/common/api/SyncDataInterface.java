package com.brinotia.game.common.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.game.common.model.SingleGameDataRequest;
import com.brinotia.game.common.model.UserMainDataRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Uploads the user profile and single game results, and reads the gold rank they make.
 */
public interface SyncDataInterface {
    @POST("api/game/user/sync/{appKey}")
    Call<BaseResponse> syncUserData(@Path("appKey") String appKey, @Body UserMainDataRequest request);

    @POST("api/game/data/sync/{appKey}")
    Call<BaseResponse> syncSingleGameData(@Path("appKey") String appKey, @Body SingleGameDataRequest request);

    @GET("api/game/rank/gold/{appKey}")
    Call<BaseResponse<List<UserMetaData>>> getGoldRank(@Path("appKey") String appKey);
}
