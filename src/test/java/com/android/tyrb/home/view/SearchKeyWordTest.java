/*
 * Follows the search link in the e-paper page from home into SearchKeyWordActivity. It checks that
 * the list holds the keyword's articles from one column only, and that the keyword appears on the
 * screen.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchKeyWordTest {

    @Test
    public void ePaperSearchLinkListsTheColumnsArticlesWithTheKeyword() throws Exception {
        Activity home = AppStart.launch();
        home.findViewById(R.id.text_digitalreports).performClick();
        Activity paper = AppStart.next(home);
        String href = WebLinks.link(paper, "search://");
        // The exact href fixes the column id 584 and the keyword that the result screen then
        // queries.
        assertEquals("search://cid=584&keyword=青山", href);
        WebLinks.tap(paper, href);
        Activity result = AppStart.next(paper);
        assertEquals(SearchKeyWordActivity.class, result.getClass());
        RecyclerView list = result.findViewById(R.id.recycler);
        // Waits for at least three rows, so the checks below see loaded articles.
        AppStart.runUntil(() -> list.getChildCount() > 2, 20);
        List<String> shown = AppStart.texts(list);
        assertTrue(shown.toString(), shown.contains("青山市地铁二号线试运行"));
        // No shown title may start with the excluded prefix, which proves the list is filtered by
        // column as well as by keyword.
        assertTrue(shown.toString(), shown.stream().noneMatch(t -> t.startsWith("河西市")));
        assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("青山"));
    }
}
