/*
 * Exercises the bottom bar of the detail screen against the news server. Collecting and
 * uncollecting an article while logged in is checked through the icon swap, the toast and the
 * server's favorite flag, and again after the article is reopened. Collecting while logged out
 * must start login. Liking must raise the shown count by one; later likes, even after reopening,
 * are refused with a toast and leave the server's count where it was.
 */
package com.android.tyrb.comment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The detail screen's bottom bar: collect and like. */
@RunWith(RobolectricTestRunner.class)
public class DetailBarTest {
    private static final String TITLE = "夜间经济持续升温";
    /**
     * aid and uid must be TITLE's article and the logged-in account for the flag checks to follow
     * this test's taps.
     */
    private static final String FAVORITE = "http://api.news.example/api/isFavoriteArticle?aid=1008&uid=1&type=0";

    /**
     * Checks only the view's own visibility; a hidden parent would still give true.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void collectThenUncollectAndTheStateShownOnReopening() throws Exception {
        AppStart.login("13800000000", "123456");
        Activity home = AppStart.launch();
        Activity detail = DetailSteps.openItem(home, TITLE);
        assertTrue(shown(detail, R.id.img_collect));
        detail.findViewById(R.id.frame_collect).performClick();
        // The toast comes after the server answers, so the icon is checked only once it has
        // appeared.
        AppStart.runUntil(() -> "收藏成功!!".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertTrue(shown(detail, R.id.img_collect_cancel));
        assertTrue(DetailSteps.get(FAVORITE).contains("\"isFavorite\":true"));
        detail.finish();

        // Reopened from the same home screen, the detail screen must learn the collected state
        // anew, so the icon is waited for rather than asserted at once.
        Activity again = DetailSteps.openItem(home, TITLE);
        AppStart.runUntil(() -> shown(again, R.id.img_collect_cancel), 20);
        again.findViewById(R.id.frame_collect).performClick();
        AppStart.runUntil(() -> "取消收藏!!".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertTrue(shown(again, R.id.img_collect));
        assertTrue(DetailSteps.get(FAVORITE).contains("\"isFavorite\":false"));
    }

    @Test
    public void collectingLoggedOutLeadsToLogin() throws Exception {
        Activity detail = DetailSteps.openArticle(TITLE);
        detail.findViewById(R.id.frame_collect).performClick();
        AppStart.idle(); // lets ButterKnife take clicks again (its re-enable is posted to the looper)
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeOncePerDeviceWithTheCountShown() throws Exception {
        Activity home = AppStart.launch();
        Activity detail = DetailSteps.openItem(home, TITLE);
        String stat = "http://api.news.example/api/getArticleStat?aid=1008";
        // Reads the server's praise count before liking. For example, …"countPraise":12,… gives
        // 12; the screen must then show 12, and 13 after the tap.
        int before = Integer.parseInt(DetailSteps.get(stat).replaceAll(".*\"countPraise\":(\\d+).*", "$1"));
        TextView count = detail.findViewById(R.id.tv_detail_praise_num);
        AppStart.runUntil(() -> String.valueOf(before).equals(count.getText().toString()), 20);
        detail.findViewById(R.id.linear_great).performClick();
        AppStart.runUntil(() -> String.valueOf(before + 1).equals(count.getText().toString()), 20);
        assertTrue(shown(detail, R.id.img_praise_cancle));

        // The second tap is refused on the spot, so the toast is asserted without waiting.
        detail.findViewById(R.id.linear_great).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        detail.finish();
        Activity again = DetailSteps.openItem(home, TITLE);
        // The liked icon is shown on reopening without any wait.
        assertTrue(shown(again, R.id.img_praise_cancle));
        again.findViewById(R.id.linear_great).performClick();
        AppStart.idle();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        // The trailing comma pins the exact number, so 13 cannot match 130. The count must not
        // have risen past before + 1.
        assertTrue(DetailSteps.get(stat).contains("\"countPraise\":" + (before + 1) + ","));
    }
}
