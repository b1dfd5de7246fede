/*
 * Plays a single video URL, taken from the url intent extra, in a player view that starts as soon
 * as the layout is set up. Back, pause, resume and destroy are passed on to the player library's
 * static methods, so the shared player state follows this activity.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;

/**
 * 视频播放，网页 videoplay:// 传来的地址
 */
public class PlayerActivity extends BaseActivity {

    private String mUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_player;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        JZVideoPlayerStandard player = findViewById(R.id.video_player);
        player.setUp(mUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // 全屏时先退出全屏
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the activity is in the background. onResume lets it continue.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Releases every player before the activity goes away, so no video keeps playing.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
