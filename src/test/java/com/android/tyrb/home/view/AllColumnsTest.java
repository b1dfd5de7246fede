/*
 * From the "我的" tab, opens the all-columns screen and waits for its list. It checks that parent
 * columns and their children are listed together, then clicks "财经" and checks the column page that
 * opens: parent "新闻", four tabs, and "财经" selected.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllColumnsTest {

    @Test
    public void allColumnsFromTheUserCentreListsParentsWithChildrenAndOpensOne() throws Exception {
        Activity home = AppStart.launch();
        View mine = LocalCityNewsTest.tab(home.findViewById(R.id.navigation_bottom), "我的");
        ((View) mine.getParent()).performClick();
        AppStart.idle();
        home.findViewById(R.id.sub_click).performClick();
        Activity all = AppStart.next(home);
        assertEquals(AllColumnsActivity.class, all.getClass());
        View list = all.findViewById(R.id.recycler);
        // "财经" is a child entry, so once it shows the list has loaded, and the texts are read just
        // once.
        AppStart.runUntil(() -> AppStart.texts(list).contains("财经"), 20);
        List<String> shown = AppStart.texts(list);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("首页", "推荐", "社区", "随手拍", "新闻", "要闻", "财经")));
        ColumnsTest.clickItem(list, "财经");
        ColumnsTest.assertColumnPage(AppStart.next(all), "新闻", 4, "财经", "一季度居民消费价格温和上涨");
    }
}
