/*
 * Exercises three screens from the user's side: the make-money screen turning a watched video into
 * gold, the rank screen listing server users by gold, and the list of other games. The rank test
 * seeds two users through server.putUser and earns gold on this device. It then waits until the
 * server holds the new total before reading the ranked rows. Last, it points the server property
 * at a port with no listener so that loading fails. The games test clicks one row twice, before
 * and after the game's package is made launchable.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.GameApplication;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.game.common.activity.RankActivity;
import com.brinotia.idiomxxl.activity.IdiomxxlMakeMoneyActivity;
import com.brinotia.idiomxxl.activity.OtherGameListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Make money (video -> gold), the gold rank, the other games list. */
public class GamesRankMoneyTest extends AppTestCase {

    /**
     * Reads a TextView's text from inside a row; a cast failure means the id names some other kind
     * of view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void videoGoldIsSyncedAndRankedInOrder() {
        for (String[] u : new String[][]{{"rich", "富翁", "900"}, {"poor", "穷人", "100"}}) {
            JsonObject user = new JsonObject();
            user.addProperty("deviceId", u[0]);
            user.addProperty("nickName", u[1]);
            user.addProperty("gold", Integer.parseInt(u[2]));
            server.putUser(user);
        }
        IdiomxxlMakeMoneyActivity money = Robolectric.buildActivity(IdiomxxlMakeMoneyActivity.class).setup().get();
        View watch = money.findViewById(R.id.btn_watch_video);
        // The second click runs before the looper has idled, so the video is still not ready and
        // that toast is the latest. idle() then lets the reward arrive.
        watch.performClick();
        watch.performClick();
        assertEquals("视频还没准备好，请稍后再试", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("观看视频获得100金币~", ShadowToast.getTextOfLatestToast());
        // 600 is a new user's 500 gold plus the single 100-gold reward from the toast.
        assertEquals("600", ((TextView) money.findViewById(R.id.tv_gold)).getText().toString());

        String me = GameApplication.getInstance().getCurrentUser().getDeviceId();
        waitFor(() -> server.user(me) != null && server.user(me).get("gold").getAsInt() == 600);
        ListView list = Robolectric.buildActivity(RankActivity.class).setup().get().findViewById(R.id.lv_rank);
        // Three rows are expected: the two seeded users plus this device.
        waitFor(() -> list.getAdapter().getCount() == 3);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(text(row, R.id.tv_rank_place)).append(text(row, R.id.tv_rank_name)).append(text(row, R.id.tv_rank_gold)).append(',');
        }
        String myName = GameApplication.getInstance().getCurrentUser().getNickName();
        // Rows come back sorted by gold, highest first (900, 600, 100), with the current user's
        // name carrying the marker suffix.
        assertEquals("1富翁900,2" + myName + "（我）600,3穷人100,", rows.toString());

        // Nothing listens on port 1 of localhost, so the next rank screen's request fails and only
        // the failure toast can appear.
        System.setProperty(BaseUrlConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        Robolectric.buildActivity(RankActivity.class).setup();
        waitFor(() -> "排行榜获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void gameRowOpensStorePageOrInstalledGame() throws Exception {
        OtherGameListActivity games = Robolectric.buildActivity(OtherGameListActivity.class).setup().get();
        ListView list = games.findViewById(R.id.lv_game_list);
        assertEquals(14, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2048经典数字游戏，挑战你的脑力", text(row, R.id.tv_game_name) + text(row, R.id.tv_game_desc));
        // No app is installed for the package yet, so the click falls back to the store's details
        // URI.
        list.performItemClick(row, 1, 1);
        assertEquals("market://details?id=com.brinotia.game2048", shadowOf(games).getNextStartedActivity().getDataString());

        ComponentName game = new ComponentName("com.brinotia.game2048", "com.brinotia.game2048.Main");
        // Adding the activity with a MAIN/LAUNCHER filter makes the package manager report a
        // launch intent, so the same click now starts the game itself.
        shadowOf(games.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(games.getPackageManager()).addIntentFilterForActivity(game, launcher);
        list.performItemClick(row, 1, 1);
        assertEquals(game, shadowOf(games).getNextStartedActivity().getComponent());
    }
}
