/*
 * selectAndCrop adds a view-less PickFragment that carries the handler. The fragment opens the
 * gallery in onCreate, removes itself when the result arrives and passes the chosen Uri to the
 * handler's crop. crop decodes the picture, takes its centred square, scales it, writes the PNG
 * and reports either the file path or an error. The handler is held only in the fragment's field,
 * so a fragment recreated by the system has none.
 */
package com.brinotia.base.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Picks a picture from the gallery and crops it to a square avatar.
 */
public class PhotoUtils {
    /**
     * Matched in onActivityResult so that results of any other request through this fragment are
     * ignored.
     */
    private static final int REQUEST_PICK = 2048;
    private static final int AVATAR_SIZE = 300;

    /**
     * Opens the gallery; the picked picture's centred square, scaled to AVATAR_SIZE px, is saved
     * as a PNG in the cache and its path handed to handler. Cancelling calls nothing.
     */
    public static void selectAndCrop(Activity activity, PhotoResultHandler handler) {
        PickFragment fragment = new PickFragment();
        fragment.handler = handler;
        // State loss is allowed so the request still starts when the activity has already saved
        // its state.
        activity.getFragmentManager().beginTransaction().add(fragment, "PhotoUtils").commitAllowingStateLoss();
    }

    /**
     * A view-less fragment that receives the gallery's result for the activity.
     */
    public static class PickFragment extends Fragment {
        private PhotoResultHandler handler;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (handler == null) {
                // recreated by the system: the handler of the request is gone
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // Removed before the result is handled, so the fragment is gone whether or not a
            // picture came back; cancelling or empty data ends here without a call.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                handler.crop(data.getData());
            }
        }
    }

    public abstract static class PhotoResultHandler {
        private final Activity activity;

        public PhotoResultHandler(Activity activity) {
            this.activity = activity;
        }

        protected abstract void handlePhotoSelected(List<String> imageList);

        protected abstract void handlePhotoFailed(String message);

        void crop(Uri uri) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap source = BitmapFactory.decodeStream(in);
                if (source == null) {
                    handlePhotoFailed("无法读取图片");
                    return;
                }
                // Centre crop example: a 400x300 picture gives size 300, an x offset of
                // (400-300)/2 = 50 and a y offset of 0.
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                // Scales to 300x300 with filtering whatever the source size, so smaller pictures
                // are enlarged.
                Bitmap avatar = Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true);
                // The timestamped name gives each avatar its own cache file.
                File file = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                handlePhotoSelected(Collections.singletonList(file.getAbsolutePath()));
            } catch (IOException e) {
                // A failure to open, read or write reports the exception's message; a picture that
                // can't be decoded was reported above.
                handlePhotoFailed(e.getMessage());
            }
        }
    }
}
