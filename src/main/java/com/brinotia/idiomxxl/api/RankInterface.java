/*
 * Declares the Retrofit calls for user profiles and the daily challenge; each method returns an
 * unexecuted Call whose body is a BaseResponse wrapper. The three user-info lookups find an
 * InfoBean by union id, by device id, or by both. The challenge calls fetch the day's idioms, post
 * a result, and read the earlier gold reward and the current rank, each with the device id placed
 * in the path.
 */
package com.brinotia.idiomxxl.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeData;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRank;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeResult;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeReward;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RankInterface {
    @GET("api/idiomxxl/user/info/get/webchart")
    Call<BaseResponse<InfoBean>> getUserInfoByUnionId(@Query("unionId") String unionId);
    @GET("api/idiomxxl/user/info/get")
    Call<BaseResponse<InfoBean>> getUserInfo(@Query("deviceId") String deviceId);
    @GET("api/idiomxxl/user/info/find")
    Call<BaseResponse<InfoBean>> getNewUserInfo(@Query("unionId") String unionId, @Query("deviceId") String deviceId);
    @GET("idiom_xxl/challenge/idiom")
    Call<BaseResponse<ModelChallengeData>> getChallengeIdioms();
    /**
     * The raw BaseResponse gives this reply no typed payload.
     */
    @POST("idiom_xxl/challenge/result/{deviceId}")
    Call<BaseResponse> postChallengeData(@Path("deviceId") String deviceId, @Body ModelChallengeResult modelChallengeResult);
    @GET("idiom_xxl/challenge/gold/{deviceId}")
    Call<BaseResponse<ModelChallengeReward>> getPreChallengeReward(@Path("deviceId") String deviceId);
    @GET("idiom_xxl/challenge/rank/{deviceId}")
    Call<BaseResponse<ModelChallengeRank>> getCurChallengeRank(@Path("deviceId") String deviceId);
}
