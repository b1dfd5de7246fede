/*
 * Covers the search screen opened from home. A keyword with hits lists articles, and tapping a row
 * starts the details screen. An empty keyword only raises a toast, and a keyword with no hits
 * leaves the list empty. The search helper is shared with other tests that start from a search
 * result.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchArticleTest {

    /**
     * Clicks the search icon, checks that the next screen is SearchArticleActivity, types the
     * keyword and presses search. It returns at once, so callers must wait for the results
     * themselves.
     */
    static Activity search(Activity home, String keyword) {
        home.findViewById(R.id.image_search).performClick();
        Activity search = AppStart.next(home);
        assertEquals(SearchArticleActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.edit_search)).setText(keyword);
        search.findViewById(R.id.text_search).performClick();
        return search;
    }

    @Test
    public void homeSearchIconFindsArticlesByKeywordAndOpensOne() throws Exception {
        Activity search = search(AppStart.launch(), "绿道");
        RecyclerView list = search.findViewById(R.id.recycler);
        AppStart.runUntil(() -> list.getChildCount() > 0, 20);
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("城市绿道全线贯通 市民出行添新选择"));
        // Only the start intent is checked; the details screen itself is never built.
        list.getChildAt(0).performClick();
        assertEquals(NewsDetailsActivity.class.getName(),
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyKeywordOnlyAsksForOneAndAKeywordWithNoHitsSaysSo() throws Exception {
        Activity home = AppStart.launch();
        home.findViewById(R.id.linear_search).performClick();   // the toolbar's search opens the same screen
        Activity search = AppStart.next(home);
        search.findViewById(R.id.text_search).performClick();
        // Runs the main looper so the toast from the empty-keyword check has been shown before it
        // is read.
        AppStart.idle();
        assertEquals(search.getString(R.string.search_keyword_not_null), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.edit_search)).setText("没有这个词");
        search.findViewById(R.id.text_search).performClick();
        // Results arrive asynchronously, so the test waits for the no-more-articles toast rather
        // than idling once.
        AppStart.runUntil(() -> "没有更多稿件了！！！".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler)).getChildCount());
    }
}
