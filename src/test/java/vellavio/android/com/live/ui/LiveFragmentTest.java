/*
 * Robolectric tests of the live tab and its forecast list. Each test launches the app, opens the
 * bottom tab labelled 直播 and waits, up to a bound of 20, for the tab's entries to load. It then
 * opens the forecast list from the title line and taps reserve buttons on forecast rows.
 * Reservations are checked through the value reserved() reads, which holds the reserved entries
 * comma-separated in the order they were reserved.
 */
package vellavio.android.com.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    /** Home, then the bottom tab of that name. */
    public static Activity openTab(String name) throws Exception {
        Activity home = AppStart.launch();
        ViewGroup bar = home.findViewById(R.id.navigation_bottom);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The tab is matched by its shown text, not by its position in the bar, so the helper
            // does not depend on tab order; if no label matches, the loop ends and an
            // AssertionError names the missing tab.
            View t = bar.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news);
            if (AppStart.texts(t).contains(name)) {
                t.performClick();
                // The click's effects are run through AppStart.idle before Home is returned, so
                // callers can look up the fragment the tab shows.
                AppStart.idle();
                return home;
            }
        }
        throw new AssertionError("no tab " + name);
    }

    /** The live tab's view. */
    static View liveTab(Activity home) {
        // The live tab is found by fragment class among Home's fragments; getView gives null if
        // that fragment has no view yet.
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveFragment) return f.getView();
        }
        throw new AssertionError("no live tab");
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows laid out as children of the RecyclerView are searched, so a row scrolled
            // out of view is not found; contains matches a whole text, not a substring.
            if (AppStart.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + AppStart.texts(list));
    }

    static String reserved() {
        // newInstance points the static helper at the reservation file before getString reads it;
        // an empty result means nothing is stored.
        SharedPreferencesUtil.newInstance(com.android.tyrb.ReadApplication.getInstance(), "live_yuyue_file_name");
        return SharedPreferencesUtil.getString("live_yuyue_key", "");
    }

    @Test
    public void liveTabListsForecastsLivesAndReplaysAndAForecastIsReservedInTheForecastList() throws Exception {
        Activity home = openTab("直播");
        AppStart.runUntil(() -> AppStart.texts(liveTab(home)).contains("城市马拉松赛事直播"), 20);
        List<String> shown = AppStart.texts(liveTab(home));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("直播预告", "2", "正在直播", "城市马拉松赛事直播",
                "图文直播：防汛一线", "精彩回看", "新春音乐会（回看）", "非遗技艺展（回看）")));

        // A click on the title line opens the forecast list as the next activity, which
        // AppStart.next returns.
        home.findViewById(R.id.title_line).performClick();
        Activity forecasts = AppStart.next(home);
        RecyclerView list = forecasts.findViewById(R.id.live_message_recycler);
        View item = row(list, "春季人才招聘会（预告）");
        assertTrue(AppStart.texts(item).contains("2030年05月01日 09:00开播"));
        item.findViewById(R.id.tv_yuyue).performClick();
        // One tap both relabels this row and stores just "1".
        assertTrue(AppStart.texts(item).contains("已预约"));
        assertEquals("1", reserved());
    }

    @Test
    public void reservingTwoForecastsAndCancellingOneKeepsTheOtherAndLoadingMoreKeepsTheLists() throws Exception {
        Activity old = openTab("直播");
        SmartRefreshLayout refresh = liveTab(old).findViewById(R.id.refreshLayout);
        AppStart.runUntil(() -> AppStart.texts(refresh).contains("新春音乐会（回看）"), 20);
        // autoLoadMore asks for the next page; the wait ends only when the layout is back in
        // RefreshState.None and a replay not in the first load is shown, and the first load's
        // replays must still be there.
        refresh.autoLoadMore();
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None && AppStart.texts(refresh).contains("植树节活动（回看）"), 20);
        assertTrue(AppStart.texts(refresh).containsAll(Arrays.asList("新春音乐会（回看）", "非遗技艺展（回看）")));
        // back twice leaves Home; the app opened again in the same process loads its first page again
        old.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        old.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(old.isFinishing());
        // A new Home is opened, and waiting for both a live and a replay entry checks that its
        // first page loaded again.
        Activity home = openTab("直播");
        AppStart.runUntil(() -> AppStart.texts(liveTab(home)).containsAll(Arrays.asList("城市马拉松赛事直播", "新春音乐会（回看）")), 20);

        home.findViewById(R.id.title_line).performClick();
        Activity forecasts = AppStart.next(home);
        RecyclerView list = forecasts.findViewById(R.id.live_message_recycler);
        View first = row(list, "读书节开幕式（预告）").findViewById(R.id.tv_yuyue);
        View second = row(list, "春季人才招聘会（预告）").findViewById(R.id.tv_yuyue);
        // Tapping the two rows stores "6,1" in tap order; tapping the first again removes only its
        // entry, leaving "1".
        first.performClick();
        second.performClick();
        assertEquals("6,1", reserved());
        first.performClick();
        assertEquals("1", reserved());
        // The list must show both the reserve and the reserved label at once.
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).containsAll(Arrays.asList("预约", "已预约")));
    }

    @Test
    public void aStoredReservationOfLive16DoesNotMarkLive1Reserved() throws Exception {
        Activity home = openTab("直播");
        AppStart.runUntil(() -> AppStart.texts(liveTab(home)).contains("城市马拉松赛事直播"), 20);
        SharedPreferencesUtil.newInstance(com.android.tyrb.ReadApplication.getInstance(), "live_yuyue_file_name");
        // The value is written after the live tab has loaded and before the forecast list opens,
        // so the list reads "16" when it is built.
        SharedPreferencesUtil.saveString("live_yuyue_key", "16");
        home.findViewById(R.id.title_line).performClick();
        Activity forecasts = AppStart.next(home);
        View item = row(forecasts.findViewById(R.id.live_message_recycler), "春季人才招聘会（预告）");
        // The row must still show 预约: a stored "16" contains the character 1, so a match on "1"
        // has to compare whole entries.
        assertTrue(AppStart.texts(item).toString(), AppStart.texts(item).contains("预约"));
        item.findViewById(R.id.tv_yuyue).performClick();
        // Reserving appends ",1" after the stored 16, and cancelling removes only that entry,
        // leaving "16".
        assertEquals("16,1", reserved());
        item.findViewById(R.id.tv_yuyue).performClick();
        assertEquals("16", reserved());
        item.performClick();
        Activity details = AppStart.next(forecasts);
        // The details screen opened from the row must also show the unreserved label after the
        // cancel.
        assertEquals("预约", ((android.widget.TextView) details.findViewById(R.id.tv_yuyue)).getText().toString());
    }
}
