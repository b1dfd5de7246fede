/*
 * Opens a topic from the home list and checks its grouped articles: the group header names, the
 * article count per column, the thumbnail side of a gallery row, and paging one group through its
 * load-more row. Extra articles are written straight into the test server's article map by
 * reflection, and two load-more clicks then fetch them. Article_5 entries are the rows clickMore
 * treats as load-more, and they are left out of every count.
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
import com.android.tyrb.home.bean.Article_5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    /**
     * Collects the titles of one column's articles, skipping Article_5 entries and untitled items,
     * so the count matches the articles the group shows.
     */
    private static List<String> titlesOfColumn(List<Article> data, int cid) {
        List<String> out = new ArrayList<>();
        for (Article a : data) {
            if (a.getColumnID() == cid && !(a instanceof Article_5) && a.getTitle() != null) {
                out.add(a.getTitle());
            }
        }
        return out;
    }

    /**
     * Finds the first Article_5 in the data and scrolls there, with +1 for one header row, so its
     * view is bound. It then clicks the load-more text. If there is no Article_5, get throws
     * IndexOutOfBoundsException.
     */
    private static void clickMore(RecyclerView list, NewsAdapter adapter) {
        int more = 0;
        while (!(adapter.getData().get(more) instanceof Article_5)) {
            more++;
        }
        list.scrollToPosition(more + 1);
        AppStart.idle();
        list.findViewById(R.id.text_loadmore).performClick();
    }

    /** Adds the articles to the stand-in server's content (as its content file would hold them). */
    @SuppressWarnings("unchecked")
    private static void addToServer(List<JsonObject> added) throws Exception {
        // Reaches the server's private api object and its articles map, keyed by fileID. Putting
        // an existing fileID replaces that article.
        Field f = NewsServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(AppStart.server());
        Field a = api.getClass().getDeclaredField("articles");
        a.setAccessible(true);
        // Writes under the api object's monitor, so they cannot interleave with any server code
        // that synchronizes on the same object.
        synchronized (api) {
            for (JsonObject o : added) {
                ((Map<Integer, JsonObject>) a.get(api)).put(o.get("fileID").getAsInt(), o);
            }
        }
    }

    @Test
    public void aTopicShowsItsGroupsAndAGroupsLoadMoreShowsTheRestOfIt() throws Exception {
        Activity home = AppStart.launch();
        View content = home.findViewById(R.id.frame_content);
        RecyclerView homeList = JobViews.find(content, RecyclerView.class);
        AppStart.runUntil(() -> homeList.getAdapter().getItemCount() > 5, 30);
        // Scrolling to position 5 binds the topic's row, so the click by text below can find its
        // view.
        homeList.scrollToPosition(5);
        AppStart.idle();
        JobViews.click(content, "专题：春日城市新貌");
        Activity topic = AppStart.next(home);
        RecyclerView list = topic.findViewById(R.id.recycler);
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        AppStart.runUntil(() -> adapter.getData().size() > 0, 30);
        assertTrue(AppStart.texts(topic.findViewById(R.id.recycler_head)).containsAll(java.util.Arrays.asList("最新动态", "图片集锦")));
        // Before paging, the topic shows five articles of column 61 and two of column 62.
        assertEquals(5, titlesOfColumn(adapter.getData(), 61).size());
        assertEquals(2, titlesOfColumn(adapter.getData(), 62).size());
        // a gallery with only pic1 shows it in the right-hand thumbnail (newListImageIsLeft is 1)
        int gallery = 0;
        while (!"图集：滨江步道新景".equals(adapter.getData().get(gallery).getTitle())) gallery++;
        // The data index plus the adapter's header count gives the list position to scroll to.
        list.scrollToPosition(gallery + adapter.getHeaderLayoutCount());
        AppStart.idle();
        View row = JobViews.text(list, "图集：滨江步道新景");
        while (row.getParent() != list) row = (View) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_right).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.layout_left).getVisibility());

        // the group gets 21 older articles: 27 in all, two pages behind its "more"
        List<JsonObject> older = new ArrayList<>();
        // Builds 21 articles for column 61 with fileIDs 1301 to 1321 and publish days 01 to 21.
        // For example, n=3 gives fileID 1303 published on day 03.
        for (int n = 1; n <= 21; n++) {
            older.add(JsonParser.parseString(String.format("{\"fileID\": %d, \"columnID\": 61, \"title\": \"城市新貌旧闻%d\","
                    + " \"articleType\": 0, \"type\": 0, \"publishTime\": \"2024-03-%02d 09:00:00\"}", 1300 + n, n, n)).getAsJsonObject());
        }
        addToServer(older);
        clickMore(list, adapter);
        // The group starts with 5 of its articles shown. The first load-more brings it to 20 and
        // the second to all 27, so each wait ends when the count changes.
        AppStart.runUntil(() -> titlesOfColumn(adapter.getData(), 61).size() != 5, 30);
        assertEquals(20, titlesOfColumn(adapter.getData(), 61).size());
        clickMore(list, adapter);
        AppStart.runUntil(() -> titlesOfColumn(adapter.getData(), 61).size() != 20, 30);
        List<String> group = titlesOfColumn(adapter.getData(), 61);
        assertEquals(group.toString(), 27, group.size());
        // A set of the same size shows that no title came twice across the pages.
        assertEquals(27, new java.util.HashSet<>(group).size());
        // Once everything is loaded, no Article_5 entry is left in the data for either group.
        for (Article a : adapter.getData()) {
            assertTrue(!(a instanceof Article_5));
        }
    }
}
