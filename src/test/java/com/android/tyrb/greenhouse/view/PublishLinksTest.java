/*
 * Starts from the feedback page on the 我的 tab. The page the WebView loaded is fetched from the
 * server, and its upload links ending in ://22 are replayed through the screen's WebViewClient,
 * checking which screen each one starts. The first intent, a clue, then builds the publish screen
 * directly, where column choice and address are hidden. A video from the phone's files is
 * submitted twice, once with a rotation and once without, and the stored video's length is checked
 * each time. pickClip feeds Robolectric's media retriever the clip's metadata and a frame, so the
 * app can read them as it would from a real file.
 */
package com.android.tyrb.greenhouse.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PublishLinksTest {

    @Test
    public void clueLinksOfTheFeedbackPageOpenPublishAndAClueIsSentAsAVideoWithoutAddress() throws Exception {
        Activity home = AppStart.launch();
        AppStart.login("13800000000", "123456");
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        // The last bottom tab is the one whose fragment is tagged 我的.
        bottom.getChildAt(bottom.getChildCount() - 1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppStart.idle();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("我的").getView()
                .findViewById(R.id.layout_feedback).performClick();
        Activity page = AppStart.next(home);
        WebView web = webView(page.getWindow().getDecorView());
        // Robolectric's WebView renders nothing, so the HTML is fetched again from the URL it last
        // loaded to read the links.
        String html = get(shadowOf(web).getLastLoadedUrl());
        Matcher m = Pattern.compile("href=\"(upload[^\"]*://22)\"").matcher(html);
        List<String> links = new ArrayList<>();
        while (m.find()) links.add(m.group(1));
        assertEquals(3, links.size()); // upload-clue-news, upload-city-police, uploadphoto
        List<Intent> started = new ArrayList<>();
        for (String link : links) {
            // Each link goes through the client as a tapped main-frame GET; the intent it started
            // is then taken off the list, so the next link's intent is read on its own.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(link));
            started.add(shadowOf(page).getNextStartedActivity());
        }
        // started follows the links' order on the page, so index 0 is the first link.
        Intent clue = started.get(0);
        assertEquals("我要报料", clue.getStringExtra("intent_column_name"));
        assertEquals("问题上报", started.get(1).getStringExtra("intent_column_name"));
        assertEquals(PublishActivity.class.getName(), started.get(2).getComponent().getClassName());
        assertEquals(22, started.get(2).getIntExtra("intent_cid", 0));

        // the clue: a video from the phone's files, no address asked
        Activity publish = Robolectric.buildActivity(PublishActivity.class, clue).setup().get();
        // Runs work posted during setup before the visibility checks.
        AppStart.idle();
        assertEquals(View.GONE, publish.findViewById(R.id.layout_select_column).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.edit_address).getVisibility());
        ((EditText) publish.findViewById(R.id.edit_content)).setText("桥下积水严重。");
        ((EditText) publish.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) publish.findViewById(R.id.edit_phone)).setText("13700000000");
        // A 2048-byte clip with rotation 90.
        pickClip(publish, 2048, "90");
        publish.findViewById(R.id.text_commit).performClick();
        AppStart.runUntil(publish::isFinishing, 20);
        assertEquals("提交成功,请等待审核!!", ShadowToast.getTextOfLatestToast());
        List<JsonObject> mine = AppStart.server().published(1);
        JsonObject a = mine.get(mine.size() - 1);
        assertEquals(22, a.get("columnID").getAsInt());
        // The video clue must be stored with articleType 2.
        assertEquals(2, a.get("articleType").getAsInt());
        // get decodes as ISO-8859-1, one char per byte, so length() equals the stored file's size
        // in bytes.
        assertEquals(2048, get(a.get("videoUrl").getAsString()).length());

        // a second clue, with a clip that tells no rotation
        Activity again = Robolectric.buildActivity(PublishActivity.class, clue).setup().get();
        ((EditText) again.findViewById(R.id.edit_content)).setText("路口积水。");
        ((EditText) again.findViewById(R.id.edit_name)).setText("李四");
        ((EditText) again.findViewById(R.id.edit_phone)).setText("13700000000");
        pickClip(again, 1024, ""); // Robolectric's retriever answers "0" for an absent rotation, so an empty one
        again.findViewById(R.id.text_commit).performClick();
        AppStart.runUntil(again::isFinishing, 20);
        mine = AppStart.server().published(1);
        assertEquals(1024, get(mine.get(mine.size() - 1).get("videoUrl").getAsString()).length());
    }

    /** In video mode, picks a clip of that many bytes and that rotation from the phone's files. */
    static void pickClip(Activity publish, int bytes, String rotation) throws Exception {
        // Switches to video mode, opens the source dialog from the upload image and chooses files.
        publish.findViewById(R.id.text_take_video).performClick();
        publish.findViewById(R.id.image_upload_video).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        AppStart.idle();
        // Zero-filled content; the size in the name keeps the two clips apart as paths.
        File clip = new File(publish.getCacheDir(), bytes + ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[bytes]);
        }
        // what the phone's media framework reads from the clip
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // A 360×640 frame, while the stated video size is 640×360.
        Bitmap frame = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        // Duration 4000 ms puts the middle at 2,000,000 µs, the time the frame below is registered
        // for.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 2_000_000, frame); // the middle frame
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // Video picking uses ACTION_GET_CONTENT, unlike the album's ACTION_PICK in
        // PublishActivityTest.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        AppStart.idle();
    }

    /**
     * Depth-first search for the first WebView under v, or null.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** A page or file from the server (through the proxy, as the app's requests go). */
    static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            // ISO-8859-1 maps each byte to one char, so no byte is lost or merged, which the size
            // checks rely on.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
        }
    }

    /**
     * The smallest request shouldOverrideUrlLoading needs: a main-frame GET with a gesture, no
     * redirect and no headers.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}
