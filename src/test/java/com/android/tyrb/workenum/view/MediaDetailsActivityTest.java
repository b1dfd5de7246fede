/*
 * Tests of the media page opened from a row of the hub's media list: its name, description and
 * articles, its follow button, and leaving it before its details load. openMedia does the opening
 * and checks that the started activity is a MediaDetailsActivity. The follow test clicks twice,
 * waiting each time for the button text to switch, while Hub.follows tracks media 103. The last
 * test destroys the page right after it starts and waits until the presenter's OkHttp dispatcher
 * has no running or queued calls, so any late answer is handled inside the test.
 */
package com.android.tyrb.workenum.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.workenum.Hub;
import com.android.tyrb.workenum.adapter.MediaNewsListAdapter;
import com.android.tyrb.workenum.adapter.WorkerViewPagerAdapter;
import com.android.tyrb.workenum.bean.MediaNewsListBean;
import com.android.tyrb.workenum.present.WorkerNumPresent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailsActivityTest {

    /**
     * Opens home, clicks the row with the given name in the follow fragment's recycler_media list,
     * and returns the next started activity after checking its class.
     */
    static Activity openMedia(String name) throws Exception {
        Activity home = Hub.open();
        Hub.row(Hub.fragment(home, AddFollowFragment.class, null, null).getView().findViewById(R.id.recycler_media), name).performClick();
        Activity page = AppStart.next(home);
        assertEquals(MediaDetailsActivity.class, page.getClass());
        return page;
    }

    @Test
    public void theMediaPageShowsItsSummaryAndItsArticles() throws Exception {
        Activity page = openMedia("本草小站");
        assertEquals("本草小站", ((TextView) page.findViewById(R.id.text_name)).getText().toString());
        assertEquals("说说身边的中医常识", ((TextView) page.findViewById(R.id.text_description)).getText().toString());
        WorkerViewPagerAdapter tabs = (WorkerViewPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter();
        List<String> articles = new ArrayList<>(); // the 文章 tab's rows (the screen shows the first ones)
        RecyclerView list = tabs.getItem(0).getView().findViewById(R.id.recycler);
        // Titles come from the adapter's data rather than from the views, so rows the RecyclerView
        // has not laid out count too. The screen check after this needs only the first title.
        for (MediaNewsListBean.ListBean a : ((MediaNewsListAdapter) list.getAdapter()).getData()) articles.add(a.getTitle());
        // Only the two articles of 本草小站 may appear; an article of any other media in the adapter
        // breaks the equality.
        assertEquals(asList("春季养肝小常识", "常见药食同源食材一览"), articles); // not the other media's
        assertTrue(AppStart.texts(list).contains("春季养肝小常识"));
    }

    @Test
    public void itsButtonFollowsAndUnfollows() throws Exception {
        Hub.unfollowAll(1);
        AppStart.login("13800000000", "123456");
        Activity page = openMedia("家常厨房");
        TextView follow = page.findViewById(R.id.follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The follow request answers later, so the test waits on the button text before it reads
        // the server list.
        AppStart.runUntil(() -> "已关注".contentEquals(follow.getText()), 10);
        assertEquals(asList(103), Hub.follows(1));
        // the page reloads its details after the change; the 简介 tab (made after the first answer) shows them now
        WorkerViewPagerAdapter tabs = (WorkerViewPagerAdapter) ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter();
        // tabs.getItem(1) is the 简介 tab, and its text includes the description 简单好做的家常菜。 once the
        // reload after the follow has answered.
        AppStart.runUntil(() -> AppStart.texts(tabs.getItem(1).getView()).contains("简单好做的家常菜。"), 10);
        follow.performClick();
        AppStart.runUntil(() -> "关注".contentEquals(follow.getText()), 10);
        assertEquals(Collections.emptyList(), Hub.follows(1));
    }

    @Test
    public void backBeforeTheDetailsArriveClosesThePage() throws Exception {
        Activity home = Hub.open();
        Hub.row(Hub.fragment(home, AddFollowFragment.class, null, null).getView().findViewById(R.id.recycler_media), "本草小站").performClick();
        // The page is built by hand from the started intent, instead of through AppStart.next, so
        // the controller can drive it down to destroy before the details answer.
        ActivityController<MediaDetailsActivity> page = Robolectric.buildActivity(MediaDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).create().start().postCreate(null).resume();   // its details asked for
        page.pause().stop().destroy();                               // back before they arrive
        // The okHttpClient field is read from the presenter that WorkerNumPresent.newInstance()
        // returns. Its dispatcher's running plus queued counts show when every call has finished.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(WorkerNumPresent.newInstance(), "okHttpClient").dispatcher();
        AppStart.runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 20);   // all answers handled
    }
}
