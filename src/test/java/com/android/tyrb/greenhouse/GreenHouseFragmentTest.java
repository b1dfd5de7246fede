/*
 * Opens the second bottom tab, the fragment tagged 社区, and checks its list order, its sort menu,
 * likes and opening a post by reading the texts on screen. Order is judged by indexOf in the
 * flattened text list, so a title that is not shown gives -1 and could pass a "<" check by
 * accident. find picks the index-th visible TextView with exactly that text. row climbs from it to
 * the RecyclerView row that holds it.
 */
package com.android.tyrb.greenhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.view.NewsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GreenHouseFragmentTest {

    @Test
    public void readerPostsTabShowsSubColumnsSortsLikesAndOpensAPost() throws Exception {
        Activity home = AppStart.launch();
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        bottom.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppStart.idle();
        // The fragment is found by its tag, which is the tab's name.
        View tab = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("社区").getView();
        List<String> shown = AppStart.texts(tab);
        // newest first in the first sub-column (随手拍), the second (爆料) on the next page
        assertTrue(shown.toString(), shown.indexOf("随手拍：小区门口的樱花开了") < shown.indexOf("随手拍：雨后彩虹"));
        assertTrue(shown.toString(), shown.contains("爆料：路口信号灯时长过短"));

        // sort menu: hottest
        tab.findViewById(R.id.layout_select).performClick();
        // Index 1 passes over the first shown 最热 text and clicks the second.
        find(home.getWindow().getDecorView(), "最热", 1).performClick();
        AppStart.idle();
        shown = AppStart.texts(tab);
        assertTrue(shown.toString(), shown.indexOf("随手拍：雨后彩虹") < shown.indexOf("随手拍：小区门口的樱花开了"));

        // like the hottest post: the server counts it, the row shows the new count
        View row = row(find(tab, "随手拍：雨后彩虹", 0));
        row.findViewById(R.id.layout_like).performClick();
        // 31 is the count this post must show once the server has recorded the like.
        AppStart.runUntil(() -> "31".equals(((TextView) row(find(tab, "随手拍：雨后彩虹", 0))
                .findViewById(R.id.text_likenum)).getText().toString()), 20);
        // a second like of the same post is refused on the phone
        row(find(tab, "随手拍：雨后彩虹", 0)).findViewById(R.id.layout_like).performClick();
        AppStart.idle();
        assertEquals("您已经赞过该文章！！", ShadowToast.getTextOfLatestToast());

        // open the post
        row(find(tab, "随手拍：雨后彩虹", 0)).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries the tapped post as a serialized Article, file 1402.
        assertEquals(1402, ((Article) started.getSerializableExtra("article")).getFileID());
    }

    /** The index-th shown view with this text under root. */
    static View find(View root, String text, int index) {
        // Collects every match first, so index can choose among duplicates. It fails with the text
        // in the message when fewer than index + 1 are shown.
        List<View> out = new java.util.ArrayList<>();
        collect(root, text, out);
        assertTrue(text + " not shown", out.size() > index);
        return out.get(index);
    }

    private static void collect(View v, String text, List<View> out) {
        // A hidden view cuts off its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** The list row (child of the RecyclerView) holding v. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // v is now a direct child of the RecyclerView, which is the row itself.
        return v;
    }
}
