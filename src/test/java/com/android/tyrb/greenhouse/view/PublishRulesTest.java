/*
 * Drives the publish screen, reached from the home screen's second bottom tab, through each
 * refusal its commit button gives, in order: channel, then content, address, name and phone, then
 * a video post with no video chosen. The server's published(1) list must not grow while the checks
 * run. The test then checks that choosing to record a video starts a capture intent whose output
 * URI uses the FileProvider authority.
 */
package com.android.tyrb.greenhouse.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks the publish screen makes before it sends anything. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reuses PublishActivityTest's method of the same name, run before each test here.
        new PublishActivityTest().forgetFileProviderRoots();
    }

    @Test
    public void publishRefusesEmptyFieldsInTheirOrderAndAVideoPostWithoutVideo() throws Exception {
        Activity home = AppStart.launch();
        AppStart.login("13800000000", "123456");
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        // The tab is clicked through its inner item view, and the idle lets the tab's content show
        // before image_camera is looked up.
        bottom.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppStart.idle();
        home.findViewById(R.id.image_camera).performClick();
        Activity publish = AppStart.next(home);
        // The size is taken before any commit, so the last check proves that no refused commit
        // sent a post.
        int before = AppStart.server().published(1).size();
        View commit = publish.findViewById(R.id.text_commit);
        commit.performClick();
        assertEquals("请选择频道!!", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.text_select).performClick();
        PublishActivityTest.find(publish.getWindow().getDecorView(), "随手拍").performClick();
        assertEquals("随手拍", ((TextView) publish.findViewById(R.id.text_select)).getText().toString());
        // Each row holds the expected toast, the id name of the field and the text to put in it.
        // Every pass commits, expects the toast for the first empty field and then fills that
        // field, so the next commit moves on: the first pass sees "请输入内容!!" and fills
        // edit_content, and after four passes all the fields hold text.
        String[][] steps = {{"请输入内容!!", "edit_content", "公园里的郁金香开了"}, {"请输入地址信息!!", "edit_address", "滨江公园"},
                {"请输入姓名!!", "edit_name", "王五"}, {"请输入联系方式!!", "edit_phone", "13600000000"}};
        for (String[] step : steps) {
            commit.performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // The id is looked up by its name at run time, so the table can hold plain strings.
            int id = publish.getResources().getIdentifier(step[1], "id", publish.getPackageName());
            ((EditText) publish.findViewById(id)).setText(step[2]);
        }
        // video mode with no video chosen
        publish.findViewById(R.id.text_take_video).performClick();
        commit.performClick();
        assertEquals("请选择视频！！", ShadowToast.getTextOfLatestToast());
        AppStart.idle();
        // Idling first lets any request that had been sent reach the server before the count is
        // compared.
        assertEquals(before, AppStart.server().published(1).size());
        // recording one goes to the camera app through the FileProvider
        publish.findViewById(R.id.image_upload_video).performClick();
        // The dialog opened by image_upload_video offers layout_video, the recording choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_video).performClick();
        AppStart.idle();
        Intent record = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        assertEquals("com.tyrb.news.cameraProvider", ((Uri) record.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }
}
