/*
 * A settings screen that shows and toggles three persisted switches (background music, tip tones
 * and the pay-confirmation dialog) and shows the signed-in user. onCreate binds the label views
 * and then fills them from the stored settings. onResume refreshes the user header each time the
 * screen comes back. Each toggle handler reads the current setting, stores its inverse and
 * repaints the matching label: white for enabled, red for disabled. A delayed music start and a
 * post-login user refresh come back through handleMsg as messages on the inherited handler.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.base.activity.FeedbackActivity;
import com.brinotia.base.component.ShareDialog;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.base.player.PlayerService;
import com.brinotia.base.player.WarningToneUtil;
import com.brinotia.base.util.GlideUtils;
import com.brinotia.base.util.StringUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.net.BaseHttpUtil;
import com.brinotia.base.util.setting.BaseAppSetUtil;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.utils.LoginUtils;
import com.brinotia.idiomxxl.view.AlertDialogUtil;
import com.brinotia.user.activity.AccountSettingActivity;

public class SettingActivity extends MyBaseActivity {

    /**
     * Message code that doMusicItemOnClick posts one second after starting PlayerService;
     * handleMsg turns it into a call that plays the default background music.
     */
    public static final int WHAT_PLAY_BGMUSIC = 100;
    private TextView tv_music;
    private TextView tvPayDialog;

    private TextView tvTipMusic;//音调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes into the three label fields
        // that initView looks up.
        initView();
        initData();
        setHeaderText("设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the user on every resume, so the header shows any login or account change made
        // on another screen.
        initUser();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_setting;
    }

    private void initView() {
        tv_music = findView(R.id.tv_music);
        tvTipMusic = findView(R.id.tv_tipmusic);

        tvPayDialog = findView(R.id.tv_ispaydialog);
    }

    public void showLogin(View view) {
        // An empty unionId counts as signed out. The login flow then gets the handler so it can
        // post REFRESH_USER back; a signed-in user goes to the account settings screen instead.
        if (StringUtil.isEmpty(SyncDataService.getInstance().getInfoBean(getApplicationContext()).getUnionId())) {
            LoginUtils.showLogin(this, handler);
        } else {
            startToActivity(AccountSettingActivity.class);
        }
    }

    public void showMusic(View view) {
        doMusicItemOnClick();
    }

    private void initData() {
        boolean isBgMusicAble = BgMusicPlayUtil.isBgMusicAble(activity);
        tv_music.setText(isBgMusicAble ? "已开启" : "已关闭");
        tv_music.setTextColor(isBgMusicAble ? Color.WHITE : Color.RED);

        boolean isTipMusicAble = WarningToneUtil.isTipMusicAble(activity);
        tvTipMusic.setText(isTipMusicAble ? "已开启" : "已关闭");
        tvTipMusic.setTextColor(isTipMusicAble ? Color.WHITE : Color.RED);

        boolean isPayDialog = BaseAppSetUtil.isShowPayDialog(activity);
        tvPayDialog.setText(isPayDialog ? "已开启" : "已关闭");
        // Follows the same white-for-enabled, red-for-disabled rule as the other labels, with the
        // condition written negated.
        tvPayDialog.setTextColor(!isPayDialog ? Color.RED : Color.WHITE);

        initUser();
    }

    private void initUser() {
        InfoBean user = SyncDataService.getInstance().getInfoBean(getApplicationContext());
        // The name and avatar views are looked up by id on each call rather than cached in fields.
        TextView userName = findViewById(R.id.tv_user_name);
        if (StringUtil.isEmpty(user.getUnionId())) {
            // When signed out, an empty avatar URL is passed so the default head drawable shows,
            // and the name label shows a tap-to-log-in prompt.
            GlideUtils.setCircleImage(getApplicationContext(), findViewById(R.id.iv_user_avatar), "", R.drawable.icon_head_default4);
            userName.setText("点击登录");
        } else {
            GlideUtils.setCircleImage(getApplicationContext(), findViewById(R.id.iv_user_avatar), user.getAvatar(), R.drawable.icon_head_default4);
            userName.setText(user.getNickName());
        }
    }

    public void showEffort(View view) {
        doTipItemOnClick();
    }

    public void showFeedback(View view) {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    public void showAbout(View view) {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    public void showGoldConfirm(View view) {
        // isConfirm holds the new value, the inverse of the stored one. It is saved first, and the
        // label is then painted from it.
        boolean isConfirm = !BaseAppSetUtil.isShowPayDialog(activity);
        BaseAppSetUtil.updateShowPayDialog(activity, isConfirm);

        tvPayDialog.setText(isConfirm ? "已开启" : "已关闭");
        tvPayDialog.setTextColor(isConfirm ? Color.WHITE : Color.RED);
    }

    private void doMusicItemOnClick() {
        // isPlay is the state before the click. The setting is flipped at once, and the branches
        // below act on this old value.
        boolean isPlay = BgMusicPlayUtil.isBgMusicAble(activity);
        BgMusicPlayUtil.setBgMusicEnable(activity, !isPlay);
        if (!isPlay) {
            // Only the switch from off to on starts PlayerService and queues WHAT_PLAY_BGMUSIC
            // with a 1000 ms delay. Switching off here changes only the stored flag and the label.
            startService(new Intent(getApplicationContext(), PlayerService.class));
            handler.sendEmptyMessageDelayed(WHAT_PLAY_BGMUSIC, 1000);
        }
        if (isPlay) {
            tv_music.setText("已关闭");
            tv_music.setTextColor(Color.RED);
            ToastUtil.showSystemLongToast(activity, "您已关闭背景音乐");
        } else {
            tv_music.setText("已开启");
            tv_music.setTextColor(Color.WHITE);
            ToastUtil.showSystemLongToast(activity, "背景音乐已开启");
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Any message code other than these two is ignored.
        switch (msg.what) {
            case WHAT_PLAY_BGMUSIC:
                BgMusicPlayUtil.playDefaultBgMusic(activity);
                break;
            case LoginUtils.REFRESH_USER:
                initUser();
                break;
        }
    }

    private void doTipItemOnClick() {
        boolean isPlay = WarningToneUtil.isTipMusicAble(activity);
        WarningToneUtil.setTipMusicEnable(activity, !isPlay);
        // isPlay is flipped so that it holds the new state just saved, and the label is painted
        // from that.
        isPlay = !isPlay;
        tvTipMusic.setText(isPlay ? "已开启" : "已关闭");
        tvTipMusic.setTextColor(isPlay ? Color.WHITE : Color.RED);
    }

    public void shareApp(View view) {
        // With no network connection, an alert with no callbacks is shown instead of the share
        // dialog.
        if (!BaseHttpUtil.isNetConnected(activity)) {
            AlertDialogUtil.DialogContent dialogContent
                    = new AlertDialogUtil.DialogContent("您的网络已去打酱油了，无法分享和获取赠送金币，请先联网重试！", null, "", true, null);
            AlertDialogUtil.showMyAlertDialog(activity, dialogContent);
        } else {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.show();
        }
    }
}
