/*
 * Stand-in for Glide (its artifacts need a registry not reachable here): loads a local file or
 * content path into an ImageView, synchronously. An http URL or a failed decode leaves the view
 * as it is.
 */
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
