/*
 * Four public fields with defaults: both codes 1, a fixed title string and empty content.
 */
package com.brinotia.idiomxxl.model.start;

public class ExtraProperty {
    public int upgradeMinCode = 1;
    public int upgradeCode = 1;
    public String upgradeTitle = "检测到新版本";
    public String upgradeContent = "";
}
