/*
 * Checks what the app does across its lifecycle. At start it caches the location. When
 * HomeActivity comes back from the background, it reloads the first column and checks the version
 * only after a long absence. The test drives Home through pause and stop, then restart and resume,
 * by hand, and rewrites the stored times in between, so long absences are faked without waiting.
 */
package com.android.tyrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.welcome.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.depends.utils.BaseTaskSwitch;

@RunWith(RobolectricTestRunner.class)
public class ReadApplicationTest {

    @Test
    public void startCachesTheLocationAndOnlyAReturnAfterAnHourReloadsTheFirstColumnAndChecksTheVersion() throws Exception {
        Activity home = launchEndingTheSplash();
        // The expected location comes from the server's default content; resetting the toasts
        // makes the null check below see only toasts shown after this point.
        assertEquals("东城区东长安街", ACache.get(home).getAsString("file_name_city_location"));
        ShadowToast.reset();

        SharedPreferences times = home.getSharedPreferences("file_name_sp_time", Context.MODE_PRIVATE);
        // Each away call below sets its times relative to this mark, one hour before now.
        long hourAgo = System.currentTimeMillis() - 3600000L;
        // away ten minutes: nothing is reloaded or checked
        away(home, times, hourAgo + 3000000L, hourAgo - 600000L);
        // The background time here is 10 minutes ago (3600000 - 3000000 = 600000 ms) and the
        // refresh time 70 minutes ago; the refresh time still holds what was written, so no reload
        // happened.
        assertEquals(String.valueOf(hourAgo - 600000L), times.getString("sp_key_homepage_refresh_time", ""));
        // No toast means no version check ran.
        assertNull(ShadowToast.getTextOfLatestToast());

        // away two hours: the first column reloads (its refresh time is new) and the version is checked
        away(home, times, hourAgo - 3600000L, hourAgo - 7200000L);
        // Here the background time is two hours ago and the refresh time three hours ago; a reload
        // writes a refresh time later than the one-hour mark.
        AppStart.runUntil(() -> Long.parseLong(times.getString("sp_key_homepage_refresh_time", "0")) > hourAgo, 30);
        AppStart.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30);
        // The version check ends with the up-to-date toast.
        assertEquals("已经是最新版本了!!!", ShadowToast.getTextOfLatestToast());
    }

    /** AppStart.launch(), but the finished splash is also stopped and destroyed, as the system does. */
    private static Activity launchEndingTheSplash() throws Exception {
        // the switch listener is registered once per process; a test's application is a new "process"
        java.lang.reflect.Field once = BaseTaskSwitch.class.getDeclaredField("instance");
        once.setAccessible(true);
        // The static instance persists across tests while Robolectric gives each test a new
        // application, so it is cleared to let registration happen again.
        once.set(null, null);
        // Called by reflection on the current instance so the switch listener hooks into this
        // test's application.
        java.lang.reflect.Method register = ReadApplication.class.getDeclaredMethod("registerActivityLifecycle");
        register.setAccessible(true);
        register.invoke(ReadApplication.getInstance());
        AppStart.server();
        Application app = RuntimeEnvironment.getApplication();
        // Every permission the manifest requests is granted, so the splash does not stop at a
        // prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AppStart.runUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.findViewById(R.id.text_confirm).performClick();
            }
            return splash.get().isFinishing();
        }, 60);
        // Takes the finished splash through pause, stop and destroy, so the listener registered
        // above also sees it leave.
        splash.pause().stop().destroy();
        return AppStart.next(splash.get());
    }

    /** Home goes to the background, the times say when, and it comes back. */
    private static void away(Activity home, SharedPreferences times, long backTime, long refreshTime) {
        // Lifecycle calls go straight through Instrumentation, in the order the system uses.
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(home);
        in.callActivityOnStop(home);
        // Going to the background must already have stored a time; it is then overwritten with the
        // faked one.
        assertTrue(times.getString("sp_key_background_time", "").length() > 0);
        times.edit().putString("sp_key_background_time", "" + backTime)
                .putString("sp_key_homepage_refresh_time", "" + refreshTime).commit();
        in.callActivityOnRestart(home);
        in.callActivityOnStart(home);
        in.callActivityOnResume(home);
        // idle gives any reload or version request time to be answered before the caller checks.
        AppStart.idle();
    }
}
