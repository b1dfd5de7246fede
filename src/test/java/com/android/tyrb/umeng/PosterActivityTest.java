package com.android.tyrb.umeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {

    @Test
    public void loadsThePosterPageOfTheArticleItIsGiven() throws Exception {
        Activity home = AppStart.launch(); // the config (its web address) comes with the start
        Intent intent = new Intent(home, PosterActivity.class)
                .putExtra("intent_TYPE", "new").putExtra("intent_article_id", 1001);
        Activity poster = Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
        View content = poster.findViewById(R.id.layout_content_web);
        assertEquals(View.INVISIBLE, content.getVisibility());
        WebView web = webView(content);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://news.example:3920/h5/app/html/poster.html?id=1001&t="));
        String page;
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("城市绿道全线贯通 市民出行添新选择"));
        // the page has loaded: the poster is shown
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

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
