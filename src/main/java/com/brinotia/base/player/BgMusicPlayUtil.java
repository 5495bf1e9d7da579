/*
 * Keeps the on/off flag through SettingDao and controls PlayerService only by start intents that
 * carry a play or a stop action; the service does the playing.
 */
package com.brinotia.base.player;

import android.content.Context;
import android.content.Intent;

import com.brinotia.base.db.dao.SettingDao;

/**
 * Background music, played by PlayerService; on unless the user turns it off.
 */
public class BgMusicPlayUtil {
    private static final String KEY_BG_MUSIC = "KEY_BG_MUSIC_ENABLE";

    public static boolean isBgMusicAble(Context context) {
        // Defaults to true, so music plays until false is saved.
        return SettingDao.getInstance(context).getBooleanValue(KEY_BG_MUSIC, true);
    }

    public static void setBgMusicEnable(Context context, boolean enable) {
        SettingDao.getInstance(context).saveSetting(KEY_BG_MUSIC, String.valueOf(enable));
        // Turning music on only saves the flag; it starts at the next playDefaultBgMusic call,
        // such as the one in the splash screen's startLoading.
        if (!enable) {
            destoryPlayer(context);
        }
    }

    public static void playDefaultBgMusic(Context context) {
        send(context, PlayerService.ACTION_PLAY);
    }

    /**
     * Releases the player but leaves the service running; destoryPlayServer stops the service,
     * whose onDestroy releases the player as well.
     */
    public static void destoryPlayer(Context context) {
        send(context, PlayerService.ACTION_STOP);
    }

    public static void destoryPlayServer(Context context) {
        context.stopService(new Intent(context, PlayerService.class));
    }

    private static void send(Context context, String action) {
        // Every action goes through onStartCommand, which also starts the service if it is not
        // running.
        context.startService(new Intent(context, PlayerService.class).setAction(action));
    }
}
