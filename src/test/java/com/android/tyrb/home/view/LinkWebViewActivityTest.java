/*
 * Checks the screens that open LinkWebViewActivity and which URL each one passes. The helper next
 * takes the next started intent and asserts its target class, and opened returns that intent's
 * intent_url extra. Because each call removes one intent from the queue, the calls must match the
 * clicks one for one and in order. The first test also follows links inside the e-paper page to
 * reach search, publish and live screens.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.greenhouse.view.PublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import vellavio.android.com.live.ui.LiveDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class LinkWebViewActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so two calls check two successive
     * launches. If nothing was started, the call on the null intent throws.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Asserts that the launch went to LinkWebViewActivity, then gives the URL it was asked to
     * load.
     */
    private static String opened(Activity from) {
        return next(from, LinkWebViewActivity.class).getStringExtra("intent_url");
    }

    @Test
    public void thePaperLinkOpensTheWebScreenWhichSharesAndFollowsItsBridgeLinksAndTheUserTabOpensMallAndFeedback() throws Exception {
        // Logging in first lets the user tab's points mall open instead of the login screen, and
        // gives the feedback URL uid=1.
        AppStart.login("13800000000", "123456");
        Activity home = AppStart.launch();
        home.findViewById(R.id.text_digitalreports).performClick();
        Activity web = AppStart.next(home);
        // The WebView is created at runtime as the first child of layout_content_web.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.layout_content_web)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://news.example:3920/h5/epaper.html?id=1"));
        // This launch passes no voice id and the voice button stays hidden;
        // anEPaperPageGetsItsVoice shows it appearing when an id is given.
        assertEquals(View.GONE, web.findViewById(R.id.image_voice).getVisibility());

        web.findViewById(R.id.image_more).performClick();
        // The share entry first asks the page for its share data.
        assertEquals("getShareInfo()", shadowOf(page).getLastEvaluatedJavascript());
        // The test answers the JavaScript call with a JS null, and the share dialog must still
        // open.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The keyword is percent-encoded in the link, and cid=584 arrives in the search intent as
        // an int extra.
        JobViews.follow(page, "search://cid=584&keyword=%E9%9D%92%E5%B1%B1");
        Intent search = next(web, SearchKeyWordActivity.class);
        assertEquals(584, search.getIntExtra("intent_src_column_id", 0));
        JobViews.follow(page, "upload-clue-news://22");
        assertEquals("我要报料", next(web, PublishActivity.class).getStringExtra("intent_column_name"));
        // Before the plain http link is followed, the hit test is set to an anchor with empty
        // extra, so the live.html?id=2 link opens LiveDetailsActivity with LIVE_ID 2.
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, ""));
        JobViews.follow(page, "http://news.example:3920/h5/live.html?id=2");
        assertEquals(2, next(web, LiveDetailsActivity.class).getIntExtra("LIVE_ID", 0));

        // Switches Home to its user tab, where the mall and feedback rows sit.
        JobViews.click(home.findViewById(R.id.navigation_bottom), "我的");
        AppStart.idle();
        home.findViewById(R.id.layout_jifen).performClick();
        assertTrue(opened(home).startsWith("http://news.example:3920/h5/mall/index.html"));
        home.findViewById(R.id.layout_feedback).performClick();
        assertTrue(opened(home).startsWith("http://news.example:3920/h5/clue/clue-index.html?uid=1"));
    }

    @Test
    public void lifeServiceAboutProtocolAndPrivacyOpenForAnyoneButThePointsMallAsksToLogIn() throws Exception {
        // No login is made here, so the points mall refuses while the other entries still open.
        Activity home = AppStart.launch();
        home.findViewById(R.id.image_a).performClick();
        Activity user = AppStart.next(home);
        user.findViewById(R.id.layout_push).performClick();
        assertTrue(opened(user).startsWith("http://news.example:3920/h5/life-service.html"));

        JobViews.click(home.findViewById(R.id.navigation_bottom), "我的");
        AppStart.idle();
        home.findViewById(R.id.layout_jifen).performClick();
        assertEquals("请先登录!!", ShadowToast.getTextOfLatestToast());
        // Removes the login intent, so AppStart.next below gets the settings screen.
        next(home, LoginActivity.class);
        home.findViewById(R.id.layout_setting).performClick();
        Activity setting = AppStart.next(home);
        setting.findViewById(R.id.btn_setting_mine).performClick();
        assertTrue(opened(setting).startsWith("http://news.example:3920/h5/aboutus.html"));
        setting.findViewById(R.id.btn_protocol).performClick();
        // Protocol and privacy load from a different host than the about page.
        assertTrue(opened(setting).startsWith("http://cms.news-portal.example:3920/h5/protocol.html"));
        setting.findViewById(R.id.btn_privacy).performClick();
        assertTrue(opened(setting).startsWith("http://cms.news-portal.example:3920/h5/privacy.html"));
    }

    @Test
    public void anEPaperPageGetsItsVoice() throws Exception {
        AppStart.launch();
        // The intent is built by hand with a voice id of 1001, the same number as the page id.
        Intent paper = new Intent().putExtra("intent_url", "http://news.example:3920/h5/enews/page.html?id=1001")
                .putExtra("intent_voice_id", 1001);
        Activity web = Robolectric.buildActivity(LinkWebViewActivity.class, paper).setup().get();
        // The voice button becomes visible only after an asynchronous step, so the test waits for
        // it.
        AppStart.runUntil(() -> web.findViewById(R.id.image_voice).getVisibility() == View.VISIBLE, 20);
    }
}
