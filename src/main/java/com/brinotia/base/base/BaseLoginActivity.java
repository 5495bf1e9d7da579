package com.brinotia.base.base;

import android.os.Bundle;
import android.view.View;

import com.brinotia.GameApplication;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;
import com.brinotia.sns.LoginListener;
import com.brinotia.sns.QQManager;
import com.brinotia.sns.WeixinManager;
import com.brinotia.sns.model.LoginToken;
import com.brinotia.sns.model.LoginUser;

/**
 * Login screen of a game: WeChat sign-in (and QQ when isQQEnable), whose accounts go to
 * processLoginUser; users with admin roles also get the admin entries showUnion and showDevice.
 */
public abstract class BaseLoginActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("登录");
        findView(R.id.btn_login_qq).setVisibility(isQQEnable() ? View.VISIBLE : View.GONE);
        UserMetaData user = GameApplication.getInstance().getCurrentUser();
        boolean admin = user != null && !StringUtil.isEmpty(user.getAdminRoles());
        findView(R.id.layout_login_admin).setVisibility(admin ? View.VISIBLE : View.GONE);
    }

    /**
     * The signed-in account; what to do with it is the app's.
     */
    protected abstract void processLoginUser(LoginUser loginUser);

    public void wechatLogin(View view) {
        WeixinManager.login(this, loginListener);
    }

    public void qqLogin(View view) {
        QQManager.login(this, loginListener);
    }

    /**
     * The answer of either sign-in.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(LoginToken loginToken) {
            // Without fetchUnionId only the token's union id is known.
            LoginUser user = fetchUnionId() ? loginToken.getUser()
                    : new LoginUser(loginToken.getUnionid(), null, 0, null, null);
            processLoginUser(user);
        }

        @Override
        public void onError(String message) {
            ToastUtil.showSystemLongToast(activity, "授权失败：" + message);
        }
    };

    /**
     * Admin login by union id; apps with such a lookup override it.
     */
    public void showUnion(View view) {
    }

    /**
     * Admin login by device id; apps with such a lookup override it.
     */
    public void showDevice(View view) {
    }

    protected void loginDone() {
        finish();
    }

    /**
     * Whether the whole account (union id, nickname, sex, city, avatar) is fetched after sign-in.
     */
    public boolean fetchUnionId() {
        return false;
    }

    protected boolean isQQEnable() {
        return false;
    }
}
