package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    /** Clicks the list item that shows {@code text}, as a tap on it does. */
    static void clickItem(View root, String text) {
        View v = LocalCityNewsTest.tab(root, text);
        // Climbs from the text to the direct child of the RecyclerView, the item view that takes
        // the click. A view with no RecyclerView ancestor ends in a ClassCastException once the
        // parent is no longer a View.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void assertColumnPage(Activity columns, String parent, int tabs, String selected, String article) {
        assertEquals(ColumnsActivity.class, columns.getClass());
        ViewPager pager = columns.findViewById(R.id.viewpager);
        // The adapter and the article text arrive after the columns load, so the wait needs both
        // before the title and tabs are read.
        AppStart.runUntil(() -> pager.getAdapter() != null
                && AppStart.texts(columns.getWindow().getDecorView()).contains(article), 20);
        assertEquals(parent, ((TextView) columns.findViewById(R.id.title_text)).getText().toString());
        assertEquals(tabs, pager.getAdapter().getCount());
        assertEquals(selected, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /** The list of Home's 我的订阅 tab. */
    static View subscribedList(Activity home) {
        // Looks among the child fragments of Home's fragment and fails the test if none is a
        // SubscribArticleListFragment.
        for (Fragment f : LocalCityNewsTest.homeFragment(home).getChildFragmentManager().getFragments()) {
            if (f instanceof SubscribArticleListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no SubscribArticleListFragment");
    }

    @Test
    public void articlesColumnLinkOpensItsParentsColumnsAsTabsOnThatColumnWhichIsSubscribedThere() throws Exception {
        Activity home = AppStart.launch();
        Activity search = SearchArticleTest.search(home, "绿道");
        View list = search.findViewById(R.id.recycler);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(list, "城市绿道全线贯通 市民出行添新选择") != null, 20);
        clickItem(list, "城市绿道全线贯通 市民出行添新选择");
        Activity article = AppStart.next(search);
        String href = WebLinks.link(article, "viewcolumn://");
        // The link names column 10, whose parent "首页" has six tabs, with "推荐" selected.
        assertEquals("viewcolumn://10", href);
        WebLinks.tap(article, href);
        Activity columns = AppStart.next(article);
        assertColumnPage(columns, "首页", 6, "推荐", "老旧小区改造提速 年内惠及三万户居民");

        View subscrib = columns.findViewById(R.id.text_subscrib);
        View unSubscrib = columns.findViewById(R.id.text_unsubscrib);
        JobViews.get("http://api.dailynews.example/columnSubscribe/subscribe?uid=1&cid=11");   // the test user has 时政
        subscrib.performClick();   // logged out: the login screen
        LoginActivityTest.fill(AppStart.next(columns), "13800000000", "123456", true);
        ViewPager pager = columns.findViewById(R.id.viewpager);
        pager.setCurrentItem(4);   // 时政
        // The subscribe state is loaded after login, so the unsubscribe button shows on 时政 only
        // once that answer arrives.
        AppStart.runUntil(() -> unSubscrib.isShown() && !subscrib.isShown(), 30);
        pager.setCurrentItem(0);
        // Tab 0 is not subscribed, so turning back to it shows the subscribe button again.
        assertTrue(subscrib.isShown() && !unSubscrib.isShown());
        subscrib.performClick();
        AppStart.runUntil(unSubscrib::isShown, 20);

        LocalCityNewsTest.tab(LocalCityNewsTest.homeFragment(home).getView(), "我的订阅").performClick();
        View subs = subscribedList(home);
        AppStart.runUntil(() -> AppStart.texts(subs).contains("老旧小区改造提速 年内惠及三万户居民"), 20);
        unSubscrib.performClick();
        // Unsubscribing shows the subscribe button again and takes the column's article out of the
        // 我的订阅 list.
        AppStart.runUntil(() -> subscrib.isShown() && !AppStart.texts(subs).contains("老旧小区改造提速 年内惠及三万户居民"), 20);
    }
}
