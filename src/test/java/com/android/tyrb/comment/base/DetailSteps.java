package com.android.tyrb.comment.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.tyrb.AppStart;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Steps shared by the comment, collect, like, share and points tests. */
public final class DetailSteps {
    private DetailSteps() {
    }

    /** The first shown view under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the list row (or banner page) that shows text (scrolling the shown lists to it), and returns the screen it started. */
    public static Activity openItem(Activity from, String text) {
        View[] row = new View[1];
        AppStart.runUntil(() -> (row[0] = row(from.getWindow().getDecorView(), text)) != null, 30);
        row[0].performClick();
        AppStart.idle();
        return AppStart.next(from);
    }

    private static View row(View root, String text) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new android.graphics.Rect())) {
            return null;
        }
        if (root instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) root;
            rv.scrollToPosition(0);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            swipeBanners(rv); // the user swipes the banners on to their next page
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int n = 0; n < 40; n++) {
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View t = findText(rv.getChildAt(i), text);
                    while (t != null && t.getParent() != rv && !(t.getParent() instanceof android.support.v4.view.ViewPager)) {
                        t = (View) t.getParent();
                    }
                    if (t != null) { // a list row, or a banner's page
                        return t;
                    }
                }
                if (!rv.canScrollVertically(1)) {
                    break;
                }
                rv.scrollBy(0, 200);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static void swipeBanners(View v) {
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager vp = (android.support.v4.view.ViewPager) v;
            if (vp.getAdapter() != null && vp.getAdapter().getCount() > 0) {
                vp.setCurrentItem((vp.getCurrentItem() + 1) % vp.getAdapter().getCount(), false);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                swipeBanners(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** The first link of the server's page for an article that starts with prefix. */
    public static String pageLink(int articleID, String prefix) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(" + java.util.regex.Pattern.quote(prefix) + "[^\"]*)\"")
                .matcher(get("http://news.example:3920/h5/app/html/new-article.html?id=" + articleID));
        return m.find() ? m.group(1).replace("&amp;", "&") : null;
    }

    /** Home, then the article of that title in the first column. */
    public static Activity openArticle(String title) throws Exception {
        return openItem(AppStart.launch(), title);
    }

    public static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) root).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** The page's link tapped: the URL handed to the screen's own WebViewClient. */
    public static void tapLink(Activity a, String url) {
        WebView w = webView(a.getWindow().getDecorView());
        com.android.tyrb.JobViews.follow(w, url);
        AppStart.idle();
    }

    /** What the news server answers to a GET (through the same proxy as the app). */
    public static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
