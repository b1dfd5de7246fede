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
import com.android.tyrb.home.bean.Article_5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    private static List<String> titlesOfColumn(List<Article> data, int cid) {
        List<String> out = new ArrayList<>();
        for (Article a : data) {
            if (a.getColumnID() == cid && !(a instanceof Article_5) && a.getTitle() != null) {
                out.add(a.getTitle());
            }
        }
        return out;
    }

    @Test
    public void aTopicShowsItsGroupsAndAGroupsLoadMoreShowsTheRestOfIt() throws Exception {
        Activity home = AppStart.launch();
        View content = home.findViewById(R.id.frame_content);
        RecyclerView homeList = JobViews.find(content, RecyclerView.class);
        AppStart.runUntil(() -> homeList.getAdapter().getItemCount() > 5, 30);
        homeList.scrollToPosition(5);
        AppStart.idle();
        JobViews.click(content, "专题：春日城市新貌");
        Activity topic = AppStart.next(home);
        RecyclerView list = topic.findViewById(R.id.recycler);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        AppStart.runUntil(() -> adapter.getData().size() > 0, 30);
        assertTrue(AppStart.texts(topic.findViewById(R.id.recycler_head)).containsAll(java.util.Arrays.asList("最新动态", "图片集锦")));
        assertEquals(5, titlesOfColumn(adapter.getData(), 61).size());
        assertEquals(2, titlesOfColumn(adapter.getData(), 62).size());

        int more = 0;
        while (!(adapter.getData().get(more) instanceof Article_5)) {
            more++;
        }
        list.scrollToPosition(more + 1);
        AppStart.idle();
        list.findViewById(R.id.text_loadmore).performClick();
        AppStart.runUntil(() -> titlesOfColumn(adapter.getData(), 61).size() != 5, 30);
        List<String> group = titlesOfColumn(adapter.getData(), 61);
        assertEquals(group.toString(), 6, group.size());
        assertEquals(6, new java.util.HashSet<>(group).size());
        for (Article a : adapter.getData()) {
            assertTrue(!(a instanceof Article_5));
        }
    }
}
