/*
 * Launches the app, which passes the splash screen on its own, and checks that the home screen's
 * window shows the bottom tabs, the column names and an article title that the news server serves.
 */
package com.android.tyrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRunsThroughTheSplashToHomeWithTheServersColumnsAndArticles() throws Exception {
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        List<String> shown = AppStart.texts(home.getWindow().getDecorView());
        // containsAll ignores order and position. The failure message prints every text that was
        // collected.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "首页", "社区", "推荐", "中医说", "视频：老街焕新颜")));
    }
}
