package com.brinotia.idiomxxl;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.idiomxxl.view.XxlGameView;
import com.brinotia.idiomxxl.view.helper.XxlGameViewHelper;
import com.brinotia.stub.server.GameServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: starts the stand-in game server on a free port, points the
 * app at it, and clears the process-wide singletons that would keep the previous test's
 * Application, databases or data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    /** "class#static field" set to null before each test. */
    private static final String[] SINGLETONS = {
            "com.brinotia.idiomxxl.database.UserInfoDAO#instance",
            "com.brinotia.idiomxxl.database.FavDao#instance",
            "com.brinotia.idiomxxl.service.SyncDataService#instance",
            "com.brinotia.idiomxxl.config.Constants#extras",
            "com.brinotia.base.db.dao.SettingDao#instance",
            "com.brinotia.game.common.data.IdiomInfoDAO#instance",
            "com.brinotia.game.ogidiomxxx.data.XxxInfoDAO#instance",
            "com.brinotia.idiomxxl.database.IdiomExplainDao#instance",
    };

    protected GameServer server;

    /** Puts a server user on deviceId ("" for none) bound to the WeChat union id. */
    protected void putBoundUser(String deviceId, String unionId, String nickName, int gold) {
        JsonObject user = new JsonObject();
        user.addProperty("deviceId", deviceId);
        user.addProperty("unionId", unionId);
        user.addProperty("nickName", nickName);
        user.addProperty("gold", gold);
        server.putUser(user);
    }

    @Before
    public void startServer() throws Exception {
        server = GameServer.start(0, null);
        System.setProperty(BaseUrlConfig.SERVER_PROPERTY, server.baseUrl());
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps, in order, a cell not yet cleared nor tapped here for each character of idiom; returns the cells. */
    protected static List<TextView> tapOnBoard(XxlGameView board, String idiom) {
        List<TextView> tapped = new ArrayList<>();
        for (char c : idiom.toCharArray()) {
            TextView found = null;
            for (int r = 0; r < board.getChildCount() && found == null; r++) {
                LinearLayout row = (LinearLayout) board.getChildAt(r);
                for (int i = 0; i < row.getChildCount() && found == null; i++) {
                    TextView cell = (TextView) row.getChildAt(i);
                    if (cell.getText().toString().equals(String.valueOf(c)) && !tapped.contains(cell)
                            && XxlGameViewHelper.getTextState(cell) != XxlGameViewHelper.State.RIGHT) {
                        found = cell;
                    }
                }
            }
            found.performClick();
            tapped.add(found);
        }
        return tapped;
    }

    /** Idles the main looper until done holds (server answers arrive there), at most 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 5 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
