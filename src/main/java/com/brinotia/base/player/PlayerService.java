/*
 * A started service that holds at most one MediaPlayer. A play intent creates the player when
 * needed and starts it looping. A stop intent or onDestroy releases it and clears the field, so
 * the next play creates a new player.
 */
package com.brinotia.base.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.brinotia.game.R;

/**
 * Plays the default background music in a loop, and stops it, as its start intents ask.
 */
public class PlayerService extends Service {
    public static final String ACTION_PLAY = "com.brinotia.base.player.PLAY";
    public static final String ACTION_STOP = "com.brinotia.base.player.STOP";

    private MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        // A null intent, or any action other than play and stop, does nothing.
        if (ACTION_PLAY.equals(action)) {
            if (player == null) {
                // create returns null when the sound can't be played
                player = MediaPlayer.create(this, R.raw.bg_music);
            }
            // A play request while the music is already playing does not restart it from the
            // beginning.
            if (player != null && !player.isPlaying()) {
                player.setLooping(true);
                player.start();
            }
        } else if (ACTION_STOP.equals(action)) {
            release();
        }
        // The system does not recreate the service after killing it, so music stays off until a
        // new play intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes a later play create a new player instead of using the
            // released one.
            player = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started.
        return null;
    }
}
