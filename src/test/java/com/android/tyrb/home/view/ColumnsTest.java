package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    /** Clicks the list item that shows {@code text}, as a tap on it does. */
    static void clickItem(View root, String text) {
        View v = LocalCityNewsTest.tab(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static void assertColumnPage(Activity columns, String parent, int tabs, String selected, String article) {
        assertEquals(ColumnsActivity.class, columns.getClass());
        ViewPager pager = columns.findViewById(R.id.viewpager);
        AppStart.runUntil(() -> pager.getAdapter() != null
                && AppStart.texts(columns.getWindow().getDecorView()).contains(article), 20);
        assertEquals(parent, ((TextView) columns.findViewById(R.id.title_text)).getText().toString());
        assertEquals(tabs, pager.getAdapter().getCount());
        assertEquals(selected, pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void articlesColumnLinkOpensItsParentsColumnsAsTabsOnThatColumn() throws Exception {
        Activity search = SearchArticleTest.search(AppStart.launch(), "绿道");
        View list = search.findViewById(R.id.recycler);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(list, "城市绿道全线贯通 市民出行添新选择") != null, 20);
        clickItem(list, "城市绿道全线贯通 市民出行添新选择");
        Activity article = AppStart.next(search);
        String href = WebLinks.link(article, "viewcolumn://");
        assertEquals("viewcolumn://10", href);
        WebLinks.tap(article, href);
        assertColumnPage(AppStart.next(article), "首页", 6, "推荐", "老旧小区改造提速 年内惠及三万户居民");
    }
}
