/*
 * Checks that the server's point event list gains an entry for each scored action: the daily
 * login, reported again once the stored record is emptied, then reading an article, commenting and
 * sharing. It then checks that reading a second article adds no reading entry. events returns only
 * the entries added after a given index, so entries left by earlier work are not counted.
 */
package com.android.tyrb.helper;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.comment.base.DetailSteps;
import com.android.tyrb.helper.cache.ACache;

import java.util.List;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    @Test
    public void dailyLoginReadCommentAndShareReachTheServerWithTypeAndUser() throws Exception {
        NewsServer server = AppStart.server();
        int before = server.pointEvents().size();
        AppStart.login("13800000000", "123456"); // the login reports the day's login itself
        // The second argument is the limit on how long runUntil waits for the entry.
        AppStart.runUntil(() -> events(server, before).contains("1:2:1"), 20);
        // Emptying the cached "file_name_integral" record makes the next launch report the login
        // again, as it would on a new day.
        ACache.get(RuntimeEnvironment.getApplication()).put("file_name_integral", ""); // a new day: no record kept
        // Every later check counts from this index, so the first login's entry cannot satisfy the
        // second login's wait.
        int n = server.pointEvents().size();
        Activity home = AppStart.launch();
        AppStart.runUntil(() -> events(server, n).contains("1:2:1"), 20);

        Activity detail = DetailSteps.openItem(home, "老旧小区改造提速");
        AppStart.runUntil(() -> events(server, n).contains("1:3:1002"), 20);

        detail.findViewById(R.id.linear_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("改造后楼道亮堂多了");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        AppStart.runUntil(() -> events(server, n).contains("1:4:1002"), 20);

        detail.findViewById(R.id.image_more).performClick();
        WebView w = DetailSteps.webView(detail.getWindow().getDecorView());
        // Answers the page's JavaScript evaluation with a JSON-encoded string holding the title,
        // as the WebView would, so the share dialog can open; item 0 of that dialog is then
        // clicked.
        shadowOf(w).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"title\\\":\\\"老旧小区改造提速\\\"}\"");
        AppStart.idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        AppStart.runUntil(() -> events(server, n).contains("1:5:1002"), 20);

        // reading is reported once per user on this device, not once per article
        detail.finish();
        DetailSteps.openItem(home, "夜间经济持续升温");
        AppStart.idle();
        // The message prints the new events if the assertion fails.
        assertFalse(events(server, n).toString(), events(server, n).contains("1:3:1008"));
    }

    /**
     * subList is a view over the server's list from the given index to its end; from must not be
     * larger than the list's size.
     */
    private static List<String> events(NewsServer server, int from) {
        List<String> all = server.pointEvents();
        return all.subList(from, all.size());
    }
}
