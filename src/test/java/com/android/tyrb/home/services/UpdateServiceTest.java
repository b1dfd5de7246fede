/*
 * Drives the app update from start to end. The server's config is set to a newer version, the
 * settings screen offers the update, the test plays the system's part in binding UpdateService,
 * and the download leads to the install-permission prompt, to the system settings, and then to an
 * install intent. A second test checks that firing the download notification's delete intent
 * removes the notification. Methods run in name order, so the full download test runs first, as
 * the class comment requires.
 */
package com.android.tyrb.home.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.user.UserCenterFragmentTest;
import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** DownLoadUtils keeps the listener of the first UpdateService of the process: the full download runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateServiceTest {

    /** The stand-in server's config (what getConfig answers), to publish a newer app version. */
    private static JsonObject serverConfig() throws Exception {
        // Reads the private "api" field of the server, then that object's private "config" field.
        // The returned JsonObject is the one held there, so addProperty on it changes what the
        // config request answers.
        Field api = AppStart.server().getClass().getDeclaredField("api");
        api.setAccessible(true);
        Object news = api.get(AppStart.server());
        Field config = news.getClass().getDeclaredField("config");
        config.setAccessible(true);
        return (JsonObject) config.get(news);
    }

    @Test
    public void newerVersionOffersTheUpdateDownloadsTheApkThenPromptsTheInstall() throws Exception {
        // FileProvider keeps the roots of the process's first use: this run's roots (as in a new process)
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        // sCache is a static map, read here with a null instance; clearing it makes FileProvider
        // build its roots again for this run.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        JsonObject config = serverConfig();
        // "1.1.8" is the newer version offered. The finally block sets it back to "1.1.7" even
        // when an assertion fails, so later tests are not offered an update.
        config.addProperty("androidVer", "1.1.8");
        try {
            Application app = RuntimeEnvironment.getApplication();
            Activity home = AppStart.launch();
            UserCenterFragmentTest.userTab(home);
            home.findViewById(R.id.layout_setting).performClick();
            BaseActivity setting = (BaseActivity) AppStart.next(home);
            setting.findViewById(R.id.layout_update).performClick();
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(AppStart.texts(update.getWindow().getDecorView()).contains("发现新版本"));
            // the system's side of bindService: the service, its binder handed to the connection
            UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
            // Robolectric hands this binder to any connection bound to that component. The service
            // is built by hand here because bindService alone creates none.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, UpdateService.class), service.new DownBinder());
            update.findViewById(R.id.tv_update_ok).performClick();
            assertEquals("开始下载!!", ShadowToast.getTextOfLatestToast());
            AppStart.idle();
            // onBind is called directly with the URL from the config, as the bind intent would
            // carry it. In this test the call starts the download.
            service.onBind(new Intent(app, UpdateService.class).putExtra("url", setting.getConfigInfo().getAndroidUrl()));
            // The update dialog is replaced only when the download is done and the permission tip
            // shows, so this wait covers the whole download.
            AppStart.runUntil(() -> ShadowDialog.getLatestDialog() != update, 30);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(AppStart.texts(tip.getWindow().getDecorView()).contains("安装应用需要打开安装未知来源应用权限，请去设置中开启权限"));
            tip.findViewById(R.id.tv_confirm).performClick();
            Intent settings = shadowOf(setting).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
            // The permission is granted before the result is delivered, so the activity's result
            // handling goes on to the install instead of asking again.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(setting).receiveResult(settings, Activity.RESULT_OK, null);
            Intent install = shadowOf(setting).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The data URI ends with the downloaded apk's file name.
            assertTrue(install.getData().toString().endsWith("/VELLAVIO.apk"));
        } finally {
            config.addProperty("androidVer", "1.1.7");
        }
    }

    @Test
    public void theNotificationsCancelActionClosesIt() {
        AppStart.server();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // Binding starts a download whose progress notification uses id 1234, which is polled
        // below.
        service.onBind(new Intent(app, UpdateService.class).putExtra("url", "http://api.news.example/download/none"));
        AppStart.runUntil(() -> shadowOf(nm).getNotification(1234) != null, 30);
        // deleteIntent is the PendingIntent the system fires when the notification is dismissed,
        // so broadcasting its saved intent acts like the user's cancel.
        PendingIntent cancel = shadowOf(nm).getNotification(1234).deleteIntent;
        assertNotNull(cancel);
        app.sendBroadcast(shadowOf(cancel).getSavedIntent());
        AppStart.idle();
        assertNull(shadowOf(nm).getNotification(1234));
    }
}
