/*
 * Tests editing the subscribed columns: removing one, the rule that at least five stay, adding one
 * back at the end, and dragging, with Home's tab bar and the saved list checked afterwards. A
 * second test edits through an activity built by hand, then through the drawer on the community
 * tab. A third checks that a Home instance left before its columns arrive does not change the
 * saved columns. drag calls the grid's ItemTouchHelper callback directly instead of faking touch
 * events.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.utils.SpColumnsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CustomColumnTest {

    /** A drag of item {@code from} over item {@code to}: the grid's ItemTouchHelper hands it to its callback. */
    static void drag(RecyclerView grid, int from, int to) throws Exception {
        // The helper must be the grid's first item decoration. Its private mCallback is read by
        // reflection, and onMove gets both holders, so both positions must be laid out, because
        // findViewHolderForAdapterPosition gives null for an unbound position.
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
        // In edit mode each item adds a "×" mark, which is dropped so that only names are
        // compared.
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

    /** The news tab's column bar (its fragment is added under the tab's name). */
    static View newsTabs(Activity home) {
        // The fragment must already be added under the tag "新闻", or getView is called on null.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("新闻").getView().findViewById(R.id.tablayout);
    }

    /** Home's tabs in the new order, the local tab named after the city its list is of. */
    static boolean showsNewOrder(View tabs) {
        // The editor shows the local column as "本地" while Home's tab shows the city "青山", so this
        // list differs from the editor's at its last place.
        return AppStart.texts(tabs).toString().equals("[推荐, 文旅, 中医说, 我的订阅, 时政, 青山]");
    }

    @Test
    public void removeAddAndDragColumnsThenHomeShowsTheNewOrder() throws Exception {
        Activity home = AppStart.launch();
        View page = LocalCityNewsTest.homeFragment(home).getView();
        View tabs = page.findViewById(R.id.tablayout);
        // Waiting for both Home's "文旅" and the news tab's "体育" means both sets of columns are
        // loaded before the editor opens.
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "文旅") != null
                && LocalCityNewsTest.tab(newsTabs(home), "体育") != null, 20);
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
        // After 本地 went, five columns were left, so the second close was refused and the list is
        // unchanged.
        assertEquals("[推荐, 中医说, 我的订阅, 时政, 文旅]", names(sub));
        tap(unsub.getChildAt(0));                                    // add it back, at the end
        // The column added back goes last, giving [推荐, 中医说, 我的订阅, 时政, 文旅, 本地]; moving position 4
        // to 1 gives [推荐, 文旅, 中医说, 我的订阅, 时政, 本地].
        drag(sub, 4, 1);                                             // 文旅 to second place
        drag(sub, 0, 2);                                             // the first stays put
        assertEquals("[推荐, 文旅, 中医说, 我的订阅, 时政, 本地]", names(sub));
        edit.findViewById(R.id.text_over).performClick();
        // text_over ends editing, and Home's tab bar is waited on until it shows the new order.
        AppStart.runUntil(() -> showsNewOrder(tabs), 20);

        // the next start: Home shows its order and the news tab its own columns, which leave Home's alone
        Activity again = AppStart.launch();
        View tabsAgain = LocalCityNewsTest.homeFragment(again).getView().findViewById(R.id.tablayout);
        AppStart.runUntil(() -> showsNewOrder(tabsAgain) && LocalCityNewsTest.tab(newsTabs(again), "体育") != null, 20);
        // The saved list keeps the editor's names, with "本地" where Home shows the city.
        assertEquals("[推荐, 文旅, 中医说, 我的订阅, 时政, 本地]", names(SpColumnsHelper.getSubColumnsList(again)));
    }

    @Test
    public void theDrawerShowsTheEditorsOrderAndRemovesAColumnFromHome() throws Exception {
        Activity home = AppStart.launch();
        View page = LocalCityNewsTest.homeFragment(home).getView();
        View tabs = page.findViewById(R.id.tablayout);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "文旅") != null, 20);
        page.findViewById(R.id.text_customcolumn).performClick();
        ActivityController<CustomColumnActivity> editor = Robolectric.buildActivity(CustomColumnActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView grid = editor.get().findViewById(R.id.recycler_1);
        grid.getChildAt(1).performLongClick();
        AppStart.idle();
        // From [推荐, 本地, 中医说, ...], moving position 2 to 1 gives [推荐, 中医说, 本地, ...], which Home
        // shows with 青山 in second place... third place, after 中医说.
        drag(grid, 2, 1);                                            // 中医说 to second place
        tap(editor.get().findViewById(R.id.text_over));
        editor.pause().stop().destroy();                             // back: the editor closes
        AppStart.runUntil(() -> AppStart.texts(tabs).toString().equals("[推荐, 中医说, 青山, 我的订阅, 时政, 文旅]"), 20);

        // the drawer, opened on the community tab, lists the editor's order; closed while editing, it reopens as it shows
        com.android.tyrb.JobViews.click(home.findViewById(R.id.navigation_bottom), "社区");
        DrawerLayout drawerLayout = home.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.LEFT, false);
        AppStart.idle();
        Fragment drawer = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.framelayout);
        ((RecyclerView) drawer.getView().findViewById(R.id.recycler_1)).getChildAt(1).performLongClick();
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        drawerLayout.openDrawer(Gravity.LEFT, false);
        AppStart.idle();
        // A hidden text_over shows that reopening the drawer left edit mode.
        assertEquals(View.GONE, drawer.getView().findViewById(R.id.text_over).getVisibility());
        RecyclerView sub = drawer.getView().findViewById(R.id.recycler_1);
        assertEquals("[推荐, 中医说, 本地, 我的订阅, 时政, 文旅]", names(sub));
        // Position 5 is the last column, 文旅.
        sub.getChildAt(5).performLongClick();
        AppStart.idle();
        tap(sub.getChildAt(5).findViewById(R.id.layout_close));      // remove 文旅
        assertEquals("[文旅]", names((View) drawer.getView().findViewById(R.id.recycler_2)));
        drawer.getView().findViewById(R.id.text_over).performClick();
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        com.android.tyrb.JobViews.click(home.findViewById(R.id.navigation_bottom), "首页");
        AppStart.runUntil(() -> AppStart.texts(tabs).toString().equals("[推荐, 中医说, 青山, 我的订阅, 时政]")
                && AppStart.texts(page).contains("本草小站"), 20);           // 中医说, kept and added again, shows its pages
        // The saved list ends at 时政 once 文旅 is removed.
        assertEquals("[推荐, 中医说, 本地, 我的订阅, 时政]", names(SpColumnsHelper.getSubColumnsList(home)));
    }

    @Test
    public void homeLeftBeforeItsColumnsArriveKeepsTheSavedColumns() throws Exception {
        Activity home = AppStart.launch();
        View tabs = LocalCityNewsTest.homeFragment(home).getView().findViewById(R.id.tablayout);
        AppStart.runUntil(() -> LocalCityNewsTest.tab(tabs, "文旅") != null, 20);
        // The saved columns are read before a second Home instance is built, to be compared after
        // it is gone.
        String saved = SpColumnsHelper.getSubColumnsMessage(home);
        ActivityController<? extends Activity> again = Robolectric.buildActivity(home.getClass(), home.getIntent())
                .create().start().postCreate(null).resume();         // opened again, no answer handled yet
        again.pause().stop().destroy();                              // and left at once
        // The second instance was destroyed before any columns answer was handled, and the saved
        // string must be unchanged.
        assertEquals(saved, SpColumnsHelper.getSubColumnsMessage(home));
    }
}
