package com.android.tyrb.home.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: WebView loads nothing under Robolectric, so this reads the page a web screen loaded from the
 * stand-in server (through the proxy) and hands one of its links to the screen's own WebViewClient, as a tap does.
 */
final class WebLinks {
    private WebLinks() {
    }

    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The first link of the loaded page that starts with {@code scheme}. */
    static String link(Activity a, String scheme) throws Exception {
        String url = shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(scheme) + "[^\"]*)\"").matcher(page);
        if (!m.find()) {
            throw new AssertionError("no " + scheme + " link on " + url);
        }
        return m.group(1).replace("&amp;", "&");
    }

    /** Taps {@code href} on the screen's web page. */
    static boolean tap(Activity a, String href) {
        WebView w = webView(a.getWindow().getDecorView());
        return com.android.tyrb.JobViews.follow(w, href);
    }
}
