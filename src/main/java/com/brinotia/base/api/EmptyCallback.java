package com.brinotia.base.api;

import com.brinotia.base.model.BaseResponse;

/**
 * For calls whose answer nobody waits for; failures are only logged.
 */
public class EmptyCallback extends AiwordCallback<BaseResponse> {
    @Override
    public void onSuccess(BaseResponse baseResponse) {
    }
}
