/*
 * Robolectric tests of JS-bridge handlers, each registered on a JsBridgeDispatcher and called by
 * method name with JSON parameters, checking the JSON answer and the side effects. Rec stands in
 * for the SDK objects a handler talks to: it records each callback as a string in log and answers
 * isRewardSent from the rewardSent field, so tests assert on the log's order and contents.
 * Registering a handler again under the same name replaces the earlier one in the dispatcher,
 * which two tests use to swap in a cleared reference or a null player.
 */
package com.lorradex.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.core.ContextHolder;
import com.lorradex.core.RewardPlayer;
import com.lorradex.core.SdkConfig;
import com.lorradex.countdown.RewardCountDown;
import com.lorradex.download.dialog.DownloadDialogCallback;
import com.lorradex.ugen.DialogRenderListener;
import com.lorradex.widget.SSWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Each handler through the dispatcher; rec logs what reaches the SDK side. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeHandlersTest {
    private final JsBridgeDispatcher dispatcher = new JsBridgeDispatcher();
    private final List<String> log = new ArrayList<>();
    private boolean rewardSent;
    private final Rec rec = new Rec();

    /**
     * One object implements all three interfaces, so any handler under test can be given rec.
     */
    private class Rec implements RewardPlayer, DialogRenderListener, DownloadDialogCallback {
        public void setPlaySpeedRatio(float ratio) { log.add("speed " + ratio); }
        public boolean isRewardSent() { return rewardSent; }
        public void onRenderSuccess() { log.add("rendered"); }
        public void onRenderFail(int code, String errorMsg) { log.add("fail " + code + " " + errorMsg); }
        public void onDownloadClicked(Object info) { log.add("download"); }
        public void onCloseClicked(Object info) { log.add("close"); }
        public void onDialogDismissed() { log.add("dismissed"); }
        public void onPrivacyClicked(Object info) { log.add("privacy"); }
        public void onPermissionClicked(Object info) { log.add("permission"); }
    }

    /**
     * The answer is compared as a string, so both its keys and their order must match exactly.
     */
    private String call(String name, String params) throws Exception {
        return dispatcher.call(name, new JSONObject(params)).toString();
    }

    @Test
    public void closeWobbleObserver() throws Exception {
        SSWebView webView = new SSWebView();
        CloseWobbleObserverHandler.register(dispatcher, webView, "w");
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        // With the SDK disabled the handler answers code -1 and leaves the web view alone; once
        // enabled it answers success and closes the observer.
        SdkConfig.getInstance().setEnabled(false);
        assertEquals("{\"code\":-1,\"codeMsg\":\"unavailable\"}", call("close_wobble_observer", "{}"));
        assertFalse(webView.isWobbleObserverClosed());
        SdkConfig.getInstance().setEnabled(true);
        assertEquals("{\"code\":0,\"codeMsg\":\"success\"}", call("close_wobble_observer", "{}"));
        assertTrue(webView.isWobbleObserverClosed());
    }

    @Test
    public void pauseRewardCountDown() throws Exception {
        RewardCountDown countDown = new RewardCountDown();
        PauseRewardCountDownHandler.register(dispatcher, rec, new WeakReference<>(countDown));
        assertEquals("{\"success\":true}", call("pauseRewardCountDown", "{}"));
        assertTrue(countDown.isPaused());
        // An empty WeakReference stands for a countdown already collected; the handler then
        // answers success false.
        PauseRewardCountDownHandler.register(dispatcher, rec, new WeakReference<>(null)); // collected
        assertEquals("{\"success\":false}", call("pauseRewardCountDown", "{}"));
    }

    @Test
    public void changePlaySpeedRatio() throws Exception {
        PlaySpeedRatioHandler.register(dispatcher, rec);
        // Only 3 and 0.5 reach setPlaySpeedRatio, so 0, 3.5 and a missing ratio are dropped; every
        // call still answers {}.
        for (String ratio : new String[]{"\"ratio\":0", "\"ratio\":3.5", "", "\"ratio\":3", "\"ratio\":0.5"}) {
            assertEquals("{}", call("changePlaySpeedRatio", "{" + ratio + "}"));
        }
        assertEquals("[speed 3.0, speed 0.5]", log.toString());
    }

    @Test
    public void getSendRewardStatus() throws Exception {
        SendRewardStatusHandler.register(dispatcher, rec);
        assertEquals("{\"isReward\":false}", call("getSendRewardStatus", "{}"));
        rewardSent = true;
        assertEquals("{\"isReward\":true}", call("getSendRewardStatus", "{}"));
        // With no player registered the handler answers an empty object instead of a status.
        SendRewardStatusHandler.register(dispatcher, null);
        assertEquals("{}", call("getSendRewardStatus", "{}"));
    }

    @Test
    public void rendUgenDownloadDialogState() throws Exception {
        RendUgenDownloadDialogStateHandler.register(dispatcher, rec);
        // Code 200 reports success; any other code reports failure with errorMsg, and empty params
        // give code 0 with an empty message, hence "fail 0 ".
        call("RendUgenDownloadDialogState", "{\"code\":200}");
        call("RendUgenDownloadDialogState", "{\"code\":500,\"errorMsg\":\"timeout\"}");
        assertEquals("{}", call("RendUgenDownloadDialogState", "{}"));
        assertEquals("[rendered, fail 500 timeout, fail 0 ]", log.toString());
    }

    @Test
    public void ugenDownloadDialogInteraction() throws Exception {
        UgenDownloadDialogInteractionHandler.register(dispatcher, rec);
        // The seven interaction types yield five log entries, in this order.
        for (int type = 0; type <= 6; type++) {
            assertEquals("{}", call("UgenDownloadDialogInteraction", "{\"InteractionType\":" + type + "}"));
        }
        assertEquals("[download, close, dismissed, privacy, permission]", log.toString());
    }
}
