package com.android.tyrb;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Consumer;

import newsserver.NewsServer;

/** Test helpers of the job tests: views by type or text, and a change of the stand-in's config for one test. */
public final class JobViews {
    private JobViews() {
    }

    /** The first shown view of that type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The shown text view under root with that text (spaces around it aside), or null. */
    public static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks the clickable view that holds the shown text (a list row, a tab). */
    public static void click(View root, String text) {
        View v = text(root, text);
        if (v == null) {
            throw new AssertionError("not shown: " + text + " in " + AppStart.texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Runs body with the stand-in's getConfig content changed by edit, and puts it back after. */
    public static void withConfig(Consumer<JsonObject> edit, Body body) throws Exception {
        Field f = NewsServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(AppStart.server());
        Field c = api.getClass().getDeclaredField("config");
        c.setAccessible(true);
        JsonObject config = (JsonObject) c.get(api);
        JsonObject saved = config.deepCopy();
        edit.accept(config);
        try {
            body.run();
        } finally {
            for (String k : config.deepCopy().keySet()) {
                config.remove(k);
            }
            for (Map.Entry<String, JsonElement> e : saved.entrySet()) {
                config.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Runs body with no network: the HTTP proxy points at a closed port and no kept connection is reused. */
    public static void offline(Body body) throws Exception {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
        dropConnections();
        try {
            body.run();
        } finally {
            AppStart.server().useAsProxy();
            dropConnections();
        }
    }

    private static void dropConnections() throws Exception {
        Object service = com.android.tyrb.network.HttpService.getInstance();
        Field f = service.getClass().getDeclaredField("apiService");
        f.setAccessible(true);
        Object handler = java.lang.reflect.Proxy.getInvocationHandler(f.get(service));
        for (Field h : handler.getClass().getDeclaredFields()) {
            if (h.getType() == retrofit2.Retrofit.class) {
                h.setAccessible(true);
                ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) h.get(handler)).callFactory()).connectionPool().evictAll();
            }
        }
    }

    /** Follows a link of the page the way a tap on it does: through the WebView's client. */
    public static boolean follow(android.webkit.WebView web, String url) {
        android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() {
                return android.net.Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
        return org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request);
    }

    /** What the stand-in answers to a GET of that URL (through the proxy, as the app's requests go). */
    public static String get(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public interface Body {
        void run() throws Exception;
    }
}
