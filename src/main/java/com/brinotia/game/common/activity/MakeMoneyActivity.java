package com.brinotia.game.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brinotia.GameApplication;
import com.brinotia.base.ad.video.VideoAdListener;
import com.brinotia.base.ad.video.VideoAdManager;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.R;

/**
 * Make money: watching a whole video earns {@value #VIDEO_GOLD} gold. The gold shown on this
 * screen is refreshed by the processor's addGold.
 */
public class MakeMoneyActivity extends BaseActivity {
    public static final int VIDEO_GOLD = 100;

    @Override
    protected int getContentView() {
        return R.layout.activity_make_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("赚金币");
        videoManager = VideoAdManager.getInstance(this, new VideoAdListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onComplete(int status) {
                GameApplication.getInstance().getProcessor().addGold(MakeMoneyActivity.this, VIDEO_GOLD);
                ToastUtil.showSystemToast(MakeMoneyActivity.this, "观看视频获得" + VIDEO_GOLD + "金币~", Toast.LENGTH_SHORT);
                // Loads the next video, so the user can watch again.
                videoManager.load();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoManager.load();
    }

    /**
     * The "watch a video" button.
     */
    public void watchVideo(View view) {
        if (videoManager.isReady()) {
            videoManager.show();
        } else {
            ToastUtil.showSystemToast(this, "视频还没准备好，请稍后再试", Toast.LENGTH_SHORT);
        }
    }
}
