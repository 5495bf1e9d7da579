package com.brinotia.base.api;

import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.L;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a server answer into onSuccess and onFailed. An HTTP error, a missing body, a
 * BaseResponse whose code is not success and a network failure all go to onFailed(code, msg),
 * which by default hands the message on to onFailed(msg).
 */
public abstract class AiwordCallback<T> implements Callback<T> {

    public abstract void onSuccess(T t);

    public void onFailed(int code, String msg) {
        onFailed(msg);
    }

    public void onFailed(String msg) {
        L.e("AiwordCallback onFailed " + msg);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFailed(response.code(), response.message());
        } else if (body instanceof BaseResponse && !((BaseResponse<?>) body).isSuccess()) {
            onFailed(((BaseResponse<?>) body).getCode(), ((BaseResponse<?>) body).getMsg());
        } else {
            onSuccess(body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(-1, String.valueOf(t.getMessage()));
    }
}
