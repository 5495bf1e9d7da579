package com.brinotia.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    /**
     * Shows defaultRes, then the picture at url cut to a circle when it loads.
     */
    public static void setCircleImage(Context context, ImageView view, String url, int defaultRes) {
        view.setImageResource(defaultRes);
        if (!StringUtil.isEmpty(url)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view);
        }
    }
}
