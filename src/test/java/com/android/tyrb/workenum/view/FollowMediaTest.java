/*
 * Tests of the follow buttons on the hub's media list, the hot list and a media page. Logged in as
 * user 1 with no follows, following a media switches the follow fragment to that media's news.
 * Following and then unfollowing from the hot list adds media 102 to Hub.follows and removes it
 * again. Logged out, each of the three follow buttons tried starts LoginActivity instead, and user
 * 0's follow list stays empty.
 */
package com.android.tyrb.workenum.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LoginActivity;
import com.android.tyrb.workenum.Hub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FollowMediaTest {

    @Test
    public void followOnTheHubThenFollowAndUnfollowOnTheHotList() throws Exception {
        // With no follows at the start, the expected lists are exact: 101 after the hub follow,
        // 101 and 102 after the hot-list follow, then 101 again after the unfollow.
        Hub.unfollowAll(1);
        AppStart.login("13800000000", "123456");
        Activity home = Hub.open();
        View follow = Hub.fragment(home, AddFollowFragment.class, null, null).getView();
        Hub.text(Hub.row(follow.findViewById(R.id.recycler_media), "本草小站"), "关注").performClick();
        // The follow answers later, so the test waits for an article of the followed media in the
        // follow fragment before checking the server list.
        AppStart.runUntil(() -> Hub.find(follow, "常见药食同源食材一览") != null, 10); // now the followed media's news
        assertEquals(asList(101), Hub.follows(1));

        View hot = Hub.fragment(home, HotMediaFragment.class, "media_id", 1).getView();
        // Each later step finds the row again by its title instead of keeping the row view,
        // because the reload rebuilds the list's rows.
        Hub.text(Hub.row(hot.findViewById(R.id.recycler), "办公室久坐的简单拉伸"), "关注").performClick();
        // the list reloads after the change, and is empty until the answer comes
        AppStart.runUntil(() -> Hub.find(hot, "办公室久坐的简单拉伸") != null
                && Hub.find(Hub.row(hot.findViewById(R.id.recycler), "办公室久坐的简单拉伸"), "已关注") != null, 10);
        assertEquals(asList(101, 102), Hub.follows(1));
        Hub.text(Hub.row(hot.findViewById(R.id.recycler), "办公室久坐的简单拉伸"), "已关注").performClick();
        // the list reloads after the change, and is empty until the answer comes
        AppStart.runUntil(() -> Hub.find(hot, "办公室久坐的简单拉伸") != null
                && Hub.find(Hub.row(hot.findViewById(R.id.recycler), "办公室久坐的简单拉伸"), "关注") != null, 10);
        assertEquals(asList(101), Hub.follows(1));
    }

    @Test
    public void loggedOutEveryFollowButtonLeadsToLogin() throws Exception {
        Activity home = Hub.open();
        ViewGroup media = Hub.fragment(home, AddFollowFragment.class, null, null).getView().findViewById(R.id.recycler_media);
        Hub.text(Hub.row(media, "本草小站"), "关注").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        ViewGroup hot = Hub.fragment(home, HotMediaFragment.class, "media_id", 1).getView().findViewById(R.id.recycler);
        Hub.text(Hub.row(hot, "办公室久坐的简单拉伸"), "关注").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A click on the row itself, not on its button, opens the media page, whose follow button
        // is the third one tried.
        Hub.row(media, "本草小站").performClick();
        Activity page = AppStart.next(home);
        page.findViewById(R.id.follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // With no login the follow list checked is user 0's, and it must still be empty after all
        // three clicks.
        assertEquals(Collections.emptyList(), Hub.follows(0));
    }
}
