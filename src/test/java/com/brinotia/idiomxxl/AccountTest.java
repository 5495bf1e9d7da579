/*
 * Robolectric tests of WeChat and QQ sign-in, account binding, profile edits and account deletion.
 * Each test runs against the game server that AppTestCase starts before it and stops after it.
 * Login account strings hold comma-separated fields; the assertions in the last test show them as
 * union id, nickname, sex and city. Each test then checks three things: the local user, the server
 * record looked up by device id, and the screens or dialogs that appear. Any assertion about
 * server state follows a waitFor, because answers only land once the paused main looper is idled.
 */
package com.brinotia.idiomxxl;

import static com.brinotia.idiomxxl.SettingsTest.field;
import static com.brinotia.idiomxxl.SettingsTest.signIn;
import static com.brinotia.idiomxxl.SettingsTest.user;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.idiomxxl.activity.LoginActivity;
import com.brinotia.idiomxxl.activity.MainActivity;
import com.brinotia.idiomxxl.database.UserInfoDAO;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.sns.QQManager;
import com.brinotia.sns.WeixinManager;
import com.brinotia.user.activity.AccountSettingActivity;
import com.brinotia.user.activity.CommentActivity;
import com.brinotia.user.activity.RenameActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestCase {

    /**
     * Runs after every test so that an account string left in a system property cannot sign in a
     * later test.
     */
    @After
    public void signOut() {
        System.clearProperty(WeixinManager.ACCOUNT_PROPERTY);
        System.clearProperty(QQManager.ACCOUNT_PROPERTY);
    }

    /**
     * Gives the most recent dialog Robolectric has recorded, which may be one that is already
     * dismissed, so callers check isShowing themselves.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void loginWithServerAccountAsksBeforeOverwritingLocalUser() {
        // The server record sits on a different device id and holds 1200 gold, so the login must
        // offer to replace the local user rather than bind it.
        putBoundUser("cloud-device", "wxCloud", "云端", 1200);
        // The same extra that the delete flow puts on its relogin intent; with it set, the admin
        // login block stays hidden.
        Intent forced = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("param_1", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forced).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.layout_login_admin).getVisibility());

        signIn(login, R.id.btn_login_wechat, "wxCloud,云端,1,广州,");
        waitFor(() -> dialog() != null && dialog().isShowing());
        assertTrue(((TextView) dialog().findViewById(R.id.tv_dialog_message)).getText().toString()
                .startsWith("即将登录账号:云端(金币：1200)"));
        // The local user must stay untouched until the player confirms in the dialog.
        assertNotEquals("cloud-device", user().getDeviceId());

        // Confirming copies the server record onto this device, which is why the device id and the
        // 1200 gold only appear after this click.
        dialog().findViewById(R.id.btn_dialog_ok).performClick();
        idle();
        assertEquals("cloud-device", user().getDeviceId());
        assertEquals(1200, user().getGold());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void qqLoginBindsQq() {
        // Sets the account returned by the QQ login; it is cleared again in signOut.
        System.setProperty(QQManager.ACCOUNT_PROPERTY, "UID42,小明,1,广州,");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_qq).performClick();
        // Waits for both conditions together, because the union id is stored before the login
        // screen finishes.
        waitFor(() -> "UID42".equals(user().getUnionId()) && login.isFinishing());

        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The QQ binding shows in the row that is also used for the WeChat binding.
        assertEquals("已绑定QQ", ((TextView) account.findViewById(R.id.tv_user_wechat)).getText().toString());
    }

    @Test
    public void renameAndCommentReachUserAndServer() {
        ActivityController<AccountSettingActivity> controller = Robolectric.buildActivity(AccountSettingActivity.class).setup();
        AccountSettingActivity account = controller.get();
        assertEquals("未绑定", ((TextView) account.findViewById(R.id.tv_user_wechat)).getText().toString());
        // While no account is bound, logout only shows a toast and stays on the screen.
        account.findViewById(R.id.btn_logout).performClick();
        assertEquals("你尚未注册/登录", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.layout_nickname).performClick();
        // Each edit screen is built from the intent that the account screen started, so it gets
        // the same extras as it would on a device.
        RenameActivity rename = Robolectric.buildActivity(RenameActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("成语达人");
        rename.findViewById(R.id.btn_rename_submit).performClick();
        account.findViewById(R.id.layout_comment).performClick();
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("学无止境");
        comment.findViewById(R.id.btn_comment_submit).performClick();

        assertTrue(rename.isFinishing() && comment.isFinishing());
        assertEquals("成语达人", user().getNickName());
        assertEquals("学无止境", user().getComment());
        String device = user().getDeviceId();
        // Rename and comment each reach the server on their own, so the wait holds until the
        // record shows both new values.
        waitFor(() -> "成语达人".equals(field(server.user(device), "nickName"))
                && "学无止境".equals(field(server.user(device), "comment")));
        // The name row is only read again on resume, so the new nickname shows after a pause and
        // resume.
        controller.pause().resume();
        assertEquals("成语达人", ((TextView) account.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void deleteRefusesUntilTickedThenDeletesOnServerAndLogsOut() {
        user().setUnionId("wxDel");
        // Syncs the union id to the server first, because deletion below removes a bound server
        // record.
        SyncDataService.getInstance().updateUserInfo(RuntimeEnvironment.getApplication(), user());
        String device = user().getDeviceId();
        waitFor(() -> "wxDel".equals(field(server.user(device), "unionId")));
        AccountSettingActivity account = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();

        account.findViewById(R.id.btn_delete_user).performClick();
        // Deletion asks twice; in each dialog, OK with the box unticked gives a toast and leaves
        // that dialog open.
        for (int step = 0; step < 2; step++) {
            Dialog confirm = dialog();
            confirm.findViewById(R.id.btn_dialog_ok).performClick();
            assertEquals("请勾选确认注销", ShadowToast.getTextOfLatestToast());
            assertTrue(confirm.isShowing());
            ((CheckBox) confirm.findViewById(R.id.cb_dialog_check)).setChecked(true);
            confirm.findViewById(R.id.btn_dialog_ok).performClick();
            assertFalse(confirm.isShowing());
        }
        // Deleting removes the server record, then finishes the account screen and clears the
        // local user.
        waitFor(() -> server.user(device) == null && account.isFinishing());
        assertNull(UserInfoDAO.getInstance(RuntimeEnvironment.getApplication()).getUserInfo());
        Intent relogin = shadowOf(account).getNextStartedActivity();
        // The relogin intent carries the forced-login extra that the first test uses as well.
        assertTrue(relogin.getBooleanExtra("param_1", false));

        // a new account signing in on the emptied device fills the local user from it
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        signIn(login, R.id.btn_login_wechat, "wxFresh,小红,2,广州,");
        waitFor(() -> "wxFresh".equals(user().getUnionId()));
        assertEquals("小红", user().getNickName());
        assertEquals(2, user().getSex());
        // The city field is expected to come back as this city id.
        assertEquals(440100, user().getCityId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
