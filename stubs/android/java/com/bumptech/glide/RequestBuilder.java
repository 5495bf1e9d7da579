/*
 * Stand-in for Glide (its artifacts need a registry not reachable here): decodes a local file
 * ("/..." or "file://...") or a content:// path with BitmapFactory and shows it; http URLs and
 * failures leave the view as it is.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

public class RequestBuilder {
    private final Context context;
    private final String path;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(options.transform(bitmap));
        }
    }

    private Bitmap decode() {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            if (path.startsWith("content:")) {
                try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            if (path.startsWith("file:")) {
                return BitmapFactory.decodeFile(Uri.parse(path).getPath());
            }
            if (path.startsWith("/")) {
                return BitmapFactory.decodeFile(path);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
