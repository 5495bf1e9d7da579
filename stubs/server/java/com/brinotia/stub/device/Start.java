/*
 * Stand-in for a device (the start): runs the app under Robolectric against the stand-in server.
 * It launches the manifest's launcher activity, follows the activities the app starts, and after
 * each step prints the front activity, the texts it and the dialogs it shows hold, and new toasts,
 * and writes the screen as a PNG under target/start/. Steps come from the setting -Dsteps, ";"
 * between them: tap:ID_NAME, tap:TEXT or tap:TEXT#N (a view of the front dialog or activity; #N the
 * N-th with that text), row:N (row N of the first list or grid), type:ID_NAME=TEXT, back,
 * wait:MILLIS. Default: wait:2000 (the splash's delay). The setting -Dstate preloads the stand-in
 * server from a JSON file; -Dinstallation=ID gives the device that installation id before the
 * launch.
 */
package com.brinotia.stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.db.SharedPreferenceUtil;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the server before launching and puts its base URL in the system property, so the app
 * reads that address from its first request; the installation id is saved before the launch intent
 * is built for the same reason. The stack holds one controller per opened activity: open pauses
 * and stops the top one before pushing the next. Each step ends in print, which first runs settle:
 * up to 30 rounds of a 20 ms sleep and a main-looper idle, opening in-app started intents and
 * popping finishing activities while restarting the one beneath. Only then are texts, dialogs and
 * new toasts read; toastsShown keeps the count already reported. The step field numbers the
 * screenshots, so the launch is 00 and the first command 01. find checks the newest dialog before
 * the activity, and an id name that resolves wins over text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toastsShown;
    private int step;

    @Test
    public void run() throws Exception {
        GameServer server = GameServer.start(0, System.getProperty("state"));
        System.setProperty(BaseUrlConfig.SERVER_PROPERTY, server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        if (System.getProperty("installation") != null) {
            // a device that had the app before holds its installation id already
            SharedPreferenceUtil.saveValue(app, UUIDUtils.KEY_INSTALLATION, System.getProperty("installation"));
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        print("start");
        for (String command : System.getProperty("steps", "wait:2000").split(";")) {
            if (!command.trim().isEmpty()) {
                perform(command.trim());
                print(command.trim());
            }
        }
        server.stop();
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity front() {
        return stack.peek().get();
    }

    private void perform(String command) {
        String arg = command.contains(":") ? command.substring(command.indexOf(':') + 1) : "";
        if (command.startsWith("tap:")) {
            find(arg).performClick();
        } else if (command.startsWith("type:")) {
            ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (command.startsWith("row:")) {
            AdapterView<?> list = firstOf(front().getWindow().getDecorView(), AdapterView.class);
            int position = Integer.parseInt(arg);
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row == null) {
                row = list.getAdapter().getView(position, null, list);
            }
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else if (command.equals("back")) {
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (command.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
        } else {
            throw new IllegalArgumentException("unknown step " + command);
        }
    }

    /** Lets server answers arrive, then follows started and finished activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 30; round++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(front().getPackageName())) {
                    open(next);
                } else {
                    System.out.println("  [intent out of the app: " + next + "]");
                }
            }
            while (stack.size() > 1 && front().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
            }
        }
    }

    /**
     * The view with this id name, or else with this text, in the latest dialog first; "TEXT#N" is
     * the N-th visible view with that text in that order.
     */
    private View find(String name) {
        int[] left = {1};
        if (name.matches(".+#\\d+")) {
            left[0] = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            name = name.substring(0, name.lastIndexOf('#'));
        }
        int id = front().getResources().getIdentifier(name, "id", front().getPackageName());
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : showingDialogs()) {
            windows.add(0, dialog.getWindow().getDecorView());
        }
        windows.add(front().getWindow().getDecorView());
        for (View window : windows) {
            View view = id != 0 ? window.findViewById(id) : withText(window, name, left);
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + name + " on " + front().getClass().getSimpleName());
    }

    /** The visible view with this text that brings left[0] down to 0, counting down per match. */
    private static View withText(View view, String text, int[] left) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && --left[0] == 0) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialogs the front activity shows, the latest last. */
    private List<Dialog> showingDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == front()) {
                dialogs.add(dialog);
            }
        }
        return dialogs;
    }

    private void print(String command) throws Exception {
        settle();
        Activity activity = front();
        System.out.println("== " + (step) + " " + command + " -> " + activity.getClass().getSimpleName());
        System.out.println("  texts: " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        for (Dialog dialog : showingDialogs()) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenshot(activity);
        step++;
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static <T> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : showingDialogs()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", step, activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
