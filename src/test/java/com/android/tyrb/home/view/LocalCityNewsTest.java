/*
 * Checks Home's local-city tab. The tab is named after the city the device is located in, or
 * otherwise after the first city in the site config. Tapping the selected tab again opens a city
 * picker, and the chosen city filters the list, is kept in ACache, and is still used after the
 * column editor rebuilds the tabs. A site with an empty city list keeps the generic tab and shows
 * an empty picker without any uncaught Rx error. The helpers homeFragment, tab and topWindow are
 * package-visible because other tests use them.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class LocalCityNewsTest {

    /**
     * Searches the support fragments and throws an AssertionError if there is no HomeFragment.
     */
    static HomeFragment homeFragment(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    /**
     * Searches the tree depth first for the first TextView whose text equals title exactly,
     * returning null if there is none. Other tests use it to find list items as well as tabs.
     */
    static View tab(View tabs, String title) {
        if (tabs instanceof TextView && title.contentEquals(((TextView) tabs).getText())) {
            return tabs;
        }
        if (tabs instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) tabs).getChildCount(); i++) {
                View t = tab(((ViewGroup) tabs).getChildAt(i), title);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The last window added (the popup's). */
    @SuppressWarnings("unchecked")
    static View topWindow() throws Exception {
        // Reads the hidden WindowManagerGlobal's mViews list by reflection. Popups and the
        // floating player add their own windows to it, so the last entry is the newest window. It
        // throws if the list is empty.
        Object g = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field f = g.getClass().getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> views = (List<View>) f.get(g);
        return views.get(views.size() - 1);
    }

    @Test
    public void retappingTheLocalTabPicksACityThatFiltersTheListAndIsKept() throws Exception {
        Activity home = AppStart.launch();                        // the stand-in locates the device in no listed city
        View page = homeFragment(home).getView();
        View tabs = page.findViewById(R.id.tablayout);
        AppStart.runUntil(() -> tab(tabs, "青山") != null, 20);   // the first city of the site config names the tab
        AppStart.runUntil(() -> AppStart.texts(page).contains("青山市地铁二号线试运行"), 20);   // and fills its list
        // Before a city is picked, the other city's item must be absent.
        assertFalse(AppStart.texts(page).contains("河西市新增公共充电桩五百个"));
        // The first tap selects the tab and the second tap, on the already selected tab, opens the
        // picker; each needs idle in between.
        tab(tabs, "青山").performClick();
        AppStart.idle();
        tab(tabs, "青山").performClick();                         // tapped again: the city picker
        AppStart.idle();
        // The picker lives in its own popup window, not in the activity's view tree.
        RecyclerView cities = topWindow().findViewById(R.id.recycler);
        // Four cities are listed, in site-config order.
        assertEquals("[青山, 河西, 南湖, 雁门]", AppStart.texts(cities).toString());
        // Child 1 is the second city.
        cities.getChildAt(1).performClick();
        AppStart.runUntil(() -> AppStart.texts(page).contains("河西市新增公共充电桩五百个"), 20);
        assertFalse(AppStart.texts(page).contains("青山市地铁二号线试运行"));
        assertTrue(tab(tabs, "河西") != null);
        // The choice is kept in ACache under this key.
        assertTrue(ACache.get(ReadApplication.getInstance()).getAsString("file_name_city_location_select").contains("河西"));

        page.findViewById(R.id.text_customcolumn).performClick();  // the column editor: a drag and 完成 rebuild Home's tabs
        Activity edit = AppStart.next(home);
        RecyclerView sub = edit.findViewById(R.id.recycler_1);
        // A long press starts drag mode in the column editor.
        sub.getChildAt(1).performLongClick();
        AppStart.idle();
        CustomColumnTest.drag(sub, 5, 4);
        // Counts earlier searches, so only the requests after 完成 are checked.
        int asked = AppStart.server().searches().size();
        edit.findViewById(R.id.text_over).performClick();
        // Waits for both the renamed tab and at least two new search requests.
        AppStart.runUntil(() -> tab(tabs, "河西市") != null && AppStart.server().searches().size() >= asked + 2, 20);
        assertEquals("[河西, 河西]", AppStart.server().searches().subList(asked, asked + 2).toString());   // the rebuilt list asks for the chosen city
    }

    @Test
    public void locatedInAListedCityTheTabNamesThatCity() throws Exception {
        // Set before launch and cleared in finally, so later tests in the same JVM see no located
        // district.
        System.setProperty("stub.location.district", "雁门市城区");
        try {
            View page = homeFragment(AppStart.launch()).getView();
            AppStart.runUntil(() -> tab(page, "雁门") != null && AppStart.texts(page).contains("雁门市古城墙修缮完工"), 20);
            assertFalse(AppStart.texts(page).contains("青山市地铁二号线试运行"));
        } finally {
            System.clearProperty("stub.location.district");
        }
    }

    @Test
    public void aSiteWithNoCitiesKeepsTheLocalTabAndAnEmptyPicker() throws Exception {
        // Reaches the server's private siteConfig JSON by reflection, swaps its citys for an empty
        // array, and puts the original element back in finally.
        Field api = NewsServer.class.getDeclaredField("api");
        api.setAccessible(true);
        Field f = api.get(AppStart.server()).getClass().getDeclaredField("siteConfig");
        f.setAccessible(true);
        JsonObject site = (JsonObject) f.get(api.get(AppStart.server()));
        JsonElement citys = site.remove("citys");
        site.add("citys", new JsonArray());
        // Collects any Rx error that no observer handles, instead of letting it be thrown.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);                 // an error no observer takes: on a device, the app ends
        try {
            Activity home = AppStart.launch();
            HomeFragment fragment = homeFragment(home);
            View tabs = fragment.getView().findViewById(R.id.tablayout);
            AppStart.runUntil(() -> tab(tabs, "本地") != null, 20);
            tab(tabs, "本地").performClick();
            AppStart.idle();
            tab(tabs, "本地").performClick();                         // tapped again: the picker, the cities asked for again
            // The popup is a private field that is filled only after the cities are asked for
            // again, so the test polls it.
            Field pop = HomeFragment.class.getDeclaredField("customCityPopWindow");
            pop.setAccessible(true);
            AppStart.runUntil(() -> {
                try {
                    return pop.get(fragment) != null && ((CustomCityPopWindow) pop.get(fragment)).isShowing();
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }, 20);
            // With no cities, the picker list has no rows.
            assertEquals(0, ((RecyclerView) topWindow().findViewById(R.id.recycler)).getChildCount());
            assertTrue(tab(tabs, "本地") != null);
            // No uncaught Rx error is allowed during the whole run.
            assertEquals("[]", crashes.toString());
        } finally {
            // Setting null restores RxJavaPlugins' default handler for later tests.
            RxJavaPlugins.setErrorHandler(null);
            site.add("citys", citys);
        }
    }
}
