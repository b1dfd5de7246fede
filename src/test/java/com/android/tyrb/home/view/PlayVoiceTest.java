/*
 * Checks the floating voice player opened over an article detail page and over an e-paper page.
 * The helpers read the latest TextToSpeech instance: the text it has spoken, its init listener,
 * and the title shown in the player bar. The first test sees the player ask for the overlay
 * permission. Once the permission is granted, it reads the article, switches to another voice and
 * carries on to the column's next articles until there are no more. The second test pauses before
 * the first part is read out, resumes and checks that the same part is read again before the
 * player moves on.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Listening to an article: the floating player over a detail page and over an e-paper page. */
@RunWith(RobolectricTestRunner.class)
public class PlayVoiceTest {

    /** The system's speech engine: what it has spoken so far, after it reports it is ready. */
    private static List<String> spoken() {
        // Reads from the most recently created TextToSpeech, so a new engine replaces the earlier
        // one's list.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private static void engineReady() {
        // The test reports a successful start by calling the engine's init listener itself;
        // reading starts only after that.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static String title(View bar) {
        // The bar shows the current article's title in text_content.
        return ((TextView) bar.findViewById(R.id.text_content)).getText().toString();
    }

    @Test
    public void detailPageVoiceAsksForTheOverlayThenReadsOnInTheChosenVoice() throws Exception {
        Activity search = SearchArticleTest.search(AppStart.launch(), "老旧小区");
        View list = search.findViewById(R.id.recycler);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(list, "老旧小区改造提速 年内惠及三万户居民") != null, 20);
        ColumnsTest.clickItem(list, "老旧小区改造提速 年内惠及三万户居民");
        Activity detail = AppStart.next(search);
        // Finds the first link in the page that starts with the given prefix.
        String href = WebLinks.link(detail, "startvoice://");

        WebLinks.tap(detail, href);   // no overlay permission yet: the app sends the user to grant it
        assertEquals("请在系统权限界面打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(detail).getNextStartedActivity().getAction());

        // Grants the overlay permission for the rest of the test, so the second tap opens the
        // player.
        ShadowSettings.setCanDrawOverlays(true);
        WebLinks.tap(detail, href);
        // The player bar is the newest window.
        View bar = LocalCityNewsTest.topWindow();
        assertEquals("老旧小区改造提速 年内惠及三万户居民", title(bar));
        engineReady();
        // The first spoken part is the article's body text.
        assertEquals("今年计划改造老旧小区一百二十个。记者从有关部门获悉，相关工作正在有序推进。", spoken().get(0));

        bar.findViewById(R.id.personvoice).performClick();   // the voice chooser: a woman's voice
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.tv_nv).performClick();
        // Picking a voice closes the chooser.
        assertTrue(!chooser.isShowing());
        // the player reads on through the column's next articles, all in the chosen voice
        AppStart.runUntil(() -> "没有下一曲".equals(ShadowToast.getTextOfLatestToast()), 30);
        // More than two parts must have been spoken, and the bar must show a later article.
        assertTrue(spoken().size() > 2);
        assertTrue(!title(bar).equals("老旧小区改造提速 年内惠及三万户居民"));
        Bundle engine = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        // The engine's parameters are read by reflection; the chosen voice sets pitch 120.
        assertEquals(120, engine.getInt("pitch"));
        bar.findViewById(R.id.close).performClick();
        // Closing the player shuts the engine down.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void ePaperArticleVoicePausesResumesAndGoesOn() throws Exception {
        // The permission is granted up front, so the voice button opens the player directly.
        ShadowSettings.setCanDrawOverlays(true);
        Activity home = AppStart.launch();
        LocalCityNewsTest.homeFragment(home).getView().findViewById(R.id.text_digitalreports).performClick();
        Activity epaper = AppStart.next(home);
        String first = WebLinks.link(epaper, "http://news.example:3920/h5/enews/");
        // Sets the hit test to an anchor for the first e-paper link, so the tap opens a new
        // screen.
        shadowOf(WebLinks.webView(epaper.getWindow().getDecorView()))   // a tap on a link of the page
                .setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, first));
        WebLinks.tap(epaper, first);
        Activity page = AppStart.next(epaper);
        AppStart.idle();
        page.findViewById(R.id.image_voice).performClick();
        View bar = LocalCityNewsTest.topWindow();
        String title = title(bar);
        assertTrue(title, title.startsWith("头条："));
        engineReady();
        bar.findViewById(R.id.play_pause).performClick();   // pause before the first part is read out
        AppStart.idle();
        // Only the first part was handed to the engine before the pause, and the title has not
        // changed.
        assertEquals(1, spoken().size());
        assertEquals(title, title(bar));
        bar.findViewById(R.id.play_pause).performClick();   // play: the same part again, then the next article
        AppStart.runUntil(() -> !title.equals(title(bar)), 20);
        // After resuming, the second spoken item repeats the first one.
        assertEquals(spoken().get(0), spoken().get(1));
        assertTrue(title(bar).startsWith("头条："));
        bar.findViewById(R.id.close).performClick();
    }
}
