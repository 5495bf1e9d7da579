/*
 * After a third-party sign-in, looks up a server account by union id on the rank server. If one
 * exists, confirmLogin adopts it and asks first when a local record already exists, since local
 * gold and progress are overwritten. If no account is returned or the request fails,
 * setUserUnionId attaches the union id to the local record. Each of these paths ends in loginDone,
 * which can also open MainActivity. Two admin dialogs load an account by union id or by device id
 * and finish the screen directly.
 */
package com.brinotia.idiomxxl.activity;

import android.view.View;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.base.BaseLoginActivity;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.component.InputDialog;
import com.brinotia.base.db.CityDB;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.CityModel;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.sns.model.LoginUser;

public class LoginActivity extends BaseLoginActivity {

    @Override
    protected void processLoginUser(final LoginUser loginUser) {
        RankInterface rankInterface = HttpUrlConfig.buildRankServer().create(RankInterface.class);
        rankInterface.getUserInfoByUnionId(loginUser.getUnionid()).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<InfoBean> response) {
                InfoBean infoBean = response.getResult();
                if (infoBean != null) {
                    confirmLogin(infoBean);
                } else {
                    // No server account, so the local progress is kept and only linked to this
                    // union id.
                    setUserUnionId(loginUser);
                }
            }

            @Override
            public void onFailed(String error) {
                // A failed request is handled like a missing account, so sign-in still completes.
                setUserUnionId(loginUser);
            }
        });
    }

    private void confirmLogin(final InfoBean infoBean) {
        UserInfoDAO dao = UserInfoDAO.getInstance(this);
        // With no local record there is nothing to lose, so the server record is adopted through
        // verifyUser without a prompt.
        if (dao.getUserInfo() == null) {
            SyncDataService.getInstance().verifyUser(getApplicationContext(), infoBean, true);
            loginDone();
        } else {
            // The prompt shows the account's nickname and gold, for example
            // "即将登录账号:A(金币：120)，当前本地金币数据和关卡进度将被覆盖".
            String body = "即将登录账号:" + infoBean.getNickName() + "(金币：" + infoBean.getGold() + ")" +
                    "，当前本地金币数据和关卡进度将被覆盖";
            AiwordDialog.showDialog(this, "登录提示", body, "确认登录", "暂不登录", null, new AiwordDialog.DialogListener() {
                @Override
                public void submit() {
                    SyncDataService.getInstance().verifyUser(getApplicationContext(), infoBean, true);
                    loginDone();

                }

                @Override
                public void cancel() {
                    // Declining still calls loginDone, so the screen closes and the server data is
                    // not adopted.
                    loginDone();
                }
            });
        }
    }

    private void setUserUnionId(LoginUser user) {
        InfoBean infoBean = UserInfoDAO.getInstance(getApplicationContext()).getUserInfo();
        // With no local record, the bean comes from SyncDataService, its device id is set to the
        // union id, nickname and sex are copied, and a city id is set only if CityDB finds the
        // city name.
        if (infoBean == null) {
            infoBean = SyncDataService.getInstance().getInfoBean(activity);
            infoBean.setDeviceId(user.getUnionid());
            infoBean.setNickName(user.getNickname());
            infoBean.setSex(user.getSex());
            CityModel cityModel = CityDB.findCityDetail(user.getCity());
            if (cityModel != null) {
                infoBean.setCityId(cityModel.getAreaId());
            }
        } else {
            // An existing record gets only an avatar or nickname that it lacks, so values already
            // set are kept.
            if (StringUtil.isEmpty(infoBean.getAvatar())) {
                infoBean.setAvatar(user.getHeadimgurl());
            }
            if (StringUtil.isEmpty(infoBean.getNickName())) {
                infoBean.setNickName(user.getNickname());
            }
        }
        // Set in both branches before the single save, then loginDone finishes the flow.
        infoBean.setUnionId(user.getUnionid());
        SyncDataService.getInstance().updateUserInfo(getApplicationContext(), infoBean);
        loginDone();
    }

    @Override
    public void showUnion(View view) {
        // Admin login by union id: only a non-null, successful response with a result is adopted,
        // and then the screen finishes without going through loginDone; any other response shows
        // nothing.
        new InputDialog(this, "管理员登录", "请输入要登录的Union Id", (input, position) -> {
            RankInterface rankInterface = HttpUrlConfig.buildRankServer().create(RankInterface.class);
            rankInterface.getUserInfoByUnionId(input).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<InfoBean> response) {
                    if (response != null && response.isSuccess() && response.getResult() != null) {
                        SyncDataService.getInstance().verifyUser(getApplicationContext(), response.getResult(), true);
                        ToastUtil.showSystemLongToast(activity, "登录成功");
                        finish();
                    }
                }

                @Override
                public void onFailed(String error) {
                    ToastUtil.showSystemLongToast(activity, "登录失败：" + error);
                }
            });
        }).show();
    }

    @Override
    public void showDevice(View view) {
        new InputDialog(this, "管理员登录", "请输入要登录的Device Id", (input, position) -> {
            RankInterface rankInterface = HttpUrlConfig.buildRankServer().create(RankInterface.class);
            // Same as the union id dialog, but the account is fetched by device id through
            // getUserInfo.
            rankInterface.getUserInfo(input).enqueue(new AiwordCallback<BaseResponse<InfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<InfoBean> response) {
                    if (response != null && response.isSuccess() && response.getResult() != null) {
                        SyncDataService.getInstance().verifyUser(getApplicationContext(), response.getResult(), true);
                        ToastUtil.showSystemLongToast(activity, "登录成功");
                        finish();
                    }
                }

                @Override
                public void onFailed(String error) {
                    ToastUtil.showSystemLongToast(activity, "登录失败：" + error);
                }
            });
        }).show();
    }

    @Override
    protected void loginDone() {
        // The boolean extra "param_1" defaults to false; when it is true, MainActivity is started
        // before the base class's loginDone runs.
        boolean canjump = getIntent().getBooleanExtra("param_1", false);
        if (canjump) {
            startToActivity(MainActivity.class);
        }
        super.loginDone();
    }

    @Override
    public boolean fetchUnionId() {
        return true;
    }

    @Override
    protected boolean isQQEnable() {
        return true;
    }
}
