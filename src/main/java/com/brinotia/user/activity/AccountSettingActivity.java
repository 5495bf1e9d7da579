/*
 * Account settings screen that shows the current user's avatar, nickname, bound-account type, sex
 * and city, and lets the user edit them, log out or delete the account. initUser rereads the user
 * from GameApplication on create and on every resume, so the screen reflects changes made
 * elsewhere. Each edit made here updates the shared user object, pushes it through the sync
 * service and calls initUser again. Deletion passes two checkable dialogs before the delete
 * request goes out. A successful response takes the same logout path as the logout dialog, which
 * clears the local user and finishes every activity.
 */
package com.brinotia.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.GameApplication;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.db.CityDB;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.model.CityModel;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.ActivityManager;
import com.brinotia.base.util.GlideUtils;
import com.brinotia.base.util.PermissionUtils;
import com.brinotia.base.util.PhotoUtils;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;
import com.brinotia.user.api.GameUserInterface;
import com.brinotia.user.db.BasicUserDao;
import com.brinotia.user.dialog.SelectCityDialog;
import com.brinotia.user.dialog.SelectSexDialog;
import com.brinotia.user.dialog.TimelineUserInfoSyncDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AccountSettingActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_account_setting;
    }

    /**
     * Looked up once in onCreate; initUser checks both for null, so a layout without these rows
     * still renders the rest.
     */
    protected TextView tvUserSex;
    protected TextView tvUserCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("账号与安全");

        tvUserSex = findViewById(R.id.tv_user_sex);
        tvUserCity = findViewById(R.id.tv_user_city);

        initUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate's call as well, so on first launch initUser runs twice; here it
        // refreshes the screen when returning from RenameActivity, CommentActivity or a
        // dialog-driven change.
        initUser();
    }

    /**
     * Rebuilds every field from the current user and, on each run, also writes deviceId, nickname
     * and avatar into BasicUserDao.
     */
    protected void initUser() {
        // Requires a current user; a null result from getCurrentUser would throw on the next line.
        UserMetaData basicUser = GameApplication.getInstance().getCurrentUser();

        GlideUtils.setCircleImage(this, findViewById(R.id.iv_user_avatar), basicUser.getAvatar(), R.drawable.icon_head_default4);
        TextView tvUserName = findViewById(R.id.tv_user_name);
        tvUserName.setText(basicUser.getNickName());
        TextView tvWecaht = findViewById(R.id.tv_user_wechat);
        // The label is chosen by unionId: empty shows unbound, a "UID" prefix shows QQ, an
        // "AIWORD_" prefix shows local-device login, and anything else shows WeChat. For example,
        // "AIWORD_x" gives 本机登录.
        if (StringUtil.isEmpty(basicUser.getUnionId())) {
            tvWecaht.setText("未绑定");
        } else if (basicUser.getUnionId().startsWith("UID")) {
            tvWecaht.setText("已绑定QQ");
        } else if (basicUser.getUnionId().startsWith("AIWORD_")) {
            tvWecaht.setText("本机登录");
        } else {
            tvWecaht.setText("已绑定微信");
        }


        BasicUserDao.getInstance().saveOrUpdate(basicUser.getDeviceId(), basicUser.getNickName(), basicUser.getAvatar());
        if (tvUserSex != null) {
            // sex 1 shows male and 2 shows female; 0 or any other value shows 保密.
            if (basicUser.getSex() == 1) {
                tvUserSex.setText("男");
            } else if (basicUser.getSex() == 2) {
                tvUserSex.setText("女");
            } else {
                tvUserSex.setText("保密");
            }
        }
        if (tvUserCity != null) {
            // Starts as 保密 and is replaced only when cityId is positive and CityDB finds a
            // matching city, so an unknown id also stays 保密.
            tvUserCity.setText("保密");
            if (basicUser.getCityId() > 0) {
                CityModel cityModel = CityDB.findCityDetail(basicUser.getCityId());
                if (cityModel != null) {
                    tvUserCity.setText(cityModel.getFullAreaName());
                }
            }
        }
    }


    /**
     * Returns quietly when there is no current user. Otherwise it edits sex on the shared user
     * object, syncs it and redraws through initUser.
     */
    public void changeSex(View view) {
        UserMetaData basicUser = GameApplication.getInstance().getCurrentUser();
        if (basicUser == null) {
            return;
        }
        new SelectSexDialog(this, basicUser.getSex(), (sex, sexName) -> {
            basicUser.setSex(sex);
            GameApplication.getInstance().getSyncService().changeMetadata(basicUser);
            initUser();
        }).show();
    }

    public void changeLocation(View view) {
        UserMetaData basicUser = GameApplication.getInstance().getCurrentUser();
        if (basicUser == null) {
            return;
        }
        // The callback can receive a null city; in that case nothing is changed or synced.
        SelectCityDialog selectCityDialog = new SelectCityDialog(this, basicUser.getCityId(), (city, cityName) -> {
            if (city != null) {
                basicUser.setCityId(city.getAreaId());
                GameApplication.getInstance().getSyncService().changeMetadata(basicUser);
                initUser();
            }
        });
        selectCityDialog.show();
    }

    public void changeAvatar(View view) {
        TimelineUserInfoSyncDialog dialog = new TimelineUserInfoSyncDialog(this);
        dialog.show();
    }

    public void chaneNickName(View view) {
        startToActivity(RenameActivity.class);
    }

    public void chaneComment(View view) {
        startToActivity(CommentActivity.class);
    }

    /**
     * First of two confirmations. If the checkbox is not ticked, a toast asks for it and the
     * dialog stays open. Ticking and confirming opens deleteDoubleConfirm and dismisses this
     * dialog.
     */
    public void deleteUser(View view) {
        AiwordDialog.showCheckableDialog(
                AccountSettingActivity.this,
                "注销提示", "注销账号后，您的信息将从服务器删除，关卡和金币数据将会丢失且无法找回，你确定要注销账号吗？",
                "注销账号", "返回",
                "确认注销账号", null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        deleteDoubleConfirm();
                    }

                    @Override
                    public void submit(Dialog dialog, boolean checked) {
                        // The checked flag guards the no-argument submit, which carries the real
                        // action; dismissal happens only after that action has started.
                        if (!checked) {
                            ToastUtil.showSystemLongToast(getApplicationContext(), "请勾选确认注销");
                            return;
                        }
                        submit();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Second confirmation, whose text says deletion completes after 3 days and that logging in
     * within that time keeps the account. Confirming sends deleteUserInfo with the application key
     * and the user's device id.
     */
    private void deleteDoubleConfirm() {
        AiwordDialog.showCheckableDialog(
                AccountSettingActivity.this,
                "注销再次确认", "请再次确认，您的账号将于3天后彻底删除且无法找回，若3天内再次登录，此账号将会被保留。",
                "注销账号", "返回",
                "确认注销此账号", null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        // Assumes a current user; a null here would throw at getDeviceId.
                        UserMetaData basicUser = GameApplication.getInstance().getCurrentUser();
                        //执行删除
                        BaseUrlConfig.buildRankServer()
                                .create(GameUserInterface.class)
                                .deleteUserInfo(GameApplication.getInstance().getKey(), basicUser.getDeviceId())
                                .enqueue(new AiwordCallback<BaseResponse<UserMetaData>>() {
                                    @Override
                                    public void onSuccess(BaseResponse<UserMetaData> response) {
                                        // A delivered response can still report a server-side
                                        // failure, so isSuccess is checked. Only a success logs
                                        // the user out locally, and a failure shows the server
                                        // message.
                                        if (response.isSuccess()) {
                                            logout();
                                        } else {
                                            ToastUtil.showSystemLongToast(getApplicationContext(), "注销失败：" + response.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        // On a request failure only a toast appears, and the local
                                        // account is left as it was.
                                        ToastUtil.showSystemLongToast(getApplicationContext(), "注销失败：" + msg);
                                    }
                                });

                    }

                    @Override
                    public void submit(Dialog dialog, boolean checked) {
                        if (!checked) {
                            ToastUtil.showSystemLongToast(getApplicationContext(), "请勾选确认注销");
                            return;
                        }
                        submit();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A missing or not-logged-in user gets a toast instead of the confirmation dialog.
     */
    public void showLogout(View view) {
        UserMetaData user = GameApplication.getInstance().getCurrentUser();
        if (user == null || !user.isLoggin()) {
            ToastUtil.showSystemLongToast(this, "你尚未注册/登录");
            return;
        }
        AiwordDialog.showDialog(this,
                "退出登录",
                "确定要退出登录吗？", "确定", "取消", null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        logout();
                    }
                });
    }

    /**
     * Shows the login binding flow with the true flag, then deletes the local user through the
     * sync service, then finishes every activity tracked by ActivityManager.
     */
    private void logout() {
        GameApplication.getInstance().showLoginBingding(this, true);
        GameApplication.getInstance().getSyncService().deleteLocalUser();
        ActivityManager.finishAllActivity();
    }

    /**
     * A logged-in user only gets the 已绑定 toast via checkBinded, which subclasses can override;
     * anyone else is sent to the login binding flow. getCurrentUser is not null-checked here.
     */
    public void wechatLogin(View view) {
        if (GameApplication.getInstance().getCurrentUser().isLoggin()) {
            checkBinded();
            return;
        }
        GameApplication.getInstance().showLoginBingding(AccountSettingActivity.this);
    }

    protected void checkBinded() {
        ToastUtil.showSystemLongToast(this, "已绑定");
    }

    /**
     * Needs storage permission first. If it is missing, the method requests it with code 1024 and
     * returns, showing a settings hint when forceRequestPermission returns false. The picker opens
     * only on a later call, once permission is granted.
     */
    private void showTypeDialog() {
        if (!PermissionUtils.hasPermission(getApplicationContext(), PERMISSIONS_STORAGE)) {
            if (!PermissionUtils.forceRequestPermission(AccountSettingActivity.this, PERMISSIONS_STORAGE,
                    1024, "存储权限说明", "用于从相册中选择图片")) {
                PermissionUtils.tipPermission(this, "当前功能需要访问您的相册，请先在权限管理中允许读写存储");
            }
            return;
        }
        PhotoUtils.selectAndCrop(AccountSettingActivity.this, new PhotoUtils.PhotoResultHandler(AccountSettingActivity.this) {
            @Override
            protected void handlePhotoSelected(List<String> imageList) {
                // Only the first picked image is used; an empty list does nothing.
                if (imageList.size() > 0) {
                    // The image is loaded into the avatar view before anything is synced. If
                    // loading throws, the error is toasted and nothing is sent.
                    try {
                        Glide.with(AccountSettingActivity.this)
                                .load(imageList.get(0))
                                .apply(RequestOptions.fitCenterTransform())
                                .into((ImageView) findViewById(R.id.iv_user_avatar));
                    } catch (Exception e) {
                        ToastUtil.showSystemLongToast(getApplicationContext(), "更改头像失败，请重试");
                        ToastUtil.showSystemLongToast(getApplicationContext(), e.getMessage());
                        return;
                    }
                    //上传服务器
                    GameApplication.getInstance().getSyncService().changeMetadata(imageList.get(0), null, null, null, null, null);
                    ToastUtil.showSystemLongToast(getApplicationContext(), "更改头像成功");
                }
            }

            @Override
            protected void handlePhotoFailed(String message) {
                ToastUtil.showSystemLongToast(getApplicationContext(), "更改头像失败：" + message);
            }
        });
    }
}
