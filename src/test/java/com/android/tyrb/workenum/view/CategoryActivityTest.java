/*
 * Tests of the category screen, reached from the follow fragment's header or from the hot list's
 * more link. They read the tab titles, click a tab or a subcategory row, idle, and check which
 * media the pager's current page lists. The tabs depend on login: logged out there are three, and
 * logged in a 我的 tab comes first. From the 我的 tab a followed media can be unfollowed, and
 * Hub.follows confirms the change against the server's list.
 */
package com.android.tyrb.workenum.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.workenum.Hub;
import com.android.tyrb.workenum.adapter.WorkerViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    /**
     * Returns the view of the fragment the ViewPager shows now, by asking the
     * WorkerViewPagerAdapter for the item at the pager's current index. Callers call it again
     * after each click because the current page changes when a tab is chosen.
     */
    static View page(Activity a) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((WorkerViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    @Test
    public void aCategoryShowsTheMediaOfItsChosenSubcategory() throws Exception {
        Activity home = Hub.open();
        Hub.fragment(home, AddFollowFragment.class, null, null).getView().findViewById(R.id.header_addfollow).performClick();
        Activity category = AppStart.next(home);
        assertEquals(CategoryActivity.class, category.getClass());
        View tabs = category.findViewById(R.id.tablayout);
        assertEquals(asList("推荐", "健康", "生活"), AppStart.texts(tabs)); // logged out: no "我的"

        Hub.text(tabs, "健康").performClick();
        AppStart.idle();
        List<String> shown = AppStart.texts(page(category));
        assertTrue(shown.toString(), shown.containsAll(asList("中医", "养生", "本草小站")));
        assertFalse(shown.contains("养生日记"));

        // Choosing the 养生 subcategory row narrows the page: 养生日记 appears, and 本草小站, which the 健康
        // tab showed before, is gone.
        Hub.row(page(category).findViewById(R.id.linear), "养生").performClick();
        AppStart.idle();
        shown = AppStart.texts(page(category));
        assertTrue(shown.toString(), shown.contains("养生日记"));
        assertFalse(shown.contains("本草小站"));
    }

    @Test
    public void moreOnTheHotListOpensItsCategoryAndMyTabUnfollows() throws Exception {
        // The test starts from media 104 as the only follow. That gives the 我的 tab the 城市骑行 row to
        // unfollow and leaves the follow list empty at the end.
        Hub.unfollowAll(1);
        Hub.server("http://api.newsapp.example/media/subscribeMedia?userID=1&mediaID=104");
        AppStart.login("13800000000", "123456");
        Activity home = Hub.open();
        Hub.text(Hub.fragment(home, HotMediaFragment.class, "media_id", 1).getView(), "更多 >").performClick();
        Activity category = AppStart.next(home);
        ViewPager pager = category.findViewById(R.id.viewpager);
        assertEquals(asList("我的", "推荐", "健康", "生活"), AppStart.texts(category.findViewById(R.id.tablayout)));
        // Opened from the hot list's more link, the pager starts on the 健康 page, not on the first
        // tab.
        assertEquals("健康", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        Hub.text(category.findViewById(R.id.tablayout), "我的").performClick();
        AppStart.idle();
        ViewGroup list = page(category).findViewById(R.id.recycler);
        View row = Hub.row(list, "城市骑行");
        Hub.text(row, "已关注").performClick();
        // The unfollow answers later, so the test polls with a bound of 10 until the row has left
        // the refreshed page before it reads the follow list.
        AppStart.runUntil(() -> Hub.find(page(category), "城市骑行") == null, 10);
        assertEquals(Collections.emptyList(), Hub.follows(1));
    }
}
