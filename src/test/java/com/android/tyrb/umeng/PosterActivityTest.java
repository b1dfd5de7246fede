/*
 * Tests PosterActivity, which loads a poster web page for an article id and shares it as an image.
 * The first test follows the page load: the content stays invisible until the WebViewClient
 * reports the page finished. The second installs RenderedWebView so the WebView measures, lays out
 * and reports a content height under Robolectric. It then clicks each share button and checks that
 * the logged share names the matching platform and points to a non-empty poster image file.
 */
package com.android.tyrb.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @Test
    public void loadsThePosterPageOfTheArticleItIsGiven() throws Exception {
        Activity home = AppStart.launch(); // the config (its web address) comes with the start
        // intent_TYPE "new" with article id 1001 asks for an ordinary article's poster.
        Intent intent = new Intent(home, PosterActivity.class)
                .putExtra("intent_TYPE", "new").putExtra("intent_article_id", 1001);
        Activity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        View content = poster.findViewById(R.id.layout_content_web);
        // The content stays hidden until the page reports that it has finished.
        assertEquals(View.INVISIBLE, content.getVisibility());
        WebView web = webView(content);
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the part up to the t parameter is compared, because t's value is not fixed here.
        assertTrue(url, url.startsWith("http://news.example:3920/h5/app/html/poster.html?id=1001&t="));
        String page;
        // Fetches the same URL over HTTP to check that the served page is about that article.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("城市绿道全线贯通 市民出行添新选择"));
        // the page has loaded: the poster is shown
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** Robolectric renders no page: this stands in for the renderer, which fills the view's width and gives the page a height. */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        /**
         * Robolectric injects the real WebView that this shadow belongs to.
         */
        @RealObject
        private WebView view;

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            // Measures to exactly the sizes the specs carry. For example, a width spec of size
            // 1080 gives a measured width of 1080. setMeasuredDimension is protected, so it is
            // called by reflection.
            ReflectionHelpers.callInstanceMethod(View.class, view, "setMeasuredDimension",
                    ClassParameter.from(int.class, View.MeasureSpec.getSize(widthSpec)),
                    ClassParameter.from(int.class, View.MeasureSpec.getSize(heightSpec)));
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            // Runs View's own setFrame through the ViewFrame reflector, so the WebView gets real
            // bounds.
            return reflector(ViewFrame.class, view).setFrame(left, top, right, bottom);
        }

        @Implementation
        protected int getContentHeight() {
            // A fixed content height of 480 at scale 1 gives the page a height to draw into the
            // poster image.
            return 480;
        }

        @Implementation
        protected float getScale() {
            return 1f;
        }
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    @Test
    @Config(shadows = RenderedWebView.class)
    public void sharesThePosterAsAnImageToThePlatformTapped() throws Exception {
        Activity home = AppStart.launch();
        Intent intent = new Intent(home, PosterActivity.class)
                .putExtra("intent_TYPE", "media").putExtra("intent_article_id", 501);
        Activity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        // Idles so the page load and layout posted during setup are run.
        AppStart.idle();
        String url = shadowOf(webView(poster.findViewById(R.id.layout_content_web))).getLastLoadedUrl();
        assertTrue(url, url.contains("/poster.html?id=501&type=1&t=")); // a media article's poster
        int[] buttons = {R.id.relative_wechat, R.id.relative_wechat_frinds, R.id.relative_qq, R.id.relative_qqzone, R.id.relative_sina};
        String[] platforms = {"WEIXIN", "WEIXIN_CIRCLE", "QQ", "QZONE", "SINA"};
        for (int i = 0; i < buttons.length; i++) {
            poster.findViewById(buttons[i]).performClick();
            AppStart.idle();
            // Each share writes a line under the test tag, and the newest line belongs to this
            // click.
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UmengStandIn");
            String share = logs.get(logs.size() - 1).msg;
            assertTrue(share, share.matches("stand-in share to " + platforms[i] + ": .* \\S*/poster_\\d+\\.jpg \\(nothing is sent\\)"));
            // The path is the token just before the 18-character " (nothing is sent)" suffix.
            // Index length-19 is the path's last character, and searching back from there finds
            // the space before the path. For example, "... /tmp/poster_7.jpg (nothing is sent)"
            // yields "/tmp/poster_7.jpg".
            String image = share.substring(share.lastIndexOf(' ', share.length() - 19) + 1, share.length() - 18);
            assertTrue(image, new java.io.File(image).length() > 0); // the poster drawn to a file
        }
    }

    /**
     * Depth-first search that returns the first WebView under v, or null if there is none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
