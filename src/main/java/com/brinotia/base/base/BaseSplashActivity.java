package com.brinotia.base.base;

import android.os.Bundle;

import com.brinotia.GameApplication;
import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.api.AppInterface;
import com.brinotia.base.config.BaseUrlConfig;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.base.player.BgMusicPlayUtil;
import com.brinotia.game.R;

import java.util.Map;

/**
 * The splash: shows the splash layout, starts loading, and after a short delay goes on to the
 * app's main screen and closes itself.
 */
public abstract class BaseSplashActivity extends BaseActivity {
    public static final int SPLASH_DELAY = 1500;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLoading();
        handler.postDelayed(() -> {
            jumpToMain();
            finish();
        }, SPLASH_DELAY);
    }

    /**
     * Asks the server for the app's extras, handing them to processExtra, and starts the
     * background music when it is on.
     */
    protected void startLoading() {
        BaseUrlConfig.buildRankServer().create(AppInterface.class)
                .getExtras(GameApplication.getInstance().getKey())
                .enqueue(new AiwordCallback<BaseResponse<Map<String, Object>>>() {
                    @Override
                    public void onSuccess(BaseResponse<Map<String, Object>> response) {
                        processExtra(response.getResult());
                    }
                });
        if (BgMusicPlayUtil.isBgMusicAble(this)) {
            BgMusicPlayUtil.playDefaultBgMusic(this);
        }
    }

    public void processExtra(Map<String, Object> extras) {
    }

    protected abstract void jumpToMain();
}
