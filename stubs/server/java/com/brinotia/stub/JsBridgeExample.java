/*
 * Example of the host's part for the six JS-bridge handlers (com.lorradex.jsbridge): registers
 * them with a dispatcher of the ad SDK stand-in and calls each by name, printing the answers.
 */
package com.brinotia.stub;

import android.content.ContextWrapper;

import com.lorradex.bridge.JsBridgeDispatcher;
import com.lorradex.core.ContextHolder;
import com.lorradex.core.RewardPlayer;
import com.lorradex.core.SdkConfig;
import com.lorradex.countdown.RewardCountDown;
import com.lorradex.download.dialog.DownloadDialogCallback;
import com.lorradex.jsbridge.CloseWobbleObserverHandler;
import com.lorradex.jsbridge.PauseRewardCountDownHandler;
import com.lorradex.jsbridge.PlaySpeedRatioHandler;
import com.lorradex.jsbridge.RendUgenDownloadDialogStateHandler;
import com.lorradex.jsbridge.SendRewardStatusHandler;
import com.lorradex.jsbridge.UgenDownloadDialogInteractionHandler;
import com.lorradex.ugen.DialogRenderListener;
import com.lorradex.widget.SSWebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Sets the held context and enables the config before any handler is registered or called, and
 * every handler is registered on one dispatcher before the first call. The anonymous player only
 * prints the speed it is given and always reports the reward as sent. The call helper echoes each
 * name with its JSON text, then prints whatever the dispatcher returns for it.
 */
public class JsBridgeExample {
    public static void main(String[] args) throws Exception {
        ContextHolder.setContext(new ContextWrapper(null));
        SdkConfig.getInstance().setEnabled(true);
        RewardPlayer player = new RewardPlayer() {
            @Override
            public void setPlaySpeedRatio(float ratio) {
                System.out.println("  player: speed " + ratio);
            }

            @Override
            public boolean isRewardSent() {
                return true;
            }
        };
        RewardCountDown countDown = new RewardCountDown();

        JsBridgeDispatcher dispatcher = new JsBridgeDispatcher();
        CloseWobbleObserverHandler.register(dispatcher, new SSWebView(), "example");
        PauseRewardCountDownHandler.register(dispatcher, player, new WeakReference<>(countDown));
        PlaySpeedRatioHandler.register(dispatcher, player);
        SendRewardStatusHandler.register(dispatcher, player);
        RendUgenDownloadDialogStateHandler.register(dispatcher, new DialogRenderListener() {
            @Override
            public void onRenderSuccess() {
                System.out.println("  dialog: rendered");
            }

            @Override
            public void onRenderFail(int code, String errorMsg) {
                System.out.println("  dialog: render failed " + code + " " + errorMsg);
            }
        });
        UgenDownloadDialogInteractionHandler.register(dispatcher, new DownloadDialogCallback() {
            @Override
            public void onDownloadClicked(Object info) {
                System.out.println("  dialog: download clicked");
            }

            @Override
            public void onCloseClicked(Object info) {
                System.out.println("  dialog: close clicked");
            }

            @Override
            public void onDialogDismissed() {
                System.out.println("  dialog: dismissed");
            }

            @Override
            public void onPrivacyClicked(Object info) {
                System.out.println("  dialog: privacy clicked");
            }

            @Override
            public void onPermissionClicked(Object info) {
                System.out.println("  dialog: permission clicked");
            }
        });

        call(dispatcher, "close_wobble_observer", "{}");
        call(dispatcher, "pauseRewardCountDown", "{}");
        call(dispatcher, "changePlaySpeedRatio", "{\"ratio\":1.5}");
        call(dispatcher, "getSendRewardStatus", "{}");
        call(dispatcher, "RendUgenDownloadDialogState", "{\"code\":500,\"errorMsg\":\"timeout\"}");
        call(dispatcher, "UgenDownloadDialogInteraction", "{\"InteractionType\":1}");
    }

    private static void call(JsBridgeDispatcher dispatcher, String name, String params) throws Exception {
        System.out.println(name + " " + params);
        System.out.println("  -> " + dispatcher.call(name, new JSONObject(params)));
    }
}
