package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.utils.SpColumnsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CustomColumnTest {

    /** A drag of item {@code from} over item {@code to}: the grid's ItemTouchHelper hands it to its callback. */
    static void drag(RecyclerView grid, int from, int to) throws Exception {
        ItemTouchHelper helper = (ItemTouchHelper) grid.getItemDecorationAt(0);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ((ItemTouchHelper.Callback) f.get(helper)).onMove(grid,
                grid.findViewHolderForAdapterPosition(from), grid.findViewHolderForAdapterPosition(to));
        AppStart.idle();
    }

    /** The column names a grid shows (without the edit marks). */
    static String names(View grid) {
        java.util.List<String> l = AppStart.texts(grid);
        l.removeIf("×"::equals);
        return l.toString();
    }

    static String names(java.util.List<ColumnsBean> columns) {
        return columns.stream().map(ColumnsBean::getColumnName).collect(java.util.stream.Collectors.toList()).toString();
    }

    static void tap(View v) {
        v.performClick();
        AppStart.idle();
    }

    /** The app keeps one custom column list (under the first bottom tab's id): a config with one column bar. */
    static void oneColumnBar(com.google.gson.JsonObject config) {
        com.google.gson.JsonArray tabs = config.getAsJsonObject("config").getAsJsonArray("bottomChannels");
        for (int i = tabs.size() - 1; i >= 0; i--) {
            if ("news".equals(tabs.get(i).getAsJsonObject().get("type").getAsString())) {
                tabs.remove(i);
            }
        }
    }

    @Test
    public void removeAddAndDragColumnsThenHomeShowsTheNewOrder() throws Exception {
        com.android.tyrb.JobViews.withConfig(CustomColumnTest::oneColumnBar, () -> {
        Activity home = AppStart.launch();
        View page = LocalCityNewsTest.homeFragment(home).getView();
        View tabs = page.findViewById(R.id.tablayout);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "文旅") != null, 20);
        page.findViewById(R.id.text_customcolumn).performClick();
        Activity edit = AppStart.next(home);
        RecyclerView sub = edit.findViewById(R.id.recycler_1);
        RecyclerView unsub = edit.findViewById(R.id.recycler_2);
        assertEquals("[推荐, 本地, 中医说, 我的订阅, 时政, 文旅]", names(sub));

        sub.getChildAt(1).performLongClick();                       // edit mode
        AppStart.idle();
        tap(sub.getChildAt(1).findViewById(R.id.layout_close));      // remove 本地
        assertEquals("[本地]", names(unsub));
        tap(sub.getChildAt(1).findViewById(R.id.layout_close));      // five must stay
        assertEquals("栏目需要保留至少5个,无法删除!!", ShadowToast.getTextOfLatestToast());
        assertEquals("[推荐, 中医说, 我的订阅, 时政, 文旅]", names(sub));
        tap(unsub.getChildAt(0));                                    // add it back, at the end
        drag(sub, 4, 1);                                             // 文旅 to second place
        drag(sub, 0, 2);                                             // the first stays put
        assertEquals("[推荐, 文旅, 中医说, 我的订阅, 时政, 本地]", names(sub));
        edit.findViewById(R.id.text_over).performClick();

        AppStart.runUntil(() -> AppStart.texts(tabs).toString().equals("[推荐, 文旅, 中医说, 我的订阅, 时政, 青山]")
                || AppStart.texts(tabs).toString().equals("[推荐, 文旅, 中医说, 我的订阅, 时政, 本地]"), 20);
        // kept where Home reads its columns on the next start
        assertEquals("[推荐, 文旅, 中医说, 我的订阅, 时政, 本地]", names(SpColumnsHelper.getSubColumnsList(home)));
        });
    }

    @Test
    public void theDrawersEditorRemovesAColumnFromHome() throws Exception {
        com.android.tyrb.JobViews.withConfig(CustomColumnTest::oneColumnBar, () -> {
        Activity home = AppStart.launch();
        View tabs = LocalCityNewsTest.homeFragment(home).getView().findViewById(R.id.tablayout);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "文旅") != null, 20);
        Fragment drawer = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.framelayout);
        RecyclerView sub = drawer.getView().findViewById(R.id.recycler_1);
        assertEquals("[推荐, 本地, 中医说, 我的订阅, 时政, 文旅]", names(sub));
        sub.getChildAt(2).performLongClick();
        AppStart.idle();
        tap(sub.getChildAt(2).findViewById(R.id.layout_close));      // remove 中医说
        assertEquals("[中医说]", names((View) drawer.getView().findViewById(R.id.recycler_2)));
        drawer.getView().findViewById(R.id.text_over).performClick();
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "中医说") == null, 20);
        assertEquals("[推荐, 本地, 我的订阅, 时政, 文旅]", names(SpColumnsHelper.getSubColumnsList(home)));
        });
    }
}
