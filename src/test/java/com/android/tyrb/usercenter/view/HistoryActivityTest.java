/*
 * Logs in with qqLogin, records a read through ReadArticlePresent, then opens the history list
 * from the user tab and expects the read article's title among the rows of list 1. It then builds
 * PushArticlesActivity directly and expects a known title among the rows of list 2. Both lists are
 * checked through the row texts AppStart.texts collects.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.present.ReadArticlePresent;
import com.android.tyrb.user.UserCenterFragmentTest;
import com.android.tyrb.user.view.UserCenterListsTest;
import com.android.tyrb.welcome.callback.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading history from the user tab, and the pushed articles (a screen nothing routes to) from an intent. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void readingHistoryAndPushedArticles() throws Exception {
        Activity home = AppStart.launch();
        int uid = UserCenterListsTest.qqLogin();
        new ReadArticlePresent().readArticle(1002, uid, "", 0, new RequestCallback<com.android.tyrb.base.BaseBean>() {
            public void onSuccess(com.android.tyrb.base.BaseBean b) {
            }

            public void onFail(String s) {
                // Turns a refused read into an immediate test failure, so it cannot show up later
                // as a missing history row.
                throw new AssertionError(s);
            }
        });
        AppStart.idle();
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_history).performClick();
        Activity history = AppStart.next(home);
        assertTrue(AppStart.texts(UserCenterListsTest.rows(history, 1)).contains("老旧小区改造提速 年内惠及三万户居民"));

        Activity pushed = Robolectric.buildActivity(PushArticlesActivity.class).setup().get();
        assertTrue(AppStart.texts(UserCenterListsTest.rows(pushed, 2)).contains("城市马拉松报名火热"));
    }
}
