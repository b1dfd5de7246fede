/*
 * Drives SplashActivity as a launcher would. splash() builds it from the package's launch intent
 * with every requested permission granted, and shownDialog waits until the latest dialog is
 * showing. The tests cover the consent links, the confirm leading into the advert countdown, the
 * advert link and the skip to HomeActivity. They also check that pausing keeps the count, that
 * declining closes the app, and that a forced update shows only its dialog. With no network and no
 * cached config, the splash should toast and finish without starting anything.
 */
package com.android.tyrb.welcome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.HomeActivity;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LinkWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** What a launcher does, up to the splash's first answer from the server. */
    private static Activity startSplash() throws Exception {
        return splash().get();
    }

    private static ActivityController<SplashActivity> splash() throws Exception {
        AppStart.server();
        Application app = RuntimeEnvironment.getApplication();
        // All permissions the package requests are granted from its package info, so permission
        // checks along the way pass.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup();
    }

    private static Dialog shownDialog() {
        // A dialog that has been created but not yet shown does not end the wait.
        AppStart.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30);
        return ShadowDialog.getLatestDialog();
    }

    private static String nextUrl(Activity from) {
        // Asserts that the next start is the in-app web page and returns its URL; that intent is
        // consumed, so the next call sees the following one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("intent_url");
    }

    @Test
    public void consentLinksThenTheAdCountsDownOpensItsLinkOnATapAndSkipsToHome() throws Exception {
        Activity splash = startSplash();
        Dialog consent = shownDialog();
        TextView links = consent.findViewById(R.id.text_content2);
        // The spans come in text order: the first opens the protocol page and the second the
        // privacy page, as the assertions check.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        assertTrue(nextUrl(splash).startsWith("http://news.example:3920/h5/protocol.html"));
        spans[1].onClick(links);
        assertTrue(nextUrl(splash).startsWith("http://news.example:3920/h5/privacy.html"));

        consent.findViewById(R.id.text_confirm).performClick();
        TextView time = splash.findViewById(R.id.text_time);
        AppStart.runUntil(() -> splash.findViewById(R.id.layout_time).getVisibility() == View.VISIBLE
                && time.length() > 0, 30);
        // The label must parse as a bare number, and the countdown shows at most 3.
        assertTrue(Integer.parseInt(time.getText().toString()) <= 3);
        splash.findViewById(R.id.image_advertisement).performClick();
        assertTrue(nextUrl(splash).startsWith("http://news.example:3920/h5/adv.html?id=1"));

        // Tapping the countdown skips the rest of it: the splash finishes and starts HomeActivity.
        splash.findViewById(R.id.layout_time).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pausingAndResumingDuringTheCountdownKeepsItsNumber() throws Exception {
        ActivityController<SplashActivity> controller = splash();
        Activity splash = controller.get();
        shownDialog().findViewById(R.id.text_confirm).performClick();
        TextView time = splash.findViewById(R.id.text_time);
        AppStart.runUntil(() -> splash.findViewById(R.id.layout_time).getVisibility() == View.VISIBLE
                && time.length() > 0, 30);
        String shown = time.getText().toString();
        // No time passes between pause and resume, so the shown count must neither restart nor
        // move.
        controller.pause().resume();
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void declinedConsentClosesTheApp() throws Exception {
        Activity splash = startSplash();
        shownDialog().findViewById(R.id.text_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Nothing is started at all, so declining never reaches home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateShowsOnlyTheUpdateDialog() throws Exception {
        JobViews.withConfig(c -> {
            c.addProperty("androidVer", "9.9.9");
            c.addProperty("forceUpdate", 1);
        }, () -> {
            Activity splash = startSplash();
            Dialog update = shownDialog();
            assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
            // Two idle passes give any queued navigation a chance to run; the splash must still be
            // open with nothing started.
            AppStart.idle();
            AppStart.idle();
            assertFalse(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        });
    }

    @Test
    public void withNoNetworkAndNoCachedConfigItSaysSoAndCloses() throws Exception {
        JobViews.offline(() -> {
            Activity splash = startSplash();
            AppStart.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30);
            assertEquals("无网络,获取服务器配置文件失败,请重新打开app尝试!!", ShadowToast.getTextOfLatestToast());
            // The toast comes first and the finish later, so the finish is awaited separately.
            AppStart.runUntil(splash::isFinishing, 10);
            assertNull(shadowOf(splash).getNextStartedActivity());
        });
    }
}
