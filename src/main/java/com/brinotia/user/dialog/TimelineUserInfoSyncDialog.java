/*
 * Asks for confirmation, then signs in with WeChat and takes that account's avatar and nickname as
 * the user's own. Confirming starts the WeChat login; on success the profile is read and passed to
 * the sync service; a login error is shown in a toast with its message.
 */
package com.brinotia.user.dialog;

import android.app.Activity;

import com.brinotia.GameApplication;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.sns.LoginListener;
import com.brinotia.sns.WeixinManager;
import com.brinotia.sns.model.LoginToken;
import com.brinotia.sns.model.LoginUser;

/**
 * Asks, then takes the avatar and nickname of the signed-in WeChat account as the user's own.
 */
public class TimelineUserInfoSyncDialog {
    private final Activity activity;

    public TimelineUserInfoSyncDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The two buttons are 同步 and 取消; only submit is handled, so 取消 does nothing further.
        AiwordDialog.showDialog(activity, "同步微信资料", "使用微信的头像和昵称作为您的头像和昵称？",
                "同步", "取消", null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        WeixinManager.login(activity, new LoginListener() {
                            @Override
                            public void onSuccess(LoginToken loginToken) {
                                // Only the first two of the six changeMetadata arguments, avatar
                                // then nickname, are filled; the other four are null.
                                LoginUser user = WeixinManager.getUserInfo(loginToken);
                                // An empty value leaves the user's own as it is.
                                GameApplication.getInstance().getSyncService().changeMetadata(
                                        StringUtil.isEmpty(user.getHeadimgurl()) ? null : user.getHeadimgurl(),
                                        StringUtil.isEmpty(user.getNickname()) ? null : user.getNickname(),
                                        null, null, null, null);
                                // This toast shows after the call even if both WeChat values were
                                // empty.
                                ToastUtil.showSystemLongToast(activity, "已同步微信头像和昵称");
                            }

                            @Override
                            public void onError(String message) {
                                ToastUtil.showSystemLongToast(activity, "授权失败：" + message);
                            }
                        });
                    }
                });
    }
}
