/*
 * Checks the image gallery reached from Home's top banner. bannerGallery swipes the banner to its
 * third page and waits for the gallery's title; both tests then open that gallery. The first test
 * reads the title, swipes to another image to check the caption and page counter, saves an image,
 * and opens the comment screen. The second test runs with the network off, so the gallery gets no
 * images, and checks that sharing still posts the gallery's title.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.JobViews;
import com.android.tyrb.R;
import com.android.tyrb.comment.view.CommentActivity;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void aGalleryFromTheTopBannerSwipesWithCaptionsSavesAnImageAndOpensItsComments() throws Exception {
        // Each test launches Home itself, so the tests do not depend on each other's state.
        Activity home = AppStart.launch();
        View content = bannerGallery(home);
        JobViews.click(content, "图集：春日花海迎来赏花高峰");
        Activity gallery = AppStart.next(home);
        TextView num = gallery.findViewById(R.id.tv_num);
        TextView caption = gallery.findViewById(R.id.tv_desc);
        // The counter gets its text only once the gallery's details arrive, so the test waits for
        // it before reading the caption.
        AppStart.runUntil(() -> num.length() > 0, 30);
        assertEquals("图集：春日花海迎来赏花高峰", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("花海全景", caption.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the page-change listener run before the caption and counter are read.
        AppStart.idle();
        assertEquals("游客拍照", caption.getText().toString());
        assertEquals(String.format(gallery.getString(R.string.viewpage_num), 2, 3), num.getText().toString());

        gallery.findViewById(R.id.iv_down).performClick();
        // The toast comes only after the save finishes, so the test waits for it instead of
        // reading it right away.
        AppStart.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 30);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        gallery.findViewById(R.id.linear_comment).performClick();
        // The comment screen is checked through the next started intent; the activity itself is
        // not created.
        assertEquals(CommentActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOnAGalleryWhoseImagesCouldNotLoadOpensTheBoardWithItsTitle() throws Exception {
        Activity home = AppStart.launch();
        View content = bannerGallery(home);
        // Every request made inside this block fails, including the gallery's detail request.
        JobViews.offline(() -> {
            JobViews.click(content, "图集：春日花海迎来赏花高峰");
            Activity gallery = AppStart.next(home); // its detail request fails: no images
            // Share must still work when the image list is empty.
            gallery.findViewById(R.id.linear_share).performClick();
            AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
            // The board's entry is found by its label, so the test does not depend on the order of
            // the items.
            shadowOf(board).clickOnItem(java.util.Arrays.asList(shadowOf(board).getItems()).indexOf("QQ"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UmengStandIn");
            // The newest log entry under this tag is the share just made; its message must start
            // with the target, the gallery title and a space.
            assertTrue(logs.get(logs.size() - 1).msg, logs.get(logs.size() - 1).msg.startsWith("stand-in share to QQ: 图集：春日花海迎来赏花高峰 "));
        });
    }

    /** Home's content, once its top banner is swiped to the page of the gallery. */
    private static View bannerGallery(Activity home) throws Exception {
        View content = home.findViewById(R.id.frame_content);
        // The banner's list can fill after Home appears, so each poll retries the swipe until
        // three pages exist, then stops once the gallery title is on screen.
        AppStart.runUntil(() -> {
            BannerViewPager<?, ?> banner = JobViews.find(content, BannerViewPager.class);
            if (banner != null && banner.getList().size() == 3) {
                // Passing false jumps to the page without animation, so no frames need to run.
                JobViews.find(banner, ViewPager.class).setCurrentItem(2, false); // swiped to the third page
            }
            return JobViews.text(content, "图集：春日花海迎来赏花高峰") != null;
        }, 30);
        return content;
    }
}
