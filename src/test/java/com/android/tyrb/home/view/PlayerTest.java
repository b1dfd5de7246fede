/*
 * Drives an article's video link end to end. A search opens the video article, and its videoplay
 * link starts PlayerActivity. The test then plays the URL through the MediaPlayer held by the JZ
 * media manager, under Robolectric's shadow. ShadowMediaPlayer must know the URL's media info
 * before the player prepares it, and the surface callback is what starts preparation, so the steps
 * must run in this order. The JZ player keeps its state globally, so each test releases it
 * afterwards.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void release() {
        // JZVideoPlayer holds the current player and media state statically. Releasing it after
        // each test keeps one test's video from reaching the next.
        JZVideoPlayer.releaseAllVideos();
    }

    private static MediaPlayer mediaPlayer() {
        // Reads the MediaPlayer kept by the media manager's system implementation. It can be null
        // before preparation, which is why the wait below checks for null first.
        return ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
    }

    @Test
    public void articlesVideoLinkPlaysTheVideoThatPausesAndGoesOnWithTheScreen() throws Exception {
        String url = "http://api.news.example/video/a1004.mp4";
        // Registers media info for the URL with a 36,000,000 ms duration and a 0 ms prepare delay,
        // so the shadow player can prepare this data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(36_000_000, 0));
        Activity search = SearchArticleTest.search(AppStart.launch(), "老街");
        android.view.View list = search.findViewById(R.id.recycler);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(list, "视频：老街焕新颜") != null, 20);
        ColumnsTest.clickItem(list, "视频：老街焕新颜");
        Activity article = AppStart.next(search);
        WebLinks.tap(article, WebLinks.link(article, "videoplay://"));
        ActivityController<PlayerActivity> screen = Robolectric
                .buildActivity(PlayerActivity.class, shadowOf(article).getNextStartedActivity()).setup();
        JZVideoPlayerStandard video = screen.get().findViewById(R.id.video_player);
        assertEquals(url, video.getCurrentUrl().toString());
        assertEquals(video, JZVideoPlayerManager.getCurrentJzvd());
        // the screen's surface is ready: the player prepares the video on its media thread and plays it
        JZMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Preparing and starting happen off the test thread, so this polls until the shadow player
        // reports STARTED.
        AppStart.runUntil(() -> mediaPlayer() != null && shadowOf(mediaPlayer()).getState() == ShadowMediaPlayer.State.STARTED, 10);
        shadowOf(mediaPlayer()).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);   // its first frame shows
        AppStart.runUntil(() -> video.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING, 10);
        // Pausing the screen must pause the video, and resuming must set it playing again. Both
        // are checked with no idle in between, so each change has to happen synchronously.
        screen.pause();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PAUSE, video.currentState);
        screen.resume();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, video.currentState);
    }
}
