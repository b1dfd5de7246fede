package com.android.tyrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

/**
 * The start, shared by the README's start command and the tests: the stand-in news server (once per JVM, as
 * the HTTP proxy of every request), then what a launcher does: the application from the manifest, its
 * launcher activity, and the splash run through the way a user goes on (consent, permissions, ad) to Home.
 */
public final class AppStart {
    private static NewsServer server;

    private AppStart() {
    }

    public static synchronized NewsServer server() {
        if (server == null) {
            server = NewsServer.start(System.getProperty("newsserver.content")).useAsProxy();
        }
        return server;
    }

    /** Starts the app from its launcher and returns the activity the splash goes on to (HomeActivity). */
    public static Activity launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for at the permission prompt
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                View agree = d.findViewById(R.id.text_confirm);
                if (agree != null) {
                    agree.performClick(); // first run: the consent dialog
                }
            }
            return splash.isFinishing();
        }, 60);
        return next(splash);
    }

    /** Builds and shows the activity that {@code from} started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Activity a = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in on the app's login screen the way a user does (phone, password, agreement box, the login button)
     * and returns once the app has kept the login. The test user of the server's default content: 13800000000 / 123456.
     */
    public static void login(String mobile, String password) {
        server();
        android.app.Activity login = Robolectric.buildActivity(com.android.tyrb.home.view.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((android.widget.EditText) login.findViewById(R.id.edt_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.text_login).performClick();
        runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
    }

    /** Lets the main looper and the app's network threads run until {@code done}, at most {@code seconds} of real time. */
    public static void runUntil(BooleanSupplier done, int seconds) {
        long deadline = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, so that answers from the server arrive. */
    public static void idle() {
        long end = System.currentTimeMillis() + 1500;
        runUntil(() -> System.currentTimeMillis() > end, 5);
    }

    /** The shown texts under a view, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
