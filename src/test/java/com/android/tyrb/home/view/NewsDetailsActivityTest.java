/*
 * Follows an article from Home into its detail page. It checks the loaded URL and checks that
 * finishing the page reports the read to the server and stores the reading points. It then checks
 * that the stored font size is applied when loading completes. The custom-scheme links in the page
 * must open an article, a column, an image preview, login, the overlay-permission settings, and
 * the share dialog. The helper next waits for a launch, then takes it and checks its class.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsActivityTest {

    private static Intent next(Activity from, Class<?> screen) {
        // peekNextStartedActivity leaves the intent in the queue; getNextStartedActivity then
        // removes it.
        AppStart.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 30);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void anArticleOpensItsPageReportsTheReadAndItsLinksOpenArticleColumnImageLoginAndShare() throws Exception {
        AppStart.login("13800000000", "123456");
        Activity home = AppStart.launch();
        View content = home.findViewById(R.id.frame_content);
        AppStart.runUntil(() -> JobViews.text(content, "头条：全市重点项目集中开工") != null, 30);
        JobViews.click(content, "头条：全市重点项目集中开工");
        Activity detail = AppStart.next(home);
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.layout_content_web)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith("http://news.example:3920/h5/app/html/new-article.html?id=1101"));

        // Robolectric loads no real page, so onPageFinished is called by hand; this starts the
        // read report.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        AppStart.runUntil(() -> {
            try {
                // Asks the server which articles user 1 has read; checked exceptions are rethrown
                // as AssertionError because the lambda cannot throw them.
                return JobViews.get("http://api.news.example/api/getMyReadArticle?userID=1").contains("1101");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 30);
        // the points for reading were claimed and kept
        AppStart.runUntil(() -> String.valueOf(ACache.get(detail).getAsString("file_name_integral")).contains("\"id\":1101"), 30);

        // With the stored size 2, progress 100 must make the page run zoomFont('lg').
        ACache.get(detail).put("detailFontSize", "2");
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals("zoomFont('lg')", shadowOf(web).getLastEvaluatedJavascript());

        // follow returns true when the app handles the link itself.
        assertTrue(JobViews.follow(web, "openarticle://1102"));
        assertEquals(1102, ((Article) next(detail, NewsDetailsActivity.class).getSerializableExtra("article")).getFileID());
        JobViews.follow(web, "viewcolumn://10");
        next(detail, ColumnsActivity.class);
        // The image URL is percent-encoded inside the link.
        JobViews.follow(web, "imageview://http%3A%2F%2Fapi.news.example%2Fimg%2Fa1001.png");
        next(detail, cc.shinichi.library.view.ImagePreviewActivity.class);
        JobViews.follow(web, "userlogin://");
        next(detail, LoginActivity.class);
        // voice needs the floating-window permission: without it the app asks for it
        JobViews.follow(web, "startvoice://1101");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(detail).getNextStartedActivity().getAction());
        assertEquals("请在系统权限界面打开悬浮窗权限", ShadowToast.getTextOfLatestToast());

        JobViews.follow(web, "share://more");
        assertEquals("getShareInfo()", shadowOf(web).getLastEvaluatedJavascript());
        // The callback gets a JSON string literal that itself holds the escaped JSON object with
        // the title, so it is decoded twice.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"{\\\"title\\\":\\\"头条\\\"}\"");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
