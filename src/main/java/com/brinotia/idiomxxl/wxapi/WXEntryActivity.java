/*
 * Empty subclass of WeixinCallbackActivity; all behavior is inherited unchanged.
 */
package com.brinotia.idiomxxl.wxapi;

import com.brinotia.sns.WeixinCallbackActivity;

public class WXEntryActivity extends WeixinCallbackActivity {

}
