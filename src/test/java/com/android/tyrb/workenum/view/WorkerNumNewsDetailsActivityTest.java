/*
 * Tests of the article page for article 503, opened from the hub's hot list. The first test logs
 * in and drives the page's native bar: it sends a comment through a dialog, gives a like, and
 * opens the share board. Results are checked against the server's articleStat answer, the toasts,
 * and the JavaScript evaluated in the WebView. The second test calls the WebView client's
 * shouldOverrideUrlLoading with custom schemes to open an article, open a media page, refresh that
 * page's follow state, and start the voice player, which depends on the overlay permission.
 */
package com.android.tyrb.workenum.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.speechutils.PlayerView;
import com.android.tyrb.workenum.Hub;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WorkerNumNewsDetailsActivityTest {

    /** The hub's 健康 list, its article 503 "办公室久坐的简单拉伸" (media 102 养生日记). */
    static Activity openArticle() throws Exception {
        Activity home = Hub.open();
        ViewGroup hot = Hub.fragment(home, HotMediaFragment.class, "media_id", 1).getView().findViewById(R.id.recycler);
        Hub.row(hot, "办公室久坐的简单拉伸").performClick();
        Activity page = AppStart.next(home);
        assertEquals(WorkerNumNewsDetailsActivity.class, page.getClass());
        return page;
    }

    /**
     * The WebView comes through getWebView().getWebCreator().getWebView(); its Robolectric shadow
     * records the loaded URLs and the evaluated JavaScript.
     */
    static WebView view(Activity page) {
        return ((WorkerNumNewsDetailsActivity) page).getWebView().getWebCreator().getWebView();
    }

    /**
     * Asks the server for article 503's statistics JSON and returns one integer field, so counts
     * are compared before and after an action rather than against fixed numbers.
     */
    static int stat(String field) throws Exception {
        return JsonParser.parseString(Hub.server("http://api.newsapp.example/media/articleStat?articleID=503"))
                .getAsJsonObject().get(field).getAsInt();
    }

    @Test
    public void theArticleTakesACommentALikeAndAShare() throws Exception {
        AppStart.login("13800000000", "123456");
        Activity page = openArticle();
        ShadowWebView web = shadowOf(view(page));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("/app/html/media-article.html?id=503"));
        // Counts are read before acting, so the checks hold whatever earlier tests left on the
        // server. For example, a commentCount of 4 before one comment must be 5 after.
        int comments = stat("commentCount");
        int likes = stat("praiseCount");

        page.findViewById(R.id.linear_edit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The empty send is checked by its toast alone, with no wait.
        d.findViewById(R.id.comment_btn_right).performClick(); // nothing written
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_comment)).setText("动作很实用");
        d.findViewById(R.id.comment_btn_right).performClick();
        AppStart.runUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals(comments + 1, stat("commentCount"));
        // After a posted comment, the page evaluates commentSuccess() in the WebView.
        assertEquals("commentSuccess()", web.getLastEvaluatedJavascript());

        TextView likesShown = page.findViewById(R.id.tv_detail_praise_num);
        page.findViewById(R.id.linear_great).performClick();
        // The shown like count is compared as text with the old server count plus one; for
        // example, 12 must become "13".
        AppStart.runUntil(() -> String.valueOf(likes + 1).contentEquals(likesShown.getText()), 10);
        page.findViewById(R.id.linear_great).performClick(); // one like per article
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        // Idling runs any pending work, so a second like, had it been sent, would already show in
        // praiseCount, which must still be likes + 1.
        AppStart.idle();
        assertEquals(likes + 1, stat("praiseCount"));

        ((WorkerNumNewsDetailsActivity) page).mImageMore.performClick();
        assertEquals("getShareInfo()", web.getLastEvaluatedJavascript());
        web.getLastEvaluatedJavascriptCallback().onReceiveValue( // what the page's getShareInfo() gives back
                "\"{\\\"title\\\":\\\"办公室久坐的简单拉伸\\\",\\\"imgUrl\\\":\\\"\\\",\\\"description\\\":\\\"五个动作\\\"}\"");
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(7); // the board's 复制链接
        // The copied link must end with the article page path for id 503, although the share info
        // the page gave holds no link field.
        String link = page.getSystemService(ClipboardManager.class).getText().toString();
        assertTrue(link, link.endsWith("/media-article.html?id=503"));
    }

    @Test
    public void itsLinksOpenTheMediaReloadItsFollowAndPlayTheVoice() throws Exception {
        // With no follows at the start, the media page's button begins at 关注, so a switch to 已关注
        // can only come from the mediasubscribe link.
        Hub.unfollowAll(1);
        AppStart.login("13800000000", "123456");
        Activity page = openArticle();
        android.webkit.WebViewClient client = shadowOf(view(page)).getWebViewClient();
        // a link to an article the server doesn't have opens nothing
        client.shouldOverrideUrlLoading(view(page), "openarticle://99999");
        // The test waits until the latest dialog is no longer showing, which marks that the lookup
        // has answered, and then checks that nothing was started.
        AppStart.runUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10);
        assertNull(shadowOf(page).getNextStartedActivity());
        // The viewmedia link with id 102 opens the media page of 养生日记.
        client.shouldOverrideUrlLoading(view(page), "viewmedia://102");
        Activity media = AppStart.next(page);
        assertEquals("养生日记", ((TextView) media.findViewById(R.id.text_name)).getText().toString());
        TextView follow = media.findViewById(R.id.follow);
        assertEquals("关注", follow.getText().toString());
        // the page's 关注 link: the page has followed through the server, then tells the app
        Hub.server("http://api.newsapp.example/media/subscribeMedia?userID=1&mediaID=102");
        // The subscribe was already made through Hub.server, so this link only has to make the
        // open media page refresh its follow button.
        client.shouldOverrideUrlLoading(view(page), "mediasubscribe://102");
        AppStart.runUntil(() -> "已关注".contentEquals(follow.getText()), 10);

        // With the overlay permission off, startvoice only shows a toast asking for it. With the
        // permission on, the same link puts article 503 into PlayerView.voiceBean.
        ShadowSettings.setCanDrawOverlays(false);
        client.shouldOverrideUrlLoading(view(page), "startvoice://503");
        assertEquals("请在系统权限界面打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        ShadowSettings.setCanDrawOverlays(true);
        client.shouldOverrideUrlLoading(view(page), "startvoice://503");
        assertEquals("办公室久坐的简单拉伸", PlayerView.voiceBean.getTitle());
    }
}
