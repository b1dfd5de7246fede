/*
 * Checks the home page's subscription tab in two states. Logged out, it shows a login prompt whose
 * parent row starts LoginActivity. After a subscription is made directly on the server and the
 * test user logs in, the tab lists that column's articles and hides the prompt.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class SubscribArticleListTest {

    @Test
    public void loggedOutTheTabAsksForALoginAndLoggedInItListsTheSubscribedColumnsArticles() throws Exception {
        Activity home = AppStart.launch();
        View page = LocalCityNewsTest.homeFragment(home).getView();
        View tabs = page.findViewById(R.id.tablayout);
        // Tabs arrive from the network, so the test waits for the subscription tab to exist.
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "我的订阅") != null, 20);
        LocalCityNewsTest.tab(tabs, "我的订阅").performClick();
        AppStart.idle();
        View prompt = LocalCityNewsTest.tab(page, "请点击登录，查看我的订阅信息");
        assertTrue(prompt != null && prompt.isShown());
        ((View) prompt.getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Subscribes the user on the server with a plain HTTP request before logging in, so the
        // tab has articles to list. The body is read only so the request completes.
        try (InputStream in = new URL("http://api.dailynews.example/columnSubscribe/subscribe?uid=1&cid=11").openStream()) {
            in.readAllBytes();   // the test user has subscribed to 时政 (column 11)
        }
        AppStart.login("13800000000", "123456");
        AppStart.runUntil(() -> AppStart.texts(page).contains("市政府常务会议研究部署春耕生产"), 20);
        assertTrue(AppStart.texts(page).contains("政务服务“一网通办”事项再扩容"));
        assertTrue(!prompt.isShown());
    }
}
