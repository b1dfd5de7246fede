/*
 * Checks the first column of Home: its row types at fixed positions, the flipper's headline text
 * and the top banner's first item. It then switches to the 时政 tab. On the news tab it checks
 * paging: a first page of 20 rows, a load-more to 24, and a refresh back to 20, including a
 * refresh made offline. list reads the adapter of the RecyclerView found under the content frame.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.BannerArticleSpecial;
import com.android.tyrb.home.bean.BannerArticleVideo;
import com.android.tyrb.home.bean.LocalHeadlinesArticle;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleListFragmentTest {

    private static NewsAdapter list(View content) {
        // The cast holds only while the first RecyclerView under the content frame is backed by a
        // NewsAdapter.
        return (NewsAdapter) JobViews.find(content, RecyclerView.class).getAdapter();
    }

    @Test
    public void firstColumnHasBannersFlipperAndInsertedRowsTabsSwitchAndNewsPagesLoadMoreAndRefresh() throws Exception {
        Activity home = AppStart.launch();
        View content = home.findViewById(R.id.frame_content);
        assertTrue(AppStart.texts(content).containsAll(java.util.Arrays.asList("推荐", "青山", "中医说", "我的订阅", "时政")));
        // The finally block prints the row types and titles whether or not the wait succeeds, so a
        // timeout shows what did load.
        try {
            AppStart.runUntil(() -> list(content).getData().stream().anyMatch(a -> a instanceof BannerArticleVideo), 30);
        } finally {
            StringBuilder rows = new StringBuilder();
            list(content).getData().forEach(a -> rows.append(a.getClass().getSimpleName()).append(' ').append(a.getTitle()).append(", "));
            System.out.println("first column rows: " + rows);
        }
        // Positions 3, 6 and 8 hold the rows inserted among the articles: a special banner, local
        // headlines and a video banner.
        assertTrue(list(content).getData().get(3) instanceof BannerArticleSpecial);
        assertTrue(list(content).getData().get(6) instanceof LocalHeadlinesArticle);
        assertTrue(list(content).getData().get(8) instanceof BannerArticleVideo);
        AppStart.runUntil(() -> JobViews.text(content, "头条：全市重点项目集中开工") != null, 30);
        BannerViewPager<?, ?> banner = JobViews.find(content, BannerViewPager.class); // the top banner holds it first, whatever page it shows
        assertEquals("城市绿道全线贯通 市民出行添新选择", ((Article) banner.getList().get(0)).getTitle());

        JobViews.click(content, "时政");
        AppStart.runUntil(() -> JobViews.text(content, "市政府常务会议研究部署春耕生产") != null, 30);

        JobViews.click(home.findViewById(R.id.navigation_bottom), "新闻");
        // A first page holds 20 rows, and each load-more adds 4, so 20 becomes 24.
        AppStart.runUntil(() -> list(content).getData().size() == 20, 30);
        SmartRefreshLayout refresh = JobViews.find(content, SmartRefreshLayout.class);
        // The layout starts a new refresh or load only from RefreshState.None, so each action
        // waits for the previous one to settle.
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 10);
        refresh.autoLoadMore();
        AppStart.runUntil(() -> list(content).getData().size() == 24, 30);
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 10);
        // A refresh replaces the list with the first page again, so 24 falls back to 20.
        refresh.autoRefresh();
        AppStart.runUntil(() -> list(content).getData().size() == 20, 30);

        // offline, a refresh shows the column's cached first page
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 10);
        // The list is grown to 24 first, so the offline refresh proves itself by bringing it back
        // to 20.
        refresh.autoLoadMore();
        AppStart.runUntil(() -> list(content).getData().size() == 24, 30);
        JobViews.offline(() -> {
            AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 10);
            refresh.autoRefresh();
            AppStart.runUntil(() -> list(content).getData().size() == 20, 30);
        });
    }
}
