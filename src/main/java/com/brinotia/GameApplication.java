package com.brinotia;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.base.model.UserMetaData;
import com.brinotia.game.R;
import com.brinotia.user.listener.SyncUserService;

/**
 * The application of a game built on the shared library: the app supplies its processor, its
 * user sync service and its login screen.
 */
public abstract class GameApplication extends Application {
    private static GameApplication instance;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public abstract BaseProcessor getProcessor();

    public abstract SyncUserService getSyncService();

    protected abstract Class<? extends Activity> getLoginActivity();

    public String getKey() {
        return getString(R.string.config_app_key);
    }

    public UserMetaData getCurrentUser() {
        return getProcessor().getUserMetaData(this);
    }

    public void showLoginBingding(Activity activity) {
        showLoginBingding(activity, false);
    }

    /**
     * Opens the login screen; with force, it goes on to the main menu once logged in.
     */
    public void showLoginBingding(Activity activity, boolean force) {
        Intent intent = new Intent(activity, getLoginActivity());
        intent.putExtra("param_1", force);
        activity.startActivity(intent);
    }
}
