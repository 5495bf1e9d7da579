/*
 * Robolectric tests that drive the game app from its splash screen to the main menu and through
 * the menu's daily features: first start, restoring a known device, check-in, the rewarded-ad
 * icon, the upgrade prompt and the daily challenge reward. Each test seeds the inherited server
 * object or the saved user info, builds activities with Robolectric, then reads results from the
 * saved InfoBean, started intents, shown dialogs and toasts. ShadowDialog keeps every dialog shown
 * during a test, so a test records the count before building a menu and searches only dialogs
 * shown after it.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.base.BaseSplashActivity;
import com.brinotia.base.util.BaseDateUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.util.GameRestoreUtil;
import com.brinotia.idiomxxl.activity.*;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.view.ChallengeMenuViewDialog;
import com.brinotia.idiomxxl.view.CheckInDayDialogUtil.CheckInDayDialog;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

public class StartAndMenuTest extends AppTestCase {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the user info afresh from UserInfoDAO on each call, so assertions see what was
     * persisted rather than a bean held by the test.
     */
    private static InfoBean saved() {
        return UserInfoDAO.getInstance(app()).getUserInfo();
    }

    /**
     * Builds a new MainActivity through its whole start-up each time and then idles, so work the
     * menu posts while starting has run before the test looks at it.
     */
    private static MainActivity menu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return menu;
    }

    private static int shown() {
        return ShadowDialog.getShownDialogs().size();
    }

    /** The last dialog shown since index from that holds view id, or null. */
    private static Dialog dialogWith(int from, int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walking back from the newest means the latest match wins, and from excludes dialogs of
        // earlier menus: with five dialogs shown and from 3, only indices 4 and 3 are searched.
        for (int i = dialogs.size() - 1; i >= from; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void newDeviceStartsToMenuWhoseButtonsOpenTheirScreens() {
        server.extras().addProperty("upgradeTitle", "新版来了");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Both the extras and a saved user must exist before checking; a new device is expected to
        // start with 500 gold and to be registered on the server under its installation id.
        waitFor(() -> Constants.extras != null && saved() != null);
        assertEquals("新版来了", Constants.extras.upgradeTitle);
        assertEquals(500, saved().getGold());
        assertNotNull(server.user(UUIDUtils.getInstallationId(app())));

        // Advancing the main looper by the splash delay is what lets the splash start MainActivity
        // and finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseSplashActivity.SPLASH_DELAY));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The menu is built from the very intent the splash sent; getNextStartedActivity consumes
        // each intent, so every click below is checked on its own.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("500", text(menu.findViewById(R.id.tv_gold)));
        Object[][] buttons = {{R.id.btn_idiomclear, IdiomxxlLevel1Activity.class},
                {R.id.btn_guess_idiom, IdiomxxlGuessLevelActivity.class},
                {R.id.btn_tablechain, IdiomxxlTableChainLevelActivity.class},
                {R.id.btn_explain, ExplainMainActivity.class}, {R.id.btn_rank, RankActivity.class},
                {R.id.btn_setting, SettingActivity.class}, {R.id.btn_makemoney2, IdiomxxlMakeMoneyActivity.class},
                {R.id.btn_moregame, OtherGameListActivity.class}};
        // Each pair is a button id and the activity class its click must start.
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            assertEquals(((Class<?>) button[1]).getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void knownDeviceGetsItsLevelsBack() {
        // A server record for this device: the test expects idiomGuessLevel 37 to come back as
        // guess level 4 with sub-level 7, idiomChainLevel 5 as chain level 5, and idiomxxxLevel 6
        // as grade 2, level 2.
        server.putUser(JsonParser.parseString("{deviceId:'" + UUIDUtils.getInstallationId(app())
                + "',gold:800,gameInfo:{idiomxxxLevel:6,idiomChainLevel:5,idiomGuessLevel:37}}").getAsJsonObject());
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Gold 800 is the sign that the server record, not a new device's defaults, was saved.
        waitFor(() -> saved() != null && saved().getGold() == 800);
        InfoBean bean = saved();
        assertEquals(4, bean.getGuessIdiomLevel());
        assertEquals(7, bean.getGuessIdiomSubLevel());
        assertEquals(5, bean.getNormalChainLevel());
        assertEquals(2, bean.getGrade());
        assertEquals(2, bean.getLevel());
        assertEquals(37, GameRestoreUtil.getLevel(app(), Constant.GameType.IDIOMGUESS, 0));
    }

    @Test
    public void checkInContinuesStreakOnceADay() {
        InfoBean bean = SyncDataService.getInstance().getInfoBean(app());
        // A last login yesterday with a 2-day streak makes today day 3; claiming it is expected to
        // close the dialog, toast and bring gold to 530.
        bean.setLastLoginDay(BaseDateUtil.getSimpleDateFormat(BaseDateUtil.getBeforeDate(1)));
        bean.setContinueLoginDay(2);
        SyncDataService.getInstance().updateUserInfo(app(), bean);
        int from = shown();
        menu();
        CheckInDayDialog dialog = (CheckInDayDialog) dialogWith(from, R.id.iv_done);
        assertEquals(3, dialog.getContinueDay());
        dialog.findViewById(R.id.iv_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("领取成功~", ShadowToast.getTextOfLatestToast());
        assertEquals(530, saved().getGold());
        assertEquals(3, saved().getContinueLoginDay());

        // A second menu on the same day must not offer the check-in again.
        from = shown();
        menu();
        assertNull(dialogWith(from, R.id.iv_done));

        // A last login three days back breaks the streak, so the dialog counts day 1 even though 4
        // is stored.
        bean.setLastLoginDay(BaseDateUtil.getSimpleDateFormat(BaseDateUtil.getBeforeDate(3)));
        bean.setContinueLoginDay(4);
        SyncDataService.getInstance().updateUserInfo(app(), bean);
        from = shown();
        menu();
        assertEquals(1, ((CheckInDayDialog) dialogWith(from, R.id.iv_done)).getContinueDay());
    }

    @Test
    public void readyAdShowsIconThatPaysGold() {
        // The icon is visible at once because VideoAdManager here marks an ad ready as soon as its
        // posted load runs.
        MainActivity menu = menu();
        View fly = menu.findViewById(R.id.img_fly);
        assertEquals(View.VISIBLE, fly.getVisibility());
        int before = saved().getGold();
        fly.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("观看视频可随机获得100 - 200金币。", text(confirm.findViewById(R.id.tv_detail)));
        confirm.findViewById(R.id.btn_submit).performClick();
        idle();
        // The gain is the gold difference from before the click; the toast must name the same
        // amount, and the icon hides because the ad is used up until the next load.
        int gold = saved().getGold() - before;
        assertTrue(gold >= 100 && gold <= 199);
        assertEquals("观看视频获得" + gold + "金币~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, fly.getVisibility());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void upgradePromptSkippableOnlyAboveMinCode() {
        // With the default extras no upgrade prompt appears.
        int from = shown();
        menu();
        assertNull(dialogWith(from, R.id.cb_dialog_check));

        // An upgradeCode above the build's makes the prompt appear; ticking its checkbox and
        // cancelling is expected to keep later menus from showing it.
        Constants.getExtras().upgradeCode = 2; // this build is versionCode 1
        from = shown();
        menu();
        Dialog prompt = dialogWith(from, R.id.cb_dialog_check);
        prompt.findViewById(R.id.cb_dialog_check).performClick();
        prompt.findViewById(R.id.btn_dialog_cancel).performClick();
        from = shown();
        menu();
        assertNull(dialogWith(from, R.id.cb_dialog_check));

        // An upgradeMinCode above the build's brings the prompt back despite the earlier skip,
        // with its checkbox and cancel button hidden so it can't be dismissed.
        Constants.getExtras().upgradeMinCode = 2;
        from = shown();
        menu();
        prompt = dialogWith(from, R.id.cb_dialog_check);
        assertEquals(View.GONE, prompt.findViewById(R.id.cb_dialog_check).getVisibility());
        assertEquals(View.GONE, prompt.findViewById(R.id.btn_dialog_cancel).getVisibility());
    }

    @Test
    public void challengeRewardPaidOnceAndRankShownInPanel() {
        // Yesterday's results put this device's 45 after the other player's 30, and the panel is
        // expected to show it as second.
        String yesterday = LocalDate.now().minusDays(1).toString();
        server.addChallengeResult(yesterday, "other", "甲", 30);
        server.addChallengeResult(yesterday, UUIDUtils.getInstallationId(app()), "我", 45);
        MainActivity menu = menu();
        waitFor(() -> ChallengeSharedPUtil.getChallengeReward(app()) != null);
        assertEquals(800, saved().getGold());
        assertEquals("每日挑战奖励", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)));

        menu.findViewById(R.id.btn_challenge).performClick();
        ChallengeMenuViewDialog panel = menu.findViewById(R.id.dialogview_challenge);
        assertTrue(panel.isShowing());
        assertEquals("第 2 名", text(panel.findViewById(R.id.tv_rank_yestoday)));

        // A second menu waits until the reward is marked received; gold staying at 800 shows it is
        // paid only once.
        menu();
        waitFor(() -> ChallengeSharedPUtil.getChallengeReward(app()).isReceived());
        assertEquals(800, saved().getGold());
    }
}
