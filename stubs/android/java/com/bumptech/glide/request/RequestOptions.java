/*
 * Stand-in for Glide (its artifacts need a registry not reachable here): how a loaded picture is
 * fitted: fitted whole (fitCenterTransform) or cut to a circle (circleCropTransform).
 */
package com.bumptech.glide.request;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class RequestOptions {
    private boolean circle;

    public static RequestOptions fitCenterTransform() {
        return new RequestOptions();
    }

    public static RequestOptions circleCropTransform() {
        RequestOptions options = new RequestOptions();
        options.circle = true;
        return options;
    }

    /**
     * The bitmap as it is, or its centred square cut to a circle.
     */
    public Bitmap transform(Bitmap source) {
        if (!circle) {
            return source;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }
}
