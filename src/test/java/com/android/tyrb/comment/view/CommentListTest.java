/*
 * Seeds the news server with 21 top-level comments on article 1003, then opens the comment list of
 * the gallery article. The first page must hold 20 entries plus one more item, with the hottest
 * and newest sections. Tapping the first row must open a reply sheet. One load-more must bring the
 * list to every comment the server counts.
 */
package com.android.tyrb.comment.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.comment.base.DetailSteps;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    @Test
    public void galleryCommentsShowHotThenAllAndLoadMore() throws Exception {
        AppStart.server();
        for (int i = 1; i <= 21; i++) { // readers have written a page and more
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.news.example/api/submitComment").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(("sid=1&rootID=1003&type=0&parentID=0&userID=-1&userName=读者&content=第" + i + "条")
                    .getBytes(StandardCharsets.UTF_8));
            assertEquals(200, c.getResponseCode());
        }
        // Each "commentID" key splits off one piece, so pieces minus one is the number of comments
        // in that answer. For example, 5 keys give 6 pieces, 5 comments, and all = 25.
        int all = DetailSteps.get("http://api.news.example/api/getComments?rootID=1003&type=0&rowNumber=20")
                .split("\"commentID\"").length - 1 + 20;

        Activity gallery = DetailSteps.openArticle("图集：春日花海");
        gallery.findViewById(R.id.linear_comment).performClick();
        Activity list = AppStart.next(gallery);
        RecyclerView rv = list.findViewById(R.id.recycler);
        // 1 + 20 is the size the first page must reach before its texts are read.
        AppStart.runUntil(() -> rv.getAdapter().getItemCount() == 1 + 20, 20);
        assertTrue(AppStart.texts(rv).toString(), AppStart.texts(rv).subList(0, 3).contains("最热评论"));
        assertTrue(AppStart.texts(rv).contains("花海太美了！"));
        assertTrue(AppStart.texts(rv).contains("最新评论"));

        rv.getChildAt(0).performClick(); // a comment tapped: reply to it
        assertEquals("回复 赏花人", ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment)).getHint().toString());

        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // After loading more, the list holds the same extra item plus every comment counted above.
        AppStart.runUntil(() -> rv.getAdapter().getItemCount() == 1 + all, 20);
    }
}
