/*
 * Walks the reader-post publish flow from the camera button on the second bottom tab. Logged out,
 * it must start login; logged in, it opens the publish screen. There a column, the text fields, an
 * album photo and a camera shot written through the app's FileProvider Uri are filled in and
 * submitted. The newest post the server records for account 1 is then checked field by field, and
 * each image URL is fetched to confirm the server holds a JPEG. write makes the test photos, and
 * find locates a view by exact text.
 */
package com.android.tyrb.greenhouse.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {

    /** The support FileProvider keeps its roots per authority in a static map, across Robolectric's per-test app dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is emptied before each test, so the camera Uri checked below resolves against
        // this test's directories.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cameraOnTheReaderPostsTabPublishesAPostWithAlbumAndCameraPhotos() throws Exception {
        Activity home = AppStart.launch();
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        bottom.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppStart.idle();
        View camera = home.findViewById(R.id.image_camera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick(); // logged out: to login
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        AppStart.login("13800000000", "123456");
        camera.performClick();
        Activity publish = AppStart.next(home);
        assertEquals(PublishActivity.class, publish.getClass());

        publish.findViewById(R.id.text_select).performClick();
        // Picking 爆料 in the column list; the server later records columnID 22 for this post.
        find(publish.getWindow().getDecorView(), "爆料").performClick();
        ((EditText) publish.findViewById(R.id.edit_title)).setText("路灯不亮了");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("幸福路北段三盏路灯不亮。");
        ((EditText) publish.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) publish.findViewById(R.id.edit_phone)).setText("13900000000");
        ((EditText) publish.findViewById(R.id.edit_address)).setText("幸福路12号");

        // a photo from the album
        File picked = new File(publish.getCacheDir(), "picked.png");
        // A real PNG is written so the app has an image it can decode.
        write(new FileOutputStream(picked));
        RecyclerView grid = publish.findViewById(R.id.recycler);
        // The grid's only cell opens the photo-source dialog, where the file option leads to the
        // album.
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        AppStart.idle();
        // The album must be started for a result with ACTION_PICK; the file Uri is then handed
        // back as if the reader had chosen it.
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Two cells: the picked photo and one more, which is clicked next for the camera.
        AppStart.runUntil(() -> grid.getAdapter().getItemCount() == 2, 10);

        // a photo from the camera, written through the FileProvider
        grid.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        AppStart.idle();
        ShadowActivity.IntentForResult shot = shadowOf(publish).getNextStartedActivityForResult();
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera's output is a content Uri of the app's FileProvider authority, not a raw file
        // Uri.
        assertEquals("com.tyrb.news.cameraProvider", out.getAuthority());
        // the camera app writes the shot into the file behind the provider's Uri
        write(new FileOutputStream(new File(publish.getExternalCacheDir(), out.getLastPathSegment())));
        // No result data, as a camera returns when it has written to EXTRA_OUTPUT, so the app must
        // read the file it named itself.
        shadowOf(publish).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppStart.runUntil(() -> grid.getAdapter().getItemCount() == 3, 10);

        publish.findViewById(R.id.text_commit).performClick();
        // The publish screen finishing marks the end of the upload.
        AppStart.runUntil(publish::isFinishing, 20);
        assertEquals("提交成功,请等待审核!!", ShadowToast.getTextOfLatestToast());
        // The last entry of the server's list for 1 is taken as the post just made.
        List<JsonObject> mine = AppStart.server().published(1);
        JsonObject a = mine.get(mine.size() - 1);
        assertEquals(22, a.get("columnID").getAsInt());
        assertEquals("路灯不亮了", a.get("title").getAsString());
        assertEquals("幸福路北段三盏路灯不亮。", a.get("content").getAsString());
        assertEquals("张三", a.get("contact").getAsString());
        assertEquals("13900000000", a.get("phone").getAsString());
        assertEquals("幸福路12号", a.get("address").getAsString());
        // Two images: the album photo and the camera shot.
        assertEquals(2, a.getAsJsonArray("images").size());
        for (int i = 0; i < 2; i++) { // both photos, compressed to JPEG, are on the server
            String url = a.getAsJsonArray("images").get(i).getAsJsonObject().get("imageUrl").getAsString();
            assertEquals("image/jpeg", new java.net.URL(url).openConnection().getContentType());
        }
    }

    /**
     * Writes a 400×300 solid-colour PNG and closes the stream, which the callers then need not do.
     * The quality of 100 is ignored for PNG.
     */
    static void write(OutputStream out) throws Exception {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /**
     * Depth-first, returning the first exact text match. Unlike GreenHouseFragmentTest.find, it
     * does not skip hidden views and returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
