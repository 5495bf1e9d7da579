package com.brinotia.base.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.brinotia.base.db.dao.SettingDao;

/**
 * Short game sounds loaded from raw resources; they play only while tip tones are on.
 */
public class WarningToneUtil {
    private static final String KEY_TIP_MUSIC = "KEY_TIP_MUSIC_ENABLE";

    private final Context context;
    private final SoundPool soundPool;
    private final SparseIntArray sounds = new SparseIntArray();

    public WarningToneUtil(Context context, int... rawIds) {
        this.context = context.getApplicationContext();
        soundPool = new SoundPool(rawIds.length, AudioManager.STREAM_MUSIC, 0);
        for (int rawId : rawIds) {
            sounds.put(rawId, soundPool.load(context, rawId, 1));
        }
    }

    public static boolean isTipMusicAble(Context context) {
        return SettingDao.getInstance(context).getBooleanValue(KEY_TIP_MUSIC, true);
    }

    public static void setTipMusicEnable(Context context, boolean enable) {
        SettingDao.getInstance(context).saveSetting(KEY_TIP_MUSIC, String.valueOf(enable));
    }

    /**
     * Plays a sound given to the constructor; others are not loaded and stay silent.
     */
    public void play(int rawId) {
        int soundId = sounds.get(rawId);
        if (soundId != 0 && isTipMusicAble(context)) {
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        }
    }

    public void release() {
        soundPool.release();
    }
}
