/*
 * Extends BaseUrlConfig without adding or overriding anything, so it behaves the same as its
 * parent.
 */
package com.brinotia.idiomxxl.config;

import com.brinotia.base.config.BaseUrlConfig;

public class HttpUrlConfig extends BaseUrlConfig {
}
