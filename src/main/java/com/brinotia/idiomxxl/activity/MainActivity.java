/*
 * Main menu screen of the idiom game: it wires the mode buttons to their screens, slides them in
 * on each resume, and runs startup checks for forced relogin, app upgrade, the daily check-in
 * bonus and yesterday's challenge reward. A main-thread Handler sequences deferred work: it runs
 * data initialisation after onCreate, toggles the floating video-ad icon, and polls the video ad
 * manager every ten minutes. The ad listener feeds back into that Handler, and a completed video
 * adds random gold through SyncDataService. The check-in and reward paths also read and rewrite
 * the user info held by SyncDataService.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.ad.video.VideoAdListener;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.component.AiwordDialog;
import com.brinotia.base.db.dao.SettingDao;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.BaseDateUtil;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.MarketUtils;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.interfaces.DialogBtnOnClickListener;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeReward;
import com.brinotia.idiomxxl.model.start.ExtraProperty;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.utils.SignUtil;
import com.brinotia.idiomxxl.view.AlertDialogUtil;
import com.brinotia.idiomxxl.view.ChallengeMenuViewDialog;
import com.brinotia.idiomxxl.view.CheckInDayDialogUtil;
import com.brinotia.idiomxxl.view.FlyImage;
import com.brinotia.idiomxxl.view.helper.DialogMessage;

import java.util.Date;

public class MainActivity extends MyBaseActivity implements View.OnClickListener {

    private Button btnRanking;
    private Button btnSetting;
    private Button btnIdiomClear;

    private Button btnGuessIdiom, btnExplain, btnTableChain, btnMoreGame, btnMakeMoney2;
    private Button btnChallenge;
    /**
     * Overlay panel for the challenge menu; while it is open the back key only closes it, before
     * the double-press exit logic is reached.
     */
    private ChallengeMenuViewDialog challengeMenuViewDialog;

    private TextView tvMoreGameNum;

    private UserInfoDAO userInfoDAO;

    /**
     * Screen width in pixels, read once in initView and used in onResume to place the floating ad
     * icon.
     */
    private int screenWidth;

    private final String tag = MainActivity.class.getSimpleName();

    /**
     * Handler message codes; WHAT_VIDEO_AD_CHECK reposts itself, so onDestroy must remove it to
     * end the loop.
     */
    private static final int WHAT_INITDATA = 1001;
    // 显示浮动广告图标
    private static final int WHAT_SHOW_FLY_IMAGE = 10005;
    // 隐藏浮动广告图标
    private static final int WHAT_HIDE_FLY_IMAGE = 10006;
    // 定时检查视频广告是否就绪
    private static final int WHAT_VIDEO_AD_CHECK = 10009;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        //防破解检测
        SignUtil.checkAppSign(activity);
        // Posted rather than called directly, so initData, and with it the check-in dialog, runs
        // on a later pass of the main looper after onCreate has returned.
        handler.sendEmptyMessage(WHAT_INITDATA);

       // Starts the self-repeating ad check; handleMessage reads videoManager, which onResume
       // assigns.
       handler.sendEmptyMessage(WHAT_VIDEO_AD_CHECK); // 检查广告

        /** 强制重新登录 */
        if (SyncDataService.getInstance().getInfoBean(this).isReloginNeeded()) {
            startToActivity(LoginActivity.class);
        }

        //比较版本号
        checkUpdate();
        // The upgrade and challenge-reward dialogs are requested independently, so both can appear
        // in the same launch.
        checkChallenge();
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d(tag, tag + " onResume***********");
        // Runs on every resume, so the buttons slide in again each time the user comes back to the
        // menu.
        showBtnsAnim();
        //刷新奖励广告
        videoManager = VideoAdManager.getInstance(this, videoListener);
        videoManager.load();

        // Restarts the floating icon's motion, which onPause stops; the second argument is the
        // screen width minus 60 dp in pixels, e.g. 1080 - 180 = 900 on a screen with density 3.0.
        flyImage.init(0, screenWidth - AppUtils.dip2px(activity, 60), 10, 10);
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.e(TAG + " NewVideoAdManager Main  onPause**********");

        // Stops the floating icon's motion while the menu is not visible.
        flyImage.stop();
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        L.d(tag, tag + " initView***********");
        screenWidth = AppUtils.getScreenWidth(activity);

        flyImage = findViewById(R.id.img_fly);
        flyImage.setOnClickListener(this);

        btnRanking = findView(R.id.btn_rank);
        btnSetting = findView(R.id.btn_setting);

        btnIdiomClear = findView(R.id.btn_idiomclear);

        btnGuessIdiom = findView(R.id.btn_guess_idiom);
        btnExplain = findView(R.id.btn_explain);
        btnTableChain = findView(R.id.btn_tablechain);
        btnMakeMoney2 = findView(R.id.btn_makemoney2);
        btnMoreGame = findView(R.id.btn_moregame);
        tvMoreGameNum = findView(R.id.tv_moregame_num);

        btnRanking.setOnClickListener(this);
        btnSetting.setOnClickListener(this);

        btnIdiomClear.setOnClickListener(this);

        btnGuessIdiom.setOnClickListener(this);
        btnExplain.setOnClickListener(this);
        btnTableChain.setOnClickListener(this);

        btnMakeMoney2.setOnClickListener(this);
        btnMoreGame.setOnClickListener(this);
        btnChallenge = findView(R.id.btn_challenge);
        btnChallenge.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // challenge mode is turned off; the rank button below follows the same rule.
        btnChallenge.setVisibility(Constants.hideChallenge ? View.INVISIBLE : View.VISIBLE);

        challengeMenuViewDialog = findView(R.id.dialogview_challenge);

        if (Constants.hideRank) {
            // 隐藏排行榜
            btnRanking.setVisibility(View.INVISIBLE);
        } else {
            btnRanking.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Opened here and closed in onDestroy.
        userInfoDAO = new UserInfoDAO(activity);
        // The ad icon starts hidden; a WHAT_SHOW_FLY_IMAGE message reveals it once a video is
        // ready.
        flyImage.setVisibility(View.INVISIBLE);

        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
        // Repairs stored progress so both values are at least 1 while keeping valid ones, e.g.
        // level 0 and grade 3 become level 1 and grade 3, and the corrected bean is written back
        // at once.
        if (infoBean.getLevel() < 1 || infoBean.getGrade() < 1) {
            infoBean.setLevel(infoBean.getLevel() < 1 ? 1 : infoBean.getLevel());
            infoBean.setGrade(infoBean.getGrade() < 1 ? 1 : infoBean.getGrade());
            //本地参数错误
            SyncDataService.getInstance().updateUserInfo(activity, infoBean);
            L.d(tag + " initData update error data level=" + infoBean.getLevel()
                    + " grade=" + infoBean.getGrade());
        }

        // An invalid guess-idiom level restarts that mode at level 1, sub-level 0.
        if (infoBean.getGuessIdiomLevel() < 1) {
            infoBean.setGuessIdiomLevel(1);// 从第一关开始
            infoBean.setGuessIdiomSubLevel(0);
            //本地参数错误
            SyncDataService.getInstance().updateUserInfo(activity, infoBean);
            L.d(tag + " initData update error data guessIdiomLevel=" + infoBean.getGuessIdiomLevel()
                    + " guessIdiomSubLevel=" + infoBean.getGuessIdiomSubLevel());
        }
        // Called last, after any progress repair above has been saved.
        getCheckInDayGold(); // 每日登录显示
    }

    /**
     * 每日签到
     */
    private void getCheckInDayGold() {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
        // Returns without a dialog when no user info is stored.
        if (infoBean == null) {
            return;
        }
        String preDay = infoBean.getLastLoginDay();

        // The check compares date strings, not dates: the dialog appears when no day is stored or
        // today's formatted string sorts after the stored one, so the BaseDateUtil format must
        // sort the same way as calendar days. A stored day equal to today shows nothing.
        if (preDay == null || TextUtils.isEmpty(preDay) ||
                BaseDateUtil.getSimpleDateFormat(new Date()).compareTo(preDay) > 0) {
            // 需弹出签到框
            CheckInDayDialogUtil.getInstance().showCheckInDayDialog(activity, infoBean,
                    new CheckInDayDialogUtil.CheckInDayDialogBtnOnClickListener() {
                @Override
                public void onDone(DialogMessage dialogMessage, int continueDay, int gold) {
                    //签到成功
                    ToastUtil.showSystemToast(MainActivity.this, "领取成功~", Toast.LENGTH_SHORT);
                    //更新账户
                    InfoBean bean = SyncDataService.getInstance().getInfoBean(activity);
                    bean.setLastLoginDay(BaseDateUtil.getSimpleDateFormat(new Date()));
                    bean.setContinueLoginDay(continueDay);
                    SyncDataService.getInstance().updateUserInfo(activity, bean);
                    // Gold is added through the service after the login fields are saved.
                    SyncDataService.getInstance().addGold(activity, gold);
                    // 关闭对话框
                    dialogMessage.dialogInterface.dismiss();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (userInfoDAO != null) {
            userInfoDAO.closeDB();
            userInfoDAO = null;
        }

        // Drops the pending repeat of the ten-minute ad check so the Handler stops polling once
        // the screen is gone.
        handler.removeMessages(WHAT_VIDEO_AD_CHECK);
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means none yet, so
     * the first press always shows the hint.
     */
    long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键，点击按钮回转
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open challenge panel consumes the back press; only when it is closed does the
            // back key reach the exit check below.
            if (challengeMenuViewDialog != null
                    && challengeMenuViewDialog.isShowing()) {
                challengeMenuViewDialog.dismiss();
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Exit needs two back presses within 2000 ms: a press at 10000 ms shows the hint; a
            // second at 11500 ms (1500 ms later) exits, while one at 12500 ms shows the hint again
            // and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                //两次点击间隔大于2秒，视为点击无效
                ToastUtil.showSystemToast(this, "连续点击两次退出", Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();

                return true;
            } else {
                //按键间隔小于2秒，视为双击
                // 释放音乐播放器资源
                BgMusicPlayUtil.destoryPlayer(activity);
                BgMusicPlayUtil.destoryPlayServer(activity);

                System.exit(0);
                lastBackPressTime = 0;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    FlyImage flyImage;

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each menu button opens its screen with a plain Intent; the challenge button shows the
        // overlay panel instead, and the floating icon asks for confirmation before playing a
        // video.
        switch (v.getId()) {
            case R.id.btn_idiomclear:

                intent = new Intent(this, IdiomxxlLevel1Activity.class);
                startActivity(intent);
                break;
            case R.id.btn_makemoney2:
                intent = new Intent(this, IdiomxxlMakeMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_rank:
                intent = new Intent(this, RankActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_guess_idiom:
                intent = new Intent(this, IdiomxxlGuessLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_setting:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_explain:
                intent = new Intent(this, ExplainMainActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_tablechain:
                intent = new Intent(this, IdiomxxlTableChainLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_moregame:
                intent = new Intent(this, OtherGameListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_challenge:
                challengeMenuViewDialog.showDialogView();
                break;
            case R.id.img_fly:
                // 现正好有视频广告， 则展示
                AlertDialogUtil.DialogContent content = new AlertDialogUtil.DialogContent("观看视频可随机获得100 - 200金币。",
                        false, false, true, true, new DialogBtnOnClickListener() {
                    @Override
                    public void onSubmit(DialogMessage dialogMessage) {
                        // Gold is not granted here; videoListener.onComplete awards it after the
                        // video ends.
                        videoManager.show(); // 正好有视频广告
                        handler.sendEmptyMessage(WHAT_HIDE_FLY_IMAGE);// 隐藏小广告图标
                    }

                    @Override
                    public void onCancel(DialogMessage dialogMessage) {

                    }
                });

                AlertDialogUtil.showMyAlertDialog(activity, content);

                break;
            default:
                break;
        }
    }

    /**
     * 按钮动画
     */
    private void showBtnsAnim() {
        // These locals shadow the field, so the animation uses the screen size at the time of each
        // resume.
        int screenWidth = AppUtils.getScreenWidth(activity);
        int screenHeight = AppUtils.getScreenHeight(activity);

        // 动画
        TranslateAnimation translateAnimation;
        // Each button starts half a screen width away horizontally and slides to its layout
        // position in 700 ms, speeding up. Clear-mode comes from the upper left, table chain from
        // the upper right, and guess-idiom and more-games from a quarter screen height below on
        // the left and right. On a 1080 x 1920 screen the first starts at (-540, -960).
        translateAnimation = new TranslateAnimation(-screenWidth / 2, 0, -screenHeight / 2, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(false);// true图片停在动画结束位置
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        btnIdiomClear.startAnimation(translateAnimation);

        translateAnimation = new TranslateAnimation(screenWidth / 2, 0, -screenHeight / 2, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(false);// true图片停在动画结束位置
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        btnTableChain.startAnimation(translateAnimation);

        translateAnimation = new TranslateAnimation(-screenWidth / 2, 0, screenHeight / 4, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(false);// true图片停在动画结束位置
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        btnGuessIdiom.startAnimation(translateAnimation);

        translateAnimation = new TranslateAnimation(screenWidth / 2, 0, screenHeight / 4, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setFillAfter(false);// true图片停在动画结束位置
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        btnMoreGame.startAnimation(translateAnimation);

    }

    /**
     * 挑战奖励
     */
    private void checkChallenge() {
        // Asks the rank server for the previous challenge's reward for this installation's id;
        // only the success callback is overridden here.
        HttpUrlConfig.buildRankServer().create(RankInterface.class)
                .getPreChallengeReward(UUIDUtils.getInstallationId(getApplicationContext()))
                .enqueue(new AiwordCallback<BaseResponse<ModelChallengeReward>>() {

                    @Override
                    public void onSuccess(BaseResponse<ModelChallengeReward> baseResponse) {
                        ModelChallengeReward modelChallengeReward = baseResponse.getResult();
                        if (modelChallengeReward != null) {
                            // the menu's challenge panel shows the saved rank
                            ChallengeSharedPUtil.saveChallengeReward(activity, JsonUtils.GSON.toJson(modelChallengeReward));
                        }
                        //检查并领取挑战奖励
                        receiveRewardGold(modelChallengeReward);
                    }
                });
    }

    private void receiveRewardGold(ModelChallengeReward modelChallengeReward) {
        L.d(TAG+" receiveRewardGold modelReward=" + modelChallengeReward);
        // Nothing is granted when there is no reward, the server marks it received, or the amount
        // is not positive.
        if (modelChallengeReward == null || modelChallengeReward.isReceived() || modelChallengeReward.getGold() <= 0) {
            // 没有可通领取的奖励
            return;
        }

        // Gold is credited before the dialog, so the balance read next already includes it; e.g.
        // 500 gold plus a 50 reward shows 550.
        SyncDataService.getInstance().addGold(getApplicationContext(), modelChallengeReward.getGold());
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
        AiwordDialog.showDialog(this, "每日挑战奖励",
                "恭喜您获得昨天<每日挑战>活动奖励金币 " + modelChallengeReward.getGold() + " 金币，现已入账，您目前的金币为：" + infoBean.getGold() + " 金币",
                "今日挑战", "返回", null,
                new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        startActivity(new Intent(activity, ChallengeGameActivity.class));
                    }
                });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Without server extras there is no upgrade target, so no dialog is shown.
        if (Constants.extras == null) return;

        ExtraProperty property = Constants.getExtras();

        int cur = AppUtils.getVersionCode(getApplicationContext());
        // Only builds older than upgradeCode are prompted; e.g. installed 7 with target 8
        // continues past this line.
        if (cur >= property.upgradeCode) return;

        // The skip flag is keyed by the target version code, so ignoring one release does not hide
        // the prompt for a later one.
        boolean isSkip = SettingDao.getInstance(getApplicationContext()).
                getBooleanValue("KEY_SKIP_VERSION_" + Constants.getExtras().upgradeCode, false);
        // Skipping is honoured only at or above upgradeMinCode; a build below the minimum is
        // prompted on every launch whatever the flag says.
        if (cur >= property.upgradeMinCode && isSkip) return;

        String title = property.upgradeTitle;
        String content = property.upgradeContent;
        String checkbox = null;
        String btn2 = null;

        // 低于最低版本时强制升级，不提供跳过选项
        if (cur >= property.upgradeMinCode) {
            // With target 8 and minimum 6, build 7 gets the decline button and the ignore
            // checkbox, while build 5 gets only the upgrade button.
            btn2 = "暂不升级";
            checkbox = "忽略此版本";
        }

        AiwordDialog.showCheckableDialog(this, title, content,
                "立即升级", btn2, checkbox, null, new AiwordDialog.DialogListener() {
                    @Override
                    public void submit() {
                        // Opens the app-store page for this package.
                        MarketUtils.showMarket(activity, activity.getPackageName());
                    }

                    @Override
                    public void check(boolean check) {
                        // Stores the checkbox state as the text "true" or "false", which
                        // getBooleanValue reads back on the next launch.
                        SettingDao.getInstance(getApplicationContext())
                                .saveSetting("KEY_SKIP_VERSION_" + Constants.getExtras().upgradeCode, String.valueOf(check));
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * 视频资源准备就绪， 需要更改浮动的按钮的状态
     */
    private void doOnAdShowReady() {
        // Posting the message keeps the visibility change on the Handler's thread.
        handler.sendEmptyMessage(WHAT_SHOW_FLY_IMAGE);
    }

    /**
     * Created during field initialisation on the main thread, so every message, including those
     * posted from the ad listener, is handled on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_INITDATA) {
                initData();
            } else if (msg.what == WHAT_SHOW_FLY_IMAGE) {
                flyImage.setVisibility(View.VISIBLE);
            } else if (msg.what == WHAT_HIDE_FLY_IMAGE) {
                flyImage.setVisibility(View.INVISIBLE);
            } else if (msg.what == WHAT_VIDEO_AD_CHECK) {
                // 检查广告的播放
                L.d(TAG + " WHAT_CHECK_ADLOAD isAdLoaded=" + videoManager.isReady());
                // When no video is ready, the icon is left as it was.
                if (videoManager.isReady()) {
                    doOnAdShowReady();
                }
                // Clearing before reposting keeps a single pending check even when onReady has
                // posted extra ones, so polling stays at one every 600000 ms.
                handler.removeMessages(WHAT_VIDEO_AD_CHECK);
                handler.sendEmptyMessageDelayed(WHAT_VIDEO_AD_CHECK, 10 * 60 * 1000);
            }
        }
    };

    /**
     * Callbacks from the video ad manager; this listener is passed to it in onResume.
     */
    private VideoAdListener videoListener = new VideoAdListener() {
        @Override
        public void onReady() {
            // 准备ok
            handler.sendEmptyMessage(WHAT_VIDEO_AD_CHECK);
        }

        @Override
        public void onComplete(int status) {
            handler.sendEmptyMessage(WHAT_HIDE_FLY_IMAGE);
            // Math.random() is in [0, 1), so the cast gives 0 to 99 and the reward is 100 to 199
            // gold; e.g. 0.734 gives 73 + 100 = 173. The status argument is not read.
            int gold = (int) (Math.random() * 100) + 100;
            ToastUtil.showSystemLongToast(MainActivity.this, "观看视频获得" + gold + "金币~");
            SyncDataService.getInstance().addGold(getApplicationContext(), gold);

        }
    };

}
