package com.brinotia.game.common.activity;

import android.content.Intent;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.MarketUtils;
import com.brinotia.game.common.data.Constant;

/**
 * Base of a screen listing other games of the family; the subclass supplies the list.
 */
public abstract class GameListActivity extends BaseActivity {

    /**
     * Opens the game when its package is installed, else its page in the app store.
     */
    protected void showGame(Constant.GameType type) {
        String packageName = type.getPackageName();
        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            startActivity(intent);
        } else {
            MarketUtils.showMarket(this, packageName);
        }
    }
}
