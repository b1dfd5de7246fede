/*
 * Tests of the share board on several detail pages: news articles, a page linked from one, a
 * gallery, a topic and a media article. When a page uses getShareInfo(), pageAnswers plays the
 * WebView's answer back through the recorded JavaScript callback. board taps one entry of the
 * latest AlertDialog. lastShare reads the last message logged under the share log tag, which names
 * the platform, title, link and image. Shared links are checked against the WEB base.
 */
package vellavio.android.com.depends.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.comment.base.DetailSteps;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Base URL that the shared and copied links of these pages are expected to start with.
     */
    private static final String WEB = "http://news.example:3920/h5";

    /** The page answers getShareInfo() with its share info (a JSON string, as evaluateJavascript hands it on). */
    private static void pageAnswers(Activity a, String title, String img) {
        WebView w = DetailSteps.webView(a.getWindow().getDecorView());
        assertEquals("getShareInfo()", shadowOf(w).getLastEvaluatedJavascript());
        // Builds the JSON the page would return, then wraps it in quotes with its inner quotes
        // escaped, because evaluateJavascript hands a string result back as a JSON string literal.
        // For example, title T with no image becomes
        // "{\"title\":\"T\",\"imgUrl\":\"\",\"description\":\"\"}" including the outer quotes.
        String json = "{\"title\":\"" + title + "\",\"imgUrl\":\"" + img + "\",\"description\":\"\"}";
        shadowOf(w).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + json.replace("\"", "\\\"") + "\"");
        // Idling lets the handling of the share info, such as opening the board, run before the
        // caller looks for the dialog.
        AppStart.idle();
    }

    /** The board's entry with that name tapped; returns the board's entries. */
    private static List<String> board(String entry) {
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entries are read as strings so the wanted one is clicked by its name, and the test does
        // not depend on the board's order.
        List<String> items = java.util.Arrays.stream(shadowOf(board).getItems()).map(String::valueOf).collect(Collectors.toList());
        shadowOf(board).clickOnItem(items.indexOf(entry));
        AppStart.idle();
        return items;
    }

    private static String lastShare() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UmengStandIn");
        // Returns the newest log entry for the tag; with no entry logged, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void shareAnArticleOnTheBoardToAPlatformByLinkCopyItsLinkAndAWebPageItLinks() throws Exception {
        Activity detail = DetailSteps.openArticle("夜间经济持续升温");
        String img = "http://api.news.example/img/a1008-1.png";
        String link = WEB + "/news.html?id=1008";
        detail.findViewById(R.id.image_more).performClick();
        pageAnswers(detail, "夜间经济持续升温 特色街区客流增长", img);
        assertTrue(board("微信").containsAll(java.util.Arrays.asList("微信", "微信朋友圈", "QQ", "新浪微博", "复制链接")));
        // The logged line joins platform, title, link and image with spaces, and the link is the
        // WEB news page with the article's id 1008.
        assertEquals("stand-in share to WEIXIN: 夜间经济持续升温 特色街区客流增长 " + link + " " + img + " (nothing is sent)", lastShare());

        detail.findViewById(R.id.image_more).performClick();
        pageAnswers(detail, "夜间经济持续升温 特色街区客流增长", img);
        board("复制链接");
        assertEquals(link, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());

        DetailSteps.tapLink(detail, "share://wechatmoments");
        pageAnswers(detail, "夜间经济持续升温 特色街区客流增长", img);
        assertTrue(lastShare(), lastShare().startsWith("stand-in share to WEIXIN_CIRCLE: 夜间经济持续升温 特色街区客流增长 " + link));

        WebView w = DetailSteps.webView(detail.getWindow().getDecorView());
        // The hit test result reports the tapped link as an anchor; tapping it then opens a new
        // activity, whose share uses that page's own link.
        shadowOf(w).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, WEB + "/aboutus.html"));
        DetailSteps.tapLink(detail, WEB + "/aboutus.html");
        Activity page = AppStart.next(detail);
        page.findViewById(R.id.image_more).performClick();
        pageAnswers(page, "关于我们", "");
        board("微信");
        assertTrue(lastShare(), lastShare().startsWith("stand-in share to WEIXIN: 关于我们 " + WEB + "/aboutus.html"));
    }

    @Test
    public void shareAGalleryATopicAndAMediaArticle() throws Exception {
        // A gallery's share needs no getShareInfo() answer, because the board opens straight from
        // linear_share.
        Activity home = AppStart.launch();
        Activity gallery = DetailSteps.openItem(home, "图集：春日花海");
        AppStart.idle();
        gallery.findViewById(R.id.linear_share).performClick();
        board("QQ");
        assertTrue(lastShare(), lastShare().startsWith("stand-in share to QQ: 图集：春日花海迎来赏花高峰 " + WEB + "/news.html?id=1003 http"));
        // Each page is finished before the next item is opened from the same home activity.
        gallery.finish();

        Activity topic = DetailSteps.openItem(home, "专题：春日城市新貌");
        topic.findViewById(R.id.image_more).performClick();
        board("微信");
        // the topic stands in the list and in the first column's special banner (1007, 1111)
        assertTrue(lastShare(), lastShare().matches("stand-in share to WEIXIN: 专题：春日城市新貌 " + WEB + "/news.html\\?id=(1007|1111) http://api.news.example/img/special-60.png.*"));
        topic.finish();

        // A media article takes its share info from the page, like a news article. The check asks
        // only for the title, the id 501 and the image, not the full link.
        Activity media = DetailSteps.openItem(home, "春季养肝小常识");
        media.findViewById(R.id.image_more).performClick();
        pageAnswers(media, "春季养肝小常识", "http://api.news.example/img/m501.png");
        board("微信");
        assertTrue(lastShare(), lastShare().contains(": 春季养肝小常识 http") && lastShare().contains("501 http://api.news.example/img/m501.png"));

    }
}
