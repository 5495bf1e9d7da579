/*
 * Shows the app name from the app_name string resource and the installed version name, prefixed
 * with 版本, under the header 关于我们.
 */
package com.brinotia.idiomxxl.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brinotia.base.util.AppUtils;
import com.brinotia.idiomxxl.R;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends MyBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("关于我们");
        ((TextView) findView(R.id.tv_about_name)).setText(R.string.app_name);
        ((TextView) findView(R.id.tv_about_version)).setText("版本 " + AppUtils.getVersionName(this));
    }
}
