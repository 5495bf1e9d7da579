/*
 * onCreate sets activity and context to this, inflates the layout, wires the header back button
 * and registers the screen with ActivityManager. onDestroy drops pending handler work before
 * unregistering, so delayed tasks do not reach a destroyed screen. Gold, money and score calls go
 * through the processor from GameApplication.getInstance(), so the application must already be
 * created.
 */
package com.brinotia.base.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.brinotia.GameApplication;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.util.ActivityManager;
import com.brinotia.game.R;

/**
 * Base of every screen: sets the layout from getContentView, wires the header's back button,
 * hands handler messages to handleMsg, and refreshes the gold on resume.
 */
public abstract class BaseActivity extends Activity {
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected Activity activity;
    protected Context context;
    protected String TAG;
    protected VideoAdManager videoManager;

    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whatever thread sends the
     * message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * The layout is set before the header lookups, so the back button and title are found only if
     * they are in this layout.
     */
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        TAG = getClass().getSimpleName();
        setContentView(getContentView());
        View back = findViewById(R.id.btn_header_back);
        // Layouts without the shared header give null here and are left unwired.
        if (back != null) {
            back.setOnClickListener(v -> goBack());
        }
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshGold();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and runnable, including delayed posts such as
        // the splash screen's jump to the main screen.
        handler.removeCallbacksAndMessages(null);
        ActivityManager.removeActivity(this);
    }

    /**
     * Does nothing by default; subclasses override it to act on messages sent to handler.
     */
    public void handleMsg(Message msg) {
    }

    /**
     * The generic return spares callers a cast; a wrong target type throws ClassCastException at
     * the assignment.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void setHeaderText(String text) {
        TextView title = findViewById(R.id.tv_header_title);
        if (title != null) {
            title.setText(text);
        }
    }

    public void goBack() {
        finish();
    }

    public void startToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startToMakeMoneyActivity(View view) {
        GameApplication.getInstance().getProcessor().startMakeMoney(this);
    }

    protected void refreshGold() {
        // Runs on every onResume, so the gold shown is fetched again after returning from another
        // screen.
        GameApplication.getInstance().getProcessor().refreshGold(this);
    }

    /**
     * Reports a game result through the app's processor.
     */
    public void syncGameData(String type, int order, int value) {
        // type is passed on as the processor's eventId.
        GameApplication.getInstance().getProcessor().onGameScore(this, type, order, value);
    }
}
