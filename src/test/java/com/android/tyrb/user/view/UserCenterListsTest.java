/*
 * Takes a logged-in user through three user-tab lists: collected articles, own comments and
 * published articles. Setup calls the app's presenters directly to add one collection and two
 * comments for the uid from the third-party login, and Quiet fails the test on any error. The
 * collection opens the details screen and is then removed. Both comments are selected in edit mode
 * and deleted, and the published entry loads a web page.
 */
package com.android.tyrb.user.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.comment.present.CommentPresent;
import com.android.tyrb.home.present.CollectPresent;
import com.android.tyrb.home.view.LoginActivity;
import com.android.tyrb.home.view.NewsDetailsActivity;
import com.android.tyrb.user.UserCenterFragmentTest;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My collections, my comments and my published articles, opened from the user tab (as the QQ test account). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterListsTest {

    /** Signs in with the QQ stand-in account (its lists are this test's own) and returns its uid. */
    public static int qqLogin() {
        // Builds a LoginActivity only to click its third-party login button, then waits until the
        // app holds a user before reading its uid.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.layout_login_qq).performClick();
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        return ReadApplication.getInstance().getUserInfo().getUid();
    }

    /** Waits until the screen's list shows at least {@code n} rows and returns it. */
    public static RecyclerView rows(Activity a, int n) {
        RecyclerView r = a.findViewById(R.id.recycler);
        // Accepts two row shapes: article lists count once the first row has a title view, and the
        // comment list once a comment content view exists.
        AppStart.runUntil(() -> r.getChildCount() >= n && r.getChildAt(0).findViewById(R.id.text_title) != null
                || r.getChildCount() >= n && a.findViewById(R.id.text_comment_content) != null, 20);
        return r;
    }

    /** The test's own setup calls through the app's presenters answer here. */
    static class Quiet<T> implements ShowStatusCallBack<T> {
        public void onSuccess(T t) {
        }

        public void onFail(String s) {
            throw new AssertionError(s);
        }

        public void showDialog(String s) {
        }

        public void disMissDialog() {
        }
    }

    private static Activity open(Activity home, int entry) {
        home.findViewById(entry).performClick();
        return AppStart.next(home);
    }

    @Test
    public void collectionsCommentsAndPublishedArticles() throws Exception {
        Activity home = AppStart.launch();
        int uid = qqLogin();
        // Collects article 1001 for the user. The same call with 0 in place of 1 follows the
        // collection check.
        new CollectPresent().collectArticle(1001, uid, 1, 0, new Quiet<>());
        String[] mine = {"我的评论一", "我的评论二"};
        for (String c : mine) {
            new CommentPresent().postComment(1, 1002, 0, 0, uid, "", c, new Quiet<>());
        }
        // Runs posted work before the lists are opened.
        AppStart.idle();
        UserCenterFragmentTest.userTab(home);

        Activity collect = open(home, R.id.layout_collect);
        rows(collect, 1).getChildAt(0).performClick();
        assertEquals(NewsDetailsActivity.class.getName(),
                shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        new CollectPresent().collectArticle(1001, uid, 0, 0, new Quiet<>());

        Activity comments = open(home, R.id.layout_mycomment);
        RecyclerView list = rows(comments, 2);
        assertTrue(AppStart.texts(list).containsAll(java.util.Arrays.asList(mine)));
        // In edit mode, the two row clicks below select both comments for the delete action, which
        // must then be shown.
        comments.findViewById(R.id.text_edit).performClick();
        AppStart.idle();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        assertTrue(comments.findViewById(R.id.comment_delete).isShown());
        comments.findViewById(R.id.comment_delete).performClick();
        // Deletion is asynchronous, so the test waits for the first comment to vanish and then
        // checks that the second is gone too.
        AppStart.runUntil(() -> !AppStart.texts(list).contains(mine[0]), 20);
        assertFalse(AppStart.texts(list).contains(mine[1]));

        Activity publish = open(home, R.id.layout_message);
        WebView web = findWeb(publish.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://news.example:3920/h5/myPublish.html?t="));
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none.
     */
    private static WebView findWeb(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
