/*
 * Links a WeChat login to the local user record. showLogin starts WeChat authorization and passes
 * the returned union id to checkWeChatUser, which asks the rank server whether an account already
 * holds that id. If one does, confirmOverride either replaces the local info or asks the user to
 * switch accounts; if not, setUserUnionId stores the id on the current local user. Each path that
 * writes user info through SyncDataService then sends REFRESH_USER to the caller's Handler.
 * Authorization and network failures only show a toast. The network and dialog steps are
 * asynchronous, so results arrive through callbacks rather than return values.
 */
package com.brinotia.idiomxxl.utils;

import android.app.Activity;
import android.os.Handler;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.sns.LoginListener;
import com.brinotia.sns.WeixinManager;
import com.brinotia.sns.model.LoginToken;

public class LoginUtils {
    /**
     * Message code the caller's Handler receives once a login has changed the local user info;
     * handlers match on this value to reload the user.
     */
    public final static int REFRESH_USER = 101;
    private static final String TAG = "DemoUserTest";

    /**
     * 登录
     */

    public static void showLogin(final Activity context, final Handler handler) {
        // Only the union id from the login token is used; checkWeChatUser then decides between
        // binding this device's account and switching to an existing one.
        WeixinManager.login(context, new LoginListener() {
            @Override
            public void onSuccess(LoginToken loginToken) {
                checkWeChatUser(context, loginToken.getUnionid(), handler);
            }

            @Override
            public void onError(String s) {
                // The error text s is not shown; the user always sees the same fixed message.
                ToastUtil.showSystemLongToast(context, "授权失败");
            }
        });
    }

    /**
     * 后台保存登录信息
     *
     * @param unionId
     */
    private static void setUserUnionId(Activity context, String unionId, Handler handler) {
        // The rest of the local info is kept and only the union id is replaced, so the current
        // account stays and becomes bound to this WeChat user. The handler must not be null here,
        // because it is used without a check.
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(context);
        infoBean.setUnionId(unionId);
        SyncDataService.getInstance().updateUserInfo(context, infoBean);
        handler.sendEmptyMessage(REFRESH_USER);
    }

    public static void checkWeChatUser(final Activity context, final String unionId, final Handler handler) {
        // A successful response with a non-null result means a server account already has this
        // union id, and it goes to confirmOverride. Any other response, such as a null response, a
        // failure flag or an empty result, treats the id as unbound and stores it on the local
        // user.
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getUserInfoByUnionId(unionId)
                .enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<InfoBean> response) {
                        if (response != null && response.isSuccess() && response.getResult() != null) {
                            confirmOverride(context, unionId, response.getResult(), handler);
                        } else {
                            setUserUnionId(context, unionId, handler);
                        }
                    }

                    // Transport or server errors leave local data unchanged and send no
                    // REFRESH_USER.
                    @Override
                    public void onFailed(String message) {
                        //网络错误 或者后台错误
                        ToastUtil.showSystemLongToast(context, "绑定失败。");
                    }
                });
    }

    public static void confirmOverride(final Activity context, final String unionId, final InfoBean info, final Handler handler) {
        // Local info supplies this device's id, which is compared against the server account's
        // device id below.
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(context);
        // The user is asked to switch only when the server account has a device id that differs
        // from this device. Otherwise the server info is written locally with no dialog, and the
        // handler, when given, gets REFRESH_USER.
        if (info != null && !StringUtil.isEmpty(info.getDeviceId()) && !info.getDeviceId().equals(infoBean.getDeviceId())) {
            // The server account's nickname and gold are shown so the user can tell which account
            // they would switch to.
            String message = "当前微信已绑定至《" + context.getString(R.string.app_name) + "》账号，无法再次绑定。\n账号信息：" + info.getNickName()
                    + "(" + info.getGold() + "金币)" + "\n你想要登录并使用原有账号吗？";
            AiwordDialog.showDialog(context,
                    context.getString(R.string.dialog_title),
                    message,
                    "登录",
                    "取消",
                    null,
                    new AiwordDialog.DialogListener() {
                        @Override
                        public void submit() {
                            // Only in submit is the server account applied, through verifyUser
                            // with true; no REFRESH_USER is sent from any other path of this
                            // dialog.
                            SyncDataService.getInstance().verifyUser(context, info, true);
                            if (handler != null) {
                                handler.sendEmptyMessage(REFRESH_USER);
                            }
                        }
                    });
        } else {
            // This branch is reached when the server account has no device id or the same one as
            // this device; the server record then replaces the local info directly.
            SyncDataService.getInstance().updateUserInfo(context, info);
            if (handler != null) {
                handler.sendEmptyMessage(REFRESH_USER);
            }
        }
    }
}
