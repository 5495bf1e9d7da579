package com.brinotia.base.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.brinotia.game.R;

/**
 * Shares through the system's share chooser: the app's invitation text, a given text, or a
 * picture of a view (with the invitation text; the text alone when the picture can't be made).
 */
public class ShareDialog {
    private final Activity activity;
    private View view;
    private String text;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareDialog(Activity activity, View view) {
        this(activity);
        this.view = view;
    }

    public ShareDialog(Activity activity, String text) {
        this(activity);
        this.text = text;
    }

    public void show() {
        String content = text != null ? text
                : activity.getString(R.string.user_share_text, activity.getString(R.string.app_name));
        Uri image = view == null ? null : saveImage(view, content);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (image != null) {
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, image);
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.user_share_title)));
    }

    /**
     * Draws the view and puts the picture into the gallery; null when that fails.
     */
    private Uri saveImage(View view, String description) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    activity.getString(R.string.app_name), description);
            return url == null ? null : Uri.parse(url);
        } catch (Exception e) {
            return null;
        }
    }
}
