/*
 * Tests SettingActivity in three scenarios, reading results from the text helper, ACache and the
 * latest dialog or toast Robolectric records. The first changes the font size, turns night mode on
 * and clears a seeded image cache. It also checks the version label, the update toast and the
 * three web pages the buttons open. The second raises the configured server version so the update
 * dialog appears. The third leaves the screen while the cache is being cleared and checks the
 * clearing still completed.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.user.UserCenterFragmentTest;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Every id passed must name a TextView in the activity's layout, or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void textSizeClearCacheNightModeUpdateCheckAndPages() throws Exception {
        // Glide and its disk cache are process-wide singletons: fresh ones, as in a new process, so the
        // cache is this run's
        java.lang.reflect.Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        java.lang.reflect.Field disk = Class.forName("com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper").getDeclaredField("wrapper");
        disk.setAccessible(true);
        disk.set(null, null);
        Activity home = AppStart.launch();
        // Writing 2048 bytes into Glide's photo cache directory makes the cache size non-zero, so
        // reading 0B after clearing shows the clear removed something.
        Files.write(new File(Glide.getPhotoCacheDir(home), "cached.0").toPath(), new byte[2048]);
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_setting).performClick();
        Activity setting = AppStart.next(home);
        assertEquals("中", text(setting, R.id.text_fonstsize));
        setting.findViewById(R.id.layout_fontsize).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((RadioButton) sizes.findViewById(R.id.radioButton3)).setChecked(true);
        sizes.findViewById(R.id.text_ok).performClick();
        assertEquals("大", text(setting, R.id.text_fonstsize));
        // The large size is stored as the string 2 under detailFontSize, which is what the detail
        // screen's size setting is kept as.
        assertEquals("2", ACache.get(setting).getAsString("detailFontSize"));

        ((SwitchCompat) setting.findViewById(R.id.switch_night_mode)).setChecked(true);
        assertEquals("true", ACache.get(setting).getAsString("nightmode_cache"));

        String before = text(setting, R.id.text_length);
        // Guards the clear check: if the label already read 0B, the 0B after clearing would prove
        // nothing.
        assertNotEquals("0B", before);
        setting.findViewById(R.id.layout_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_1).performClick();
        // Clearing completes asynchronously, so the success toast is awaited before the size label
        // is read again.
        AppStart.runUntil(() -> setting.getString(R.string.setting_clear_cache_success).equals(ShadowToast.getTextOfLatestToast()), 20);
        assertEquals("0B", text(setting, R.id.text_length));

        assertEquals("V1.1.7", text(setting, R.id.text_version));
        setting.findViewById(R.id.layout_update).performClick();
        assertEquals("已经是最新版本了!!!", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.btn_setting_mine).performClick();
        // The web pages take their address from the intent_url extra. getNextStartedActivity
        // removes the intent it returns, so each assertion sees the intent from the click just
        // before it.
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("intent_url").startsWith("http://news.example:3920/h5/aboutus.html"));
        setting.findViewById(R.id.btn_protocol).performClick();
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("intent_url").contains("/h5/protocol.html"));
        setting.findViewById(R.id.btn_privacy).performClick();
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra("intent_url").contains("/h5/privacy.html"));
    }

    @Test
    public void aServerVersionHigherInItsSecondPartOffersTheUpdate() throws Exception {
        // 1.2 against the app's 1.1.7: the first parts are equal and 2 beats 1 in the second, so
        // the update is offered.
        JobViews.withConfig(c -> c.addProperty("androidVer", "1.2"), () -> {
            Activity home = AppStart.launch();
            UserCenterFragmentTest.userTab(home);
            home.findViewById(R.id.layout_setting).performClick();
            Activity setting = AppStart.next(home);
            // The dialog from before the click is kept, so a dialog left over from launching is
            // not mistaken for the update dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            setting.findViewById(R.id.layout_update).performClick();
            assertNotEquals("已经是最新版本了!!!", ShadowToast.getTextOfLatestToast());
            Dialog update = ShadowDialog.getLatestDialog();
            assertNotSame(before, update);
            assertTrue(update.isShowing());
            assertNotNull(JobViews.text(update.getWindow().getDecorView(), "发现新版本"));
        });
    }

    /** Posted after the clear: EventBus hands background events on one at a time, so this one comes after it. */
    public static class AfterClear {
        /**
         * Counted down by on when EventBus delivers the event on its background thread; await then
         * returns true.
         */
        final CountDownLatch handled = new CountDownLatch(1);

        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void on(AfterClear event) {
            handled.countDown();
        }
    }

    @Test
    public void leavingTheScreenWhileTheCacheIsClearedKeepsTheAppRunning() throws Exception {
        Activity home = AppStart.launch();
        // Seeded so the final assertion can show that clearing also wipes ACache, even when the
        // screen is gone.
        ACache.get(home).put("detailFontSize", "2");
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_setting).performClick();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        setting.get().findViewById(R.id.layout_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_1).performClick();
        AfterClear after = new AfterClear();
        EventBus.getDefault().register(after);
        EventBus.getDefault().post(after);
        assertTrue(after.handled.await(20, TimeUnit.SECONDS));       // cleared, its message to the screen queued
        setting.pause().stop().destroy();                            // back before that message is shown
        // Runs the queued main-thread message after the screen is destroyed; if handling it
        // throws, the test fails.
        AppStart.idle();
        // Unregistered so this subscriber does not stay on the default bus for later tests.
        EventBus.getDefault().unregister(after);
        assertNull(ACache.get(home).getAsString("detailFontSize"));
    }
}
