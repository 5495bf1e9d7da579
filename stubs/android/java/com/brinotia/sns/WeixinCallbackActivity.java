/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service is not rebuilt here): the screen the
 * "WeChat app" answers a sign-in through (the app's wxapi.WXEntryActivity extends it). It hands
 * the answer it was started with to the pending listener and finishes.
 */
package com.brinotia.sns;

import android.app.Activity;
import android.os.Bundle;

public class WeixinCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        WeixinManager.answer(getIntent());
    }
}
