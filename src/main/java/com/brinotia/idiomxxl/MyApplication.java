/*
 * Application for the idiom game, built on the shared GameApplication. It supplies the pieces the
 * base class asks for: a DataProcessor made once in onCreate, the SyncDataService singleton as the
 * user sync service, and LoginActivity as the login screen.
 */
package com.brinotia.idiomxxl;

import android.app.Activity;
import android.content.Context;

import com.brinotia.GameApplication;
import com.brinotia.base.interfaces.BaseProcessor;
import com.brinotia.idiomxxl.activity.LoginActivity;
import com.brinotia.idiomxxl.service.DataProcessor;
import com.brinotia.idiomxxl.service.SyncDataService;
import com.brinotia.user.listener.SyncUserService;

public class MyApplication extends GameApplication {
    private static MyApplication instance;
    private BaseProcessor processor;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext read this static field, so both need onCreate to have run
        // first; before that getContext dereferences null.
        instance = this;
        processor = new DataProcessor();
    }

    @Override
    public BaseProcessor getProcessor() {
        return processor;
    }

    @Override
    public SyncUserService getSyncService() {
        return SyncDataService.getInstance();
    }

    @Override
    protected Class<? extends Activity> getLoginActivity() {
        return LoginActivity.class;
    }
}
