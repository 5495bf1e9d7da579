/*
 * Collects the two text fields, posts them as a map under the app key and, when the server accepts
 * them, shows a toast and closes the screen. On a failure it shows a toast with the message and
 * stays open, so the user can send the same text again.
 */
package com.brinotia.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.brinotia.GameApplication;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.api.AppInterface;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the user's feedback text and contact to the server; closes once it is received.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("意见反馈");
    }

    public void submitFeedback(View view) {
        Map<String, String> feedback = new HashMap<>();
        // Both fields are trimmed but not checked, so empty content or contact is still sent and
        // only the server can refuse it.
        feedback.put("content", ((EditText) findView(R.id.et_feedback_content)).getText().toString().trim());
        feedback.put("contact", ((EditText) findView(R.id.et_feedback_contact)).getText().toString().trim());
        // BaseUrlConfig runs callbacks on the main looper, so the toasts and finish below can
        // touch the activity directly.
        BaseUrlConfig.buildRankServer().create(AppInterface.class)
                .postFeedback(GameApplication.getInstance().getKey(), feedback)
                .enqueue(new AiwordCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtil.showSystemLongToast(getApplicationContext(), "感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Through AiwordCallback, msg is the HTTP status message, the envelope's
                        // msg, or the exception message (the text "null" when it has none).
                        ToastUtil.showSystemLongToast(getApplicationContext(), "提交失败：" + msg);
                    }
                });
    }
}
