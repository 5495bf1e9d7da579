/*
 * Runs the timed daily idiom challenge: it fetches a day's list of idiom levels from the rank
 * server, plays them in order in XxlGameView, and starts each level with a 3-2-1-GO countdown.
 * Finishing the last level measures wall-clock seconds since the data arrived and posts that time,
 * unless it is slower than a positive stored best for today. playHandler is the one message loop
 * shared by the on-screen timer, the sound effects, the free-hint button animation and the polling
 * for a ready video ad. Paid hints cost rising amounts of gold; a watched video ad gives one free
 * hint. ChallengeSharedPUtil keeps today's played count and best score; initData adds a play, and
 * most failed submissions take it back.
 */
package com.brinotia.idiomxxl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.base.ad.video.VideoAdListener;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.component.ShareDialog;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.player.WarningToneUtil;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.L;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.base.util.net.BaseHttpUtil;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;
import com.brinotia.idiomxxl.R;
import com.brinotia.idiomxxl.api.RankInterface;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.config.HttpUrlConfig;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.interfaces.DialogBtnOnClickListener;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeData;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeLevel;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRank;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRankItem;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeResult;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.view.AlertDialogUtil;
import com.brinotia.idiomxxl.view.IdiomXxxPassedViewDialog;
import com.brinotia.idiomxxl.view.SimpleMarqueeTextView;
import com.brinotia.idiomxxl.view.XxlGameView;
import com.brinotia.idiomxxl.view.helper.DialogMessage;

import java.util.List;

/**
 * 每日挑战
 */
public class ChallengeGameActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * WHAT_UPDATE_TIME drives the per-second title timer. WHAT_INIT_PLAYER builds the tone player
     * 500 ms after onCreate.
     */
    private static final int WHAT_UPDATE_TIME = 98;
    private static final int WHAT_INIT_PLAYER = 99;

    private static final int PLAY_POPSTAR = 100;
    private static final int PLAY_MONEY = 110;

    private XxlGameView xxlGameView;

    Button btnAnswer;
    Button btnFree;
    Button btnHelp;
    private WarningToneUtil warningTone;
    private ModelChallengeData challengeData;

    private TextView tvFrom, tvTranslate;
    private TextView tvBeginAnim;
    private ScaleAnimation scaleAnimation;
    /**
     * Countdown step for the start of a level: 3, 2 and 1 show digits, 0 shows GO and loads the
     * board, and -1 hides the label.
     */
    private int gameBeginCountDown = 0;
    private TextView tvAnswer;
    private TextView tvSuggest;
    private TextView tvTitle;
    /**
     * Index into challengeData's level list; doOnAllRight moves it forward one level at a time.
     */
    private int curGameIndex = 0;
    /**
     * Only shown in the title. The score is taken from beginGameTime instead, so a late or skipped
     * tick does not change the result.
     */
    private int timeSecond = 0;
    private TextView tvGold;
    private long beginGameTime = 0;
    private IdiomXxxPassedViewDialog passedViewDialog;
    /**
     * Number of paid hints bought in this activity. It selects the price from showAnswerCoin, and
     * initData does not reset it, so prices keep rising across replays.
     */
    private int showAnswerCount = 0;
    public boolean isGameEnd = false;
    /**
     * Price of each paid hint by purchase order: the 1st costs 100 and the 5th costs 800. The 6th
     * and every later one cost 1000, the last entry.
     */
    private final int[] showAnswerCoin = {100, 200, 400, 600, 800, 1000};
    private SimpleMarqueeTextView tvUsersRank;//排行榜
    private TextView tvMyRank;//我的排名
    /**
     * Runs on the main thread, so the view updates in these cases need no extra posting.
     */
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_UPDATE_TIME:
                    // Reschedules itself every second; showPassedGrade and onDestroy remove it,
                    // and initData starts it again on a replay.
                    timeSecond++;
                    // Reschedules itself every second; showPassedGrade and onDestroy remove it,
                    // and initData starts it again on a replay.
                    playHandler.sendEmptyMessageDelayed(WHAT_UPDATE_TIME, 1000);
                    tvTitle.setText("时间：" + timeSecond);
                    break;
                case WHAT_INIT_PLAYER:
                    initMyPlayer();
                    break;
                case PLAY_POPSTAR:
                    warningTone.play(R.raw.pop_star);
                    break;
                case PLAY_MONEY:
                    warningTone.play(R.raw.money);
                    break;
                case 10004:
                    warningTone.play(R.raw.click);
                    break;
                case 10003:
                    warningTone.play(R.raw.answerright);
                    break;
                // 10005 slides the free-hint button in, and 10006 stops its animation and hides
                // it.
                case 10005:
                    showFreePayAnima(btnFree, true);
                    break;
                case 10006:
                    btnFree.clearAnimation();
                    btnFree.setVisibility(View.GONE);
                    break;
                // Polls for a ready video ad. Removing queued copies before posting again keeps at
                // most one poll pending, so repeated onReady calls do not stack several 5-second
                // loops. onDestroy removes it.
                case 10009:
                    if (videoManager.isReady()) {
                        doOnAdShowReady();
                    }
                    playHandler.removeMessages(10009);
                    playHandler.sendEmptyMessageDelayed(10009, 5 * 1000);
                    break;
            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_challengegame;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData's network callbacks and
        // updateGoldText use the views it binds. The tone player is created 500 ms later through
        // the handler.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        playHandler.sendEmptyMessageDelayed(WHAT_INIT_PLAYER, 500);
    }

    private void initView() {
        xxlGameView = findView(R.id.xxlgameview);
        xxlGameView.setActivity(this);
        xxlGameView.initView();

        btnAnswer = findViewById(R.id.btn_answer);
        btnAnswer.setOnClickListener(this);
        btnFree = findViewById(R.id.btn_free);
        btnFree.setOnClickListener(this);
        btnHelp = findViewById(R.id.btn_help);
        btnHelp.setOnClickListener(this);
        tvFrom = findView(R.id.tv_from);
        tvTranslate = findView(R.id.tv_translate);

        tvBeginAnim = findView(R.id.tv_gamebegin_ainm);

        tvBeginAnim.setVisibility(View.GONE);
        tvAnswer = findView(R.id.tv_answer);
        tvSuggest = findView(R.id.tv_suggest);
        tvTitle = findView(R.id.tv_title);
        tvGold = findView(R.id.tv_gold);
        tvUsersRank = findView(R.id.tv_usersrank);
        tvMyRank = findView(R.id.tv_myrank);

        // One shared animation for every countdown step: it shrinks the label from 3x to 0.1x
        // around its centre in 1 s. updateGame replaces its listener for each level.
        scaleAnimation = new ScaleAnimation(3.0f, 0.1f, 3.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(1000);

        // The pass dialog is a view inside the layout, not a separate window. It stays hidden
        // until showPassedGrade.
        passedViewDialog = findView(R.id.viewdialog_gamepassed);
        passedViewDialog.setVisibility(View.GONE);
        initGameListener();
    }


    /**
     * Resets the run state. It is also the replay path from the pass dialog. Without a network,
     * the exception dialog leaves the screen and no play is counted.
     */
    private void initData() {
        updateGoldText();
        curGameIndex = 0;
        timeSecond = 0;
        isGameEnd = false;
        if (!BaseHttpUtil.isNetConnected(context)) {
            String msg = "您的网络已经断开，为了避免跳转数据提交失败，请连接网络后重试";
            showExceptionDialog(msg);
            return;
        }

        // The play is counted before the fetch, so it still counts if the fetch later fails.
        ChallengeSharedPUtil.addPlayedCount(activity);

        // The rank fetch runs beside the level fetch. Only the level fetch starts the timer and
        // the first level.
        getUserRanks();
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getChallengeIdioms()
                .enqueue(new AiwordCallback<BaseResponse<ModelChallengeData>>() {
                    @Override
                    public void onSuccess(BaseResponse<ModelChallengeData> baseResponse) {
                        challengeData = baseResponse.getResult();
                        // The clock starts when the data arrives, before the 3 s countdown, so the
                        // countdowns of all levels count toward the score.
                        beginGameTime = System.currentTimeMillis();
                        playHandler.sendEmptyMessage(WHAT_UPDATE_TIME);
                        updateGame(curGameIndex);
                    }
                });

    }

    /**
     * Loads the current rank list for this installation's id and passes it to showRanks.
     */
    private void getUserRanks() {
        HttpUrlConfig.buildRankServer().create(RankInterface.class).getCurChallengeRank(UUIDUtils.getInstallationId(context))
                .enqueue(new AiwordCallback<BaseResponse<ModelChallengeRank>>() {
                    @Override
                    public void onSuccess(BaseResponse<ModelChallengeRank> baseResponse) {
                        ModelChallengeRank rank = baseResponse.getResult();
                        showRanks(rank.getRankList());
                    }
                });

    }

    /**
     * Searches the list for this installation's id. If it is found, the line shows its server rank
     * together with the locally stored best. Otherwise it reads as not ranked. A null or empty
     * list clears both labels.
     */
    private void showRanks(List<ModelChallengeRankItem> list) {
        if (list != null && list.size() > 0) {
            String myRank = "我的排名：未上榜";

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserId().equals(UUIDUtils.getInstallationId(activity))) {
                    myRank = "我的排名：第" + list.get(i).getRank() + "名,最佳成绩：" + ChallengeSharedPUtil.getTodayScore(activity) + " 秒";
                    break;
                }
            }

            SpannableString myRankStr = new SpannableString(myRank);
            // The colour starts at index 5, just after the five-character "我的排名：" prefix, so only
            // the rank text is red.
            myRankStr.setSpan(new ForegroundColorSpan(Color.RED), 5, myRankStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMyRank.setText(myRankStr);

            // Takes at most the first three entries: a list of 5 gives indices 0-2, and a list of
            // 2 gives both. The marquee numbers them by position, not by getRank.
            List<ModelChallengeRankItem> tempList = list.subList(0, list.size() <= 3 ? list.size() : 3);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tempList.size(); i++) {
                sb.append("第" + (i + 1) + "名：" + tempList.get(i).getUserName() + "（" + tempList.get(i).getTime() + "秒），    ");
            }
            tvUsersRank.setText(sb.toString());
        } else {
            tvMyRank.setText("");
            tvUsersRank.setText("");
        }
    }


    /**
     * Reads gold from SyncDataService. onResume calls it as well, so the display catches changes
     * made on other screens.
     */
    private void updateGoldText() {
        InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
        if (tvGold != null) {
            tvGold.setText(String.valueOf(infoBean.getGold()));
        }
    }

    /**
     * Counts the repeats of the hint blink; showAnswerAnim resets it for each hint.
     */
    int repeat = 0;

    /**
     * Shows a toast and does nothing if the level data never loaded. Otherwise it converts the
     * level at the index into board idioms. The index must be below the list size; doOnAllRight
     * ensures this.
     */
    private void updateGame(int index) {
        if (challengeData == null) {
            ToastUtil.showSystemLongToast(activity, "数据获取异常，无法开始比赛");
            return;
        }
        curGameIndex = index;
        L.d(TAG + "updateGame curGameIndex=" + curGameIndex);
        ModelChallengeLevel level = challengeData.getIdiomInfoList().get(curGameIndex);
        IdiomXxxLevel idiomXxxLevel = level.getIdiomsLevel(getApplicationContext());

        final List<IdiomInfo> idiomList = idiomXxxLevel.getIdiomXxls();
        final List<IdiomInfo> repeatIdioms = idiomXxxLevel.getRepeatIdiomXxls();

        gameBeginCountDown = 3;

        tvBeginAnim.setVisibility(View.VISIBLE);
        tvBeginAnim.setText(gameBeginCountDown + "");
        tvBeginAnim.startAnimation(scaleAnimation);
        // Each animation end moves the countdown one step and restarts the same animation. A level
        // therefore shows 3, 2, 1 and GO at about 1 s each before the label hides.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gameBeginCountDown--;
                if (gameBeginCountDown < 0) {
                    tvBeginAnim.setVisibility(View.GONE);
                    tvBeginAnim.clearAnimation();
                } else if (gameBeginCountDown == 0) {
                    tvBeginAnim.setText("GO");
                    tvBeginAnim.startAnimation(scaleAnimation);
                    L.d(TAG + " onAnimationEnd=0 开始游戏");
                    // The board fills when GO appears, not when the countdown label hides.
                    xxlGameView.setData(idiomList, repeatIdioms);

                } else {
                    tvBeginAnim.setText(gameBeginCountDown + "");
                    tvBeginAnim.startAnimation(scaleAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * On each solved idiom, the pop sound plays four times at 0, 200, 400 and 600 ms, and the
     * idiom's meaning and source are shown. A hint text that matches the solved idiom is cleared
     * so it does not linger.
     */
    private void initGameListener() {
        xxlGameView.setXxlGameListener(new XxlGameView.XxlGameListener() {
            @Override
            public void onAnswerRight(List<TextView> textViews, IdiomInfo curItem) {
                playHandler.sendEmptyMessage(PLAY_POPSTAR);
                playHandler.sendEmptyMessageDelayed(PLAY_POPSTAR, 200);
                playHandler.sendEmptyMessageDelayed(PLAY_POPSTAR, 400);
                playHandler.sendEmptyMessageDelayed(PLAY_POPSTAR, 600);
                if (curItem != null) {
                    tvTranslate.setText(curItem.getExplain());
                    tvFrom.setText(curItem.getProvenance());
                    tvTranslate.setVisibility(View.VISIBLE);
                    tvFrom.setVisibility(View.VISIBLE);
                    tvSuggest.setVisibility(View.GONE);
                    if (tvAnswer != null && tvAnswer.getText() != null) {
                        String answer = tvAnswer.getText().toString();
                        if (!TextUtils.isEmpty(answer) && answer.equals(curItem.getIdiom())) {
                            tvAnswer.setText("");
                        }
                    }
                }
            }

            @Override
            public void onAllRight() {
                doOnAllRight();
            }

            @Override
            public void onItemClick(View view, int row, int num) {
            }
        });
    }

    private void doOnAllRight() {
        // Only a finished last level ends the run and gets it scored.
        boolean isLastLevel = (curGameIndex + 1) >= challengeData.getIdiomInfoList().size();

        if (!isLastLevel) {
            L.d(TAG + "doOnAllRight notPassed ");
            curGameIndex = curGameIndex + 1;
            updateGame(curGameIndex);
        } else {
            // Set before the submission returns, so from here the back key leaves without the
            // confirmation dialog.
            isGameEnd = true;
            // The cast applies to the millisecond difference, and integer division truncates it:
            // 83,900 ms gives 83 s.
            int time = (int) (System.currentTimeMillis() - beginGameTime) / 1000;
            int todayBest = ChallengeSharedPUtil.getTodayScore(activity);
            L.d(TAG + "doOnAllRight isPassed time=" + time + " todayBest=" + todayBest);
            // A run slower than a positive best is shown but not posted. For example, with a best
            // of 90, a time of 95 skips the post and a time of 85 is posted. A best of 0 or less
            // always posts.
            if (todayBest > 0 && time > todayBest) {
                showPassedGrade(time);
            } else {
                String installationId = UUIDUtils.getInstallationId(getApplicationContext());
                final ModelChallengeResult result = new ModelChallengeResult();
                result.setDate(challengeData.getDate());
                result.setUserId(installationId);
                result.setTime(time);
                HttpUrlConfig.buildRankServer().create(RankInterface.class).postChallengeData(installationId, result)
                        .enqueue(new AiwordCallback<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse) {
                                // showPassedGrade saves the score again through saveBestScore.
                                ChallengeSharedPUtil.saveBestScore(context, time);
                                showPassedGrade(time);
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                String msgTemp = "提交失败，错误码：" + code + ";" + msg;
                                if (code == 11003) {
                                    msgTemp += "(挑战已过期，请返回重新进入每日挑战)";
                                    ToastUtil.showSystemLongToast(activity, msgTemp);
                                    showExceptionDialog(msgTemp);
                                } else {
                                    reBackPlayCount();
                                    ToastUtil.showSystemLongToast(activity, msgTemp);
                                    showExceptionDialog(msgTemp);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Reads the played count and writes it back one lower under "key_playedcount", for example 3
     * becomes 2. It is called only from a failed submission.
     */
    private void reBackPlayCount() {
        int playedCount = ChallengeSharedPUtil.getPlayedCount(context);
        L.d(TAG + "addPlayedCount curCount=" + playedCount);
        ChallengeSharedPUtil.saveValue(context, "key_playedcount", playedCount - 1);
    }

    /**
     * Applies a gold change through SyncDataService; showAnswer passes a negative amount to spend
     * gold.
     */
    private void updateUserInfo(int addGoldCount) {
        SyncDataService.getInstance().addGold(getApplicationContext(), addGoldCount);
    }

    private void initMyPlayer() {
        warningTone = new WarningToneUtil(this, R.raw.pop_star, R.raw.money);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.d(TAG + " onStart***********");
    }

    /**
     * A manager with videoListener is fetched and loaded on every resume, so onReady can start the
     * 10009 polling again after the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateGoldText();
        videoManager = VideoAdManager.getInstance(this, videoListener);
        videoManager.load();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removes the two self-reposting messages so the timer and ad polling stop when the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (warningTone != null) {
            warningTone.release();
        }
        playHandler.removeMessages(10009);
        playHandler.removeMessages(WHAT_UPDATE_TIME);
    }

    /**
     * While the pass dialog shows, any key dismisses it and still goes to default handling. Back
     * during an unfinished run is consumed and asks for confirmation; after isGameEnd it behaves
     * normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (passedViewDialog != null && passedViewDialog.isShowing()) {
            passedViewDialog.dismiss();
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isGameEnd) {
                return super.onKeyDown(keyCode, event);
            } else {
                showBackPressDialog();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_answer:
                showAnswer();
                break;
            case R.id.btn_free:
                // Shows the video ad; completing it reaches doAdClose through
                // videoListener.onComplete.
                videoManager.show();
                break;
            case R.id.btn_help:
                new ShareDialog(this, xxlGameView).show();
                break;
        }
    }

    /**
     * Hints the first idiom in the game view's list. If tvAnswer already shows that idiom, the
     * blink replays for free. Otherwise the price comes from showAnswerCount, and the user must
     * confirm before gold is spent.
     */
    private void showAnswer() {
        final List<IdiomInfo> list = xxlGameView.getIdioms();
        if (list == null || list.size() <= 0) {
            return;
        }
        final IdiomInfo idiomInfo = list.get(0);
        if (TextUtils.isEmpty(tvAnswer.getText().toString()) ||
                !tvAnswer.getText().toString().trim().equals(idiomInfo.getIdiom())) {
            InfoBean infoBean = SyncDataService.getInstance().getInfoBean(activity);
            final int needGold;
            // Clamps past the table: at a count of 6 or more, the index would overflow, so the
            // last price, 1000, is used.
            if (showAnswerCount < showAnswerCoin.length) {
                needGold = showAnswerCoin[showAnswerCount];
            } else {
                needGold = showAnswerCoin[showAnswerCoin.length - 1];
            }
            // Not enough gold only shows a message; nothing is spent.
            if (infoBean.getGold() < needGold) {
                String msg = "对不起，您的余额不足，提示需要消费" + needGold + "金币";
                AlertDialogUtil.DialogContent content = new AlertDialogUtil.DialogContent(msg, "", "", true,
                        new DialogBtnOnClickListener() {
                            @Override
                            public void onSubmit(DialogMessage msg) {
                                if (msg != null && msg.dialogInterface != null) {
                                    msg.dialogInterface.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(DialogMessage msg) {
                                if (msg != null && msg.dialogInterface != null) {
                                    msg.dialogInterface.dismiss();
                                }
                            }
                        });
                AlertDialogUtil.showMyAlertDialog(activity, content);
            } else {
                String msg = "提示需要消费 " + needGold + " 金币";
                // Picks the text by whether gold is at least five times the price. With a price of
                // 200, 1000 gold gets the first text and 999 gets the second.
                if (infoBean.getGold() >= needGold * 5) {
                    msg += "\n\n您这种土豪是不在乎这点小钱的，不过我还是要问您确认要提示吗？";
                } else {
                    msg += "\n\n赚金犹如针挑土，用金犹如水推沙，您的余额不算土豪，确认要提示吗？";
                }

                AlertDialogUtil.DialogContent content = new AlertDialogUtil.DialogContent(msg, "", "", true,
                        new DialogBtnOnClickListener() {
                            @Override
                            public void onSubmit(DialogMessage msg) {
                                // Gold is deducted and the count raised only when the user
                                // confirms; cancelling spends nothing.
                                updateUserInfo(-needGold);
                                showAnswerCount++;
                                showAnswerAnim(idiomInfo);
                                if (msg != null && msg.dialogInterface != null) {
                                    msg.dialogInterface.dismiss();
                                }
                            }

                            @Override
                            public void onCancel(DialogMessage msg) {
                                if (msg != null && msg.dialogInterface != null) {
                                    msg.dialogInterface.dismiss();
                                }
                            }
                        });
                AlertDialogUtil.showMyAlertDialog(activity, content);
            }
        } else {
            showAnswerAnim(idiomInfo);
            ToastUtil.showSystemLongToast(activity, "答案已提示");
        }
    }

    /**
     * Reveals the idiom on the board and in tvAnswer. The text fades in over 1 s, three times in
     * all, since there are 2 repeats. It starts blue, turns red at the first repeat and black at
     * the second.
     */
    private void showAnswerAnim(IdiomInfo idiomInfo) {
        xxlGameView.showAnswer(idiomInfo);
        String answerStr = idiomInfo.getIdiom();
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setRepeatCount(2);//设置动画重复次数
        tvAnswer.setText(answerStr);
        tvAnswer.setTextColor(Color.BLUE);
        tvAnswer.startAnimation(animation);
        repeat = 0;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (repeat == 0) {
                    tvAnswer.setTextColor(Color.RED);
                } else {
                    tvAnswer.setTextColor(Color.BLACK);
                }
                repeat++;
            }
        });
    }


    /**
     * Stops the timer before building the message, so the title freezes at the finish. The played
     * count and best score are read after saveBestScore.
     */
    private void showPassedGrade(int time) {
        playHandler.removeMessages(WHAT_UPDATE_TIME);
        ChallengeSharedPUtil.saveBestScore(activity, time);
        String msg = "您通过了每日挑战所有关卡" +
                "\n这是今日第" + ChallengeSharedPUtil.getPlayedCount(activity) + "次挑战，本次挑战耗时 " + time + " 秒，" +
                "\n\n今日最佳成绩 " + ChallengeSharedPUtil.getTodayScore(activity) + " 秒";
        // Example: a limit of 5 with 3 played leaves 2, so the first button replays through
        // initData. At 0 or less it opens today's rank screen and finishes this one.
        int leftPlay = Constants.CHALLENGE_COUNT - ChallengeSharedPUtil.getPlayedCount(activity);
        String btn1 = leftPlay > 0 ? "再来一次" : "排行榜";
        passedViewDialog.showDialogView("恭喜挑战过关", msg, 0,
                btn1, "返回", "炫耀一下",
                new IdiomXxxPassedViewDialog.PassedDialogBtnOnClickListener() {
                    @Override
                    public void onSubmit() {
                        passedViewDialog.dismiss();
                        if (leftPlay > 0) {
                            initData();//再来一次
                        } else {
                            Intent intent = new Intent(activity, ChallengeTodayRankActivity.class);//排行榜
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        passedViewDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onShare() {
                        String content = "我在每日挑战赛中获得成绩" + time + "秒，已感觉高处不胜寒，欢迎来挑战！";
                        new ShareDialog(ChallengeGameActivity.this, content).show();
                    }
                });
    }

    /**
     * Both buttons dismiss the dialog and then call goBack, so this dialog always leaves the
     * screen.
     */
    private void showExceptionDialog(String text) {
        AlertDialogUtil.DialogContent content = new AlertDialogUtil.DialogContent(text, "", "", true,
                new DialogBtnOnClickListener() {
                    @Override
                    public void onSubmit(DialogMessage msg) {
                        if (msg != null && msg.dialogInterface != null) {
                            msg.dialogInterface.dismiss();
                        }
                        goBack();
                    }

                    @Override
                    public void onCancel(DialogMessage msg) {
                        if (msg != null && msg.dialogInterface != null) {
                            msg.dialogInterface.dismiss();
                        }
                        goBack();
                    }
                });
        AlertDialogUtil.showMyAlertDialog(activity, content);
    }

    /**
     * Confirming leaves mid-run. Cancelling only closes the dialog, and the timer and game carry
     * on.
     */
    private void showBackPressDialog() {
        AlertDialogUtil.DialogContent content = new AlertDialogUtil.DialogContent("中途退出挑战将使本次成绩作废，并且将扣除您一次挑战机会" +
                "\n\n您确定还要退出吗？", "", "", true,
                new DialogBtnOnClickListener() {
                    @Override
                    public void onSubmit(DialogMessage msg) {
                        if (msg != null && msg.dialogInterface != null) {
                            msg.dialogInterface.dismiss();
                        }
                        goBack();
                    }

                    @Override
                    public void onCancel(DialogMessage msg) {
                        if (msg != null && msg.dialogInterface != null) {
                            msg.dialogInterface.dismiss();
                        }
                    }
                });
        AlertDialogUtil.showMyAlertDialog(activity, content);
    }


    /**
     * onReady starts the 10009 readiness polling. onComplete grants the free hint whatever status
     * it receives.
     */
    private VideoAdListener videoListener = new VideoAdListener() {

        @Override
        public void onReady() {
            playHandler.sendEmptyMessage(10009);
        }

        @Override
        public void onComplete(int status) {
            doAdClose();
        }
    };


    /**
     * 10005 makes the handler show the free-hint button with its slide-in animation.
     */
    private void doOnAdShowReady() {
        playHandler.sendEmptyMessage(10005);
        playHandler.sendEmptyMessage(10007);
    }

    /**
     * Resets the window background, hides the free button and reveals the first idiom. It spends
     * no gold and leaves showAnswerCount unchanged.
     */
    private void doAdClose() {
        activity.getWindow().getDecorView().setBackgroundResource(R.drawable.bg_main);
        playHandler.sendEmptyMessage(10006);
        final List<IdiomInfo> idioms = xxlGameView.getIdioms();
        if (idioms != null && idioms.size() > 0) {
            showAnswerAnim(idioms.get(0));
        } else {
            ToastUtil.showSystemLongToast(activity, "没有可提示的成语");
        }
    }

    /**
     * The toast appears only while the button is still hidden, so the 5-second polls replay the
     * animation without repeating the toast. The button slides in from 80% of the screen width to
     * the left; at a width of 1080 it starts at -864 px. The slide lasts 2 s.
     */
    public void showFreePayAnima(final View view, boolean startAnima) {
        if (startAnima && view.getVisibility() != View.VISIBLE) {
            ToastUtil.showSystemLongToast(activity, "有免费提示机会啦，点击免费按钮可提示正确答案");
        }
        view.setVisibility(View.VISIBLE);
        int screenWidth = AppUtils.getScreenWidth(activity);

        TranslateAnimation animation = new TranslateAnimation(
                -(screenWidth * 8 / 10), 0, 0, 0);
        animation.setDuration(2000);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the slide, the button pulses between 0.8x and 1.1x scale for four 1 s
                // runs: the first run plus 3 repeats.
                ScaleAnimation anim = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setRepeatCount(3);
                anim.setFillAfter(false);
                anim.setDuration(1000);
                view.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Raises the button above its siblings so the sliding animation is not hidden behind them.
        view.bringToFront();
        view.startAnimation(animation);
    }
}
