/*
 * Robolectric tests of the daily challenge: three timed levels, hints paid in gold, a daily try
 * count, and posting the run time to the server's rank list. Tries and scores live in
 * ChallengeSharedPUtil's preferences, and gold is read from SyncDataService's user. The elapsed
 * time is wall-clock seconds, so tests sleep just before the last idiom to set how long a run
 * takes. Other tests change the server's day or stop the server at that same moment to make the
 * post fail.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.model.IdiomInfo;
import com.brinotia.game.ogidiomxxx.model.IdiomXxxLevel;
import com.brinotia.idiomxxl.activity.ChallengeGameActivity;
import com.brinotia.idiomxxl.activity.ChallengeTodayRankActivity;
import com.brinotia.idiomxxl.config.Constants;
import com.brinotia.idiomxxl.database.ChallengeSharedPUtil;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeData;
import com.brinotia.idiomxxl.model.challenge.ModelChallengeRankItem;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.view.ChallengeMenuViewDialog;
import com.brinotia.idiomxxl.view.IdiomXxxPassedViewDialog;
import com.brinotia.idiomxxl.view.XxlGameView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

public class ChallengeTest extends AppTestCase {

    /**
     * Robolectric's application; it is the context for preferences and the system services used
     * below.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Reads gold from the user that SyncDataService keeps, which is the balance the hint purchases
     * draw on.
     */
    private static int gold() {
        return SyncDataService.getInstance().getInfoBean(app()).getGold();
    }

    private static ChallengeGameActivity start() {
        return Robolectric.buildActivity(ChallengeGameActivity.class).setup().get();
    }

    /** Waits for a level on the board (idling runs the 3-2-1-GO: frames advance the clock). */
    private static XxlGameView board(Activity game) {
        XxlGameView board = game.findViewById(R.id.xxlgameview);
        // Idling the looper runs the countdown; the level's idioms are set only after it finishes.
        waitFor(() -> !board.getIdioms().isEmpty());
        return board;
    }

    /** Solves every level; before the last idiom runs beforeLastPost. */
    private static void playAll(Activity game, Runnable beforeLastPost) {
        // A challenge run has three levels; each board is fetched again because solving one loads
        // the next.
        for (int level = 0; level < 3; level++) {
            XxlGameView board = board(game);
            // Copies the idioms first, since solving one removes it from the board's own list.
            ArrayList<IdiomInfo> idioms = new ArrayList<>(board.getIdioms());
            for (int i = 0; i < idioms.size(); i++) {
                // The hook runs once, just before the last idiom of the third level, which is the
                // tap that ends and posts the run.
                if (level == 2 && i == idioms.size() - 1) {
                    beforeLastPost.run();
                }
                tapOnBoard(board, idioms.get(i).getIdiom());
            }
        }
    }

    /** The posted time is wall-clock seconds. */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_detail)).getText().toString();
    }

    private static void confirm() {
        // Idles after the click so the dialog's action, such as a gold deduction or finishing the
        // screen, is done before the next assertion.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        idle();
    }

    @Test
    public void fullRunPostsTimeAndRankListsThisDevice() {
        ChallengeGameActivity game = start();
        playAll(game, () -> sleep(1100));
        IdiomXxxPassedViewDialog passed = game.findViewById(R.id.viewdialog_gamepassed);
        waitFor(passed::isShowing);
        assertEquals("再来一次", passed.btSubmit.getText().toString());
        // Starting a run counts one try.
        assertEquals(1, ChallengeSharedPUtil.getPlayedCount(game));
        int best = ChallengeSharedPUtil.getTodayScore(game);
        // The best time is whole seconds; the 1100 ms sleep keeps it at 1 or more.
        assertTrue(best >= 1);

        ListView list = Robolectric.buildActivity(ChallengeTodayRankActivity.class).setup().get()
                .findViewById(R.id.lv_challengerank);
        // This device's post is the only entry on the fresh server, so the list has exactly one
        // row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        ModelChallengeRankItem mine = (ModelChallengeRankItem) list.getAdapter().getItem(0);
        assertEquals(UUIDUtils.getInstallationId(app()), mine.getUserId());
        assertEquals(best, mine.getTime());

        // With tries left the button offers another run, and pressing it counts a second try.
        passed.btSubmit.performClick();
        assertEquals(2, ChallengeSharedPUtil.getPlayedCount(game));
        assertFalse(passed.isShowing());
    }

    @Test
    public void hintsCostRisingGoldButTheVideoOneIsFree() {
        ChallengeGameActivity game = start();
        XxlGameView board = board(game);
        TextView answer = game.findViewById(R.id.tv_answer);
        // Each hint costs twice the one before: 100, then 200, then 400. The start balance is 500,
        // because 500 − 100 − 200 leaves the 200 asserted below.
        for (int cost : new int[]{100, 200}) {
            int before = gold();
            game.findViewById(R.id.btn_answer).performClick();
            assertTrue(dialogText().contains(" " + cost + " 金币"));
            confirm();
            assertEquals(before - cost, gold());
            // A bought hint shows the first idiom still on the board, and solving it clears the
            // hint text.
            assertEquals(board.getIdioms().get(0).getIdiom(), answer.getText().toString());
            tapOnBoard(board, answer.getText().toString());
            assertEquals("", answer.getText().toString());
        }
        // 200 left, the next hint costs 400.
        game.findViewById(R.id.btn_answer).performClick();
        // With 200 gold the 400 hint is refused, and nothing is charged or shown.
        assertTrue(dialogText().contains("余额不足"));
        confirm();
        assertEquals(200, gold());
        assertEquals("", answer.getText().toString());

        View free = game.findViewById(R.id.btn_free);
        // The free hint button only turns visible after some delay, so the test waits for it.
        waitFor(() -> free.getVisibility() == View.VISIBLE);
        free.performClick();
        idle();
        assertEquals(board.getIdioms().get(0).getIdiom(), answer.getText().toString());
        // The free hint can be used once per run: it hides after use and costs no gold.
        assertEquals(View.GONE, free.getVisibility());
        assertEquals(200, gold());
    }

    @Test
    public void failedPostGivesTheTryBackUnlessExpired() {
        // Expired: the try stays counted.
        ChallengeGameActivity game = start();
        // Moving the server's day just before the last idiom makes the post arrive for a day that
        // has passed. The server then answers with code 11003, and that try stays counted.
        playAll(game, () -> server.setToday("2000-01-01"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("11003"));
        assertEquals(1, ChallengeSharedPUtil.getPlayedCount(game));
        confirm();
        // Confirming the expiry dialog leaves the challenge screen.
        assertTrue(game.isFinishing());

        // Any other failure gives the try back.
        server.setToday(ChallengeSharedPUtil.getToday());
        game = start();
        // Opening the second run counts a second try.
        assertEquals(2, ChallengeSharedPUtil.getPlayedCount(game));
        playAll(game, server::stop);
        // With the server stopped the post fails with code -1, and the try is given back, bringing
        // the count down from 2 to 1.
        waitFor(() -> dialogText().contains("错误码：-1"));
        assertEquals(1, ChallengeSharedPUtil.getPlayedCount(game));
    }

    @Test
    public void slowerRunIsNotPostedAndLastTryLeadsToRank() {
        // Two tries are already used and the best is 1 s, so this run is the last try, and its
        // time of at least 2 s is slower.
        ChallengeSharedPUtil.saveValue(app(), ChallengeSharedPUtil.KEY_PLAYEDCOUNT, 2);
        ChallengeSharedPUtil.saveBestScore(app(), 1);
        ChallengeGameActivity game = start();
        playAll(game, () -> sleep(2100));
        IdiomXxxPassedViewDialog passed = game.findViewById(R.id.viewdialog_gamepassed);
        assertTrue(passed.isShowing());
        // The slower time does not replace the stored best of 1.
        assertEquals(1, ChallengeSharedPUtil.getTodayScore(game));
        // On the last try the button leads to the rank list instead of offering another run.
        assertEquals("排行榜", passed.btSubmit.getText().toString());
        passed.btSubmit.performClick();
        assertEquals(ChallengeTodayRankActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        ListView list = Robolectric.buildActivity(ChallengeTodayRankActivity.class).setup().get()
                .findViewById(R.id.lv_challengerank);
        waitFor(() -> list.getEmptyView() != null);
        // The slower run was never posted, so the server's list is empty and the empty view is
        // set.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void panelCountsTriesAndOfflineStartIsRefused() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChallengeMenuViewDialog panel = new ChallengeMenuViewDialog(host);
        panel.showDialogView();
        // With no tries used the panel shows 3 left, and its rules text mentions the same number.
        assertEquals("3 次", panel.tvLeftPlay.getText().toString());
        assertTrue(panel.tvGameRull.getText().toString().contains("3"));
        panel.btSubmit.performClick();
        assertEquals(ChallengeGameActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Uses up every try; the panel then shows 0 and refuses to start, giving a toast instead.
        ChallengeSharedPUtil.saveValue(app(), ChallengeSharedPUtil.KEY_PLAYEDCOUNT, Constants.CHALLENGE_COUNT);
        panel.showDialogView();
        assertEquals("0 次", panel.tvLeftPlay.getText().toString());
        panel.btSubmit.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("次数已经用完"));

        ChallengeSharedPUtil.saveValue(app(), ChallengeSharedPUtil.KEY_PLAYEDCOUNT, 0);
        // With no active network the challenge screen shows a disconnect dialog, and no try is
        // counted.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ChallengeGameActivity game = start();
        assertTrue(dialogText().contains("网络已经断开"));
        assertEquals(0, ChallengeSharedPUtil.getPlayedCount(game));
    }

    @Test
    public void leavingMidRunStopsTheClock() {
        ActivityController<ChallengeGameActivity> controller = Robolectric.buildActivity(ChallengeGameActivity.class).setup();
        ChallengeGameActivity game = controller.get();
        board(game);
        // The back key asks before leaving a run that has started.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogText().contains("中途退出"));
        confirm();
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        TextView clock = game.findViewById(R.id.tv_title);
        String shown = clock.getText().toString();
        // After the screen is destroyed, three seconds of looper time pass with the clock text
        // unchanged, so no timer update still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, clock.getText().toString());
    }

    @Test
    public void cachedChallengeDataKeepsItsLevels() {
        // One cached entry with level id 7, two comma-separated main idioms and one repeat idiom.
        ChallengeSharedPUtil.saveIdiomData(app(), "{\"date\":\"2026-12-17\",\"idiomInfoList\":[{\"id\":7,"
                + "\"idioms\":\"一心一意,画龙点睛\",\"repeatIdioms\":\"守株待兔\"}]}");
        ModelChallengeData data = ChallengeSharedPUtil.getIdiomDataToModel(app());
        assertEquals("2026-12-17", data.getDate());
        assertEquals(1, data.getIdiomInfoList().size());
        // The cached entry becomes a level numbered by its id, with the idiom strings split on
        // commas into the main list and the repeat list.
        IdiomXxxLevel level = data.getIdiomInfoList().get(0).getIdiomsLevel(app());
        assertEquals(7, level.getLevel());
        assertEquals(2, level.getIdiomXxls().size());
        assertEquals(1, level.getRepeatIdiomXxls().size());
    }
}
