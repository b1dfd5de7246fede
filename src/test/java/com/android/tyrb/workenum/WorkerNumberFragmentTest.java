/*
 * Robolectric tests of the media hub, the hub fragment and its follow and hot-news child
 * fragments, opened through Hub and checked by the texts AppStart.texts collects from their views.
 * Logged out, the follow fragment lists the recommended media. After a login with one media
 * already followed through Hub.server, the follow fragment shows that media's news instead, and
 * the recommendation header is gone. Hub.follows reads back the user's follow list to confirm the
 * server state.
 */
package com.android.tyrb.workenum;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.workenum.view.AddFollowFragment;
import com.android.tyrb.workenum.view.HotMediaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkerNumberFragmentTest {

    @Test
    public void hubShowsTheRecommendedMediaAndACategorysHotNews() throws Exception {
        Activity home = Hub.open();
        View hub = Hub.fragment(home, WorkerNumberFragment.class, null, null).getView();
        List<String> follow = AppStart.texts(Hub.fragment(home, AddFollowFragment.class, null, null).getView());
        assertTrue(follow.toString(), follow.containsAll(asList("为你推荐", "本草小站", "养生日记", "家常厨房")));
        assertFalse(follow.contains("城市骑行")); // not a recommended one

        // AppStart.idle runs the work queued by the tab click before the hot fragment's texts are
        // read, so they belong to the chosen category.
        Hub.text(hub, "健康").performClick();
        AppStart.idle();
        List<String> hot = AppStart.texts(Hub.fragment(home, HotMediaFragment.class, "media_id", 1).getView());
        assertTrue(hot.toString(), hot.containsAll(asList("办公室久坐的简单拉伸", "推荐关注", "更多 >")));
        assertFalse(hot.contains("家常菜：清炒时蔬")); // of the category 生活
    }

    @Test
    public void loggedInItsFirstPageShowsTheNewsOfTheFollowedMedia() throws Exception {
        // Clearing user 1's follows and then subscribing media 103 on the server gives a known
        // start of one follow, which the last assertion checks.
        Hub.unfollowAll(1);
        Hub.server("http://api.newsapp.example/media/subscribeMedia?userID=1&mediaID=103");
        AppStart.login("13800000000", "123456");
        Activity home = Hub.open();
        List<String> follow = AppStart.texts(Hub.fragment(home, AddFollowFragment.class, null, null).getView());
        assertTrue(follow.toString(), follow.containsAll(asList("家常厨房", "家常菜：清炒时蔬")));
        assertFalse(follow.contains("为你推荐"));
        assertFalse(follow.contains("本草小站"));
        assertEquals(asList(103), Hub.follows(1));
    }
}
