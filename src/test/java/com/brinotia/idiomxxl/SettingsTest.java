/*
 * Drives the settings screen. Three toggles are checked for being saved and read back by a new
 * screen instance, and the music toggle for starting the player service. WeChat sign-in is covered
 * in three cases. To sign in, a test sets the WeixinManager account property, clicks the user row,
 * and creates WXEntryActivity with the intent that click started. An unbound account is bound to
 * this device, and an account held by a record with an empty device id loads without a question.
 * An account bound to another device asks first, and confirming switches to that device's record.
 */
package com.brinotia.idiomxxl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinotia.base.player.PlayerService;
import com.brinotia.idiomxxl.activity.SettingActivity;
import com.brinotia.idiomxxl.model.InfoBean;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.idiomxxl.wxapi.WXEntryActivity;
import com.brinotia.sns.WeixinManager;
import com.brinotia.user.activity.AccountSettingActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SettingsTest extends AppTestCase {

    /**
     * Clears the account after each test so a signed-in account cannot carry into the next.
     */
    @After
    public void signOut() {
        System.clearProperty(WeixinManager.ACCOUNT_PROPERTY);
    }

    /** Taps the view, with account (null: none) signed in to WeChat, and delivers the answer. */
    static void signIn(Activity from, int viewId, String account) {
        // A null account clears the property, which makes sign-in fail with a toast.
        if (account == null) {
            System.clearProperty(WeixinManager.ACCOUNT_PROPERTY);
        } else {
            System.setProperty(WeixinManager.ACCOUNT_PROPERTY, account);
        }
        from.findViewById(viewId).performClick();
        // create() alone hands the started intent to WXEntryActivity, where the sign-in answer is
        // handled.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(from).getNextStartedActivity()).create();
    }

    static InfoBean user() {
        return SyncDataService.getInstance().getInfoBean(RuntimeEnvironment.getApplication());
    }

    /** A text field of a stand-in server's user, null when it has none. */
    static String field(JsonObject user, String name) {
        // A null record, a missing field or a JSON null all give null, so waitFor conditions can
        // poll before the record exists.
        return user == null || !user.has(name) || user.get(name).isJsonNull() ? null : user.get(name).getAsString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesPersistAndFlipTheirLabels() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each pair is a clickable row and its label.
        int[][] rows = {{R.id.layout_music, R.id.tv_music}, {R.id.layout_tipmusic, R.id.tv_tipmusic},
                {R.id.layout_ispaydialog, R.id.tv_ispaydialog}};
        for (int[] row : rows) {
            assertEquals("已开启", text(settings, row[1]));
            settings.findViewById(row[0]).performClick();
            assertEquals("已关闭", text(settings, row[1]));
        }
        // A fresh instance must read back the saved off states.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int[] row : rows) {
            assertEquals("已关闭", text(again, row[1]));
        }

        // turning music on starts the player service, then asks it to play
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        again.findViewById(R.id.layout_music).performClick();
        assertEquals("已开启", text(again, R.id.tv_music));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        // The play request comes after a delay; running one second of main-looper time lets it be
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PlayerService.ACTION_PLAY, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    }

    @Test
    public void signInWithUnboundAccountBindsAndRefreshesHeader() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("点击登录", text(settings, R.id.tv_user_name));

        signIn(settings, R.id.layout_user, "wxNew,微信名,1,广州,");
        waitFor(() -> "wxNew".equals(user().getUnionId()));
        // After the binding is saved, idle() lets the header refresh run before its text is
        // checked.
        idle();
        assertEquals(user().getNickName(), text(settings, R.id.tv_user_name));
        // The server record gets the unionId as well.
        waitFor(() -> "wxNew".equals(field(server.user(user().getDeviceId()), "unionId")));

        // once bound, the row opens the account screen
        settings.findViewById(R.id.layout_user).performClick();
        assertEquals(AccountSettingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountWithNoDeviceLoadsWithoutAskingAndRefreshesHeader() {
        // The record holds this account with an empty device id.
        putBoundUser("", "wxFree", "回归玩家", 500);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        signIn(settings, R.id.layout_user, "wxFree,回归玩家,1,,");
        waitFor(() -> "wxFree".equals(user().getUnionId()));
        idle();
        assertEquals("回归玩家", text(settings, R.id.tv_user_name));
    }

    @Test
    public void accountBoundOnAnotherDeviceAsksBeforeSwitching() {
        putBoundUser("other-device", "wxOld", "老玩家", 900);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // no WeChat account: refused, nothing changes
        signIn(settings, R.id.layout_user, null);
        // Sign-in failed, so no account change follows.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());

        signIn(settings, R.id.layout_user, "wxOld,老玩家,0,,");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The question names the other record's nickname and gold.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).contains("老玩家(900金币)"));
        // Nothing is bound until the user confirms.
        assertNull(user().getUnionId());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        idle();
        // Confirming loads the other device's record: device id, gold and name all come from it.
        assertEquals("other-device", user().getDeviceId());
        assertEquals(900, user().getGold());
        assertEquals("老玩家", text(settings, R.id.tv_user_name));
    }

    /**
     * Overload for views already in hand, such as a dialog's children.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }
}
