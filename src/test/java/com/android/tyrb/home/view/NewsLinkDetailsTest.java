/*
 * Checks that a link-type article found through search opens NewsLinkDetailsActivity with its
 * outside URL and its title. A live item opens LiveDetailsActivity with its live id instead. The
 * open helper waits for the item's title in the result list and then clicks it.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vellavio.android.com.live.ui.LiveDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsLinkDetailsTest {

    /**
     * Results arrive asynchronously, so the test waits for the title to appear before clicking it.
     */
    private static void open(Activity list, String title) {
        View recycler = list.findViewById(R.id.recycler);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(recycler, title) != null, 20);
        ColumnsTest.clickItem(recycler, title);
    }

    @Test
    public void linkArticleOpensItsOutsideLinkAndALiveLinkGoesToTheLiveScreen() throws Exception {
        Activity search = SearchArticleTest.search(AppStart.launch(), "天气");
        open(search, "一周天气早知道");
        Activity link = AppStart.next(search);
        assertEquals(NewsLinkDetailsActivity.class, link.getClass());
        // WebLinks.webView finds the WebView anywhere in the window's decor view.
        String loaded = shadowOf(WebLinks.webView(link.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://news.example:3920/h5/weather.html?id=1005"));
        assertTrue(AppStart.texts(link.getWindow().getDecorView()).contains("一周天气早知道"));

        ((android.widget.EditText) search.findViewById(R.id.edit_search)).setText("直播");
        search.findViewById(R.id.text_search).performClick();
        open(search, "正在直播：城市马拉松");
        // The live item goes straight to the live screen and does not pass through the link
        // screen.
        Intent live = shadowOf(search).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("LIVE_ID", 0));
    }
}
