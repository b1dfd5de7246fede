package com.android.tyrb.workenum;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tyrb.AppStart;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Helpers of the self-media tests: reaching the hub, finding views and fragments, asking the server. */
public final class Hub {
    private Hub() {
    }

    /** Starts the app and opens the home tab "中医说" (the self-media hub). */
    public static Activity open() throws Exception {
        Activity home = AppStart.launch();
        text(home.getWindow().getDecorView(), "中医说").performClick();
        AppStart.idle();
        return home;
    }

    /** The shown view whose text is {@code text} under {@code root}, or null. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View f = find(((ViewGroup) root).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    public static View text(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + AppStart.texts(root));
        return v;
    }

    /** The row (a direct child of a list) holding the text {@code text}. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row \"" + text + "\" in " + AppStart.texts(list));
    }

    /** The shown fragment of class {@code c} (at any depth) whose arguments hold {@code key}={@code value}. */
    public static <T extends Fragment> T fragment(Activity a, Class<T> c, String key, Object value) {
        T f = fragment(((FragmentActivity) a).getSupportFragmentManager(), c, key, value);
        if (f == null) throw new AssertionError("no " + c.getSimpleName());
        return f;
    }

    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c, String key, Object value) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() == null) continue;
            if (c.isInstance(f) && (key == null || (f.getArguments() != null && value.equals(f.getArguments().get(key))))) {
                return c.cast(f);
            }
            T in = fragment(f.getChildFragmentManager(), c, key, value);
            if (in != null) return in;
        }
        return null;
    }

    /** Asks the stand-in server directly (through the proxy), e.g. to see or reset its state. */
    public static String server(String url) throws Exception {
        AppStart.server();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The ids of the media the user follows, as the server keeps them, e.g. [101]. */
    public static java.util.List<Integer> follows(int uid) throws Exception {
        java.util.List<Integer> ids = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement m : com.google.gson.JsonParser.parseString(
                server("http://api.newsapp.example/media/mySubscribedMedia?userID=" + uid)).getAsJsonObject().getAsJsonArray("list")) {
            ids.add(m.getAsJsonObject().get("mediaID").getAsInt());
        }
        return ids;
    }

    /** Lets the test user follow nothing. */
    public static void unfollowAll(int uid) throws Exception {
        for (int id : follows(uid)) {
            server("http://api.newsapp.example/media/unsubscribeMedia?userID=" + uid + "&mediaID=" + id);
        }
    }
}
