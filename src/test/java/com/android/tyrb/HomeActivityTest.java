/*
 * Robolectric tests of HomeActivity, driven through AppStart and JobViews against the local
 * NewsServer. They cover the bottom tabs, from the served config or from the local list, the
 * content each tab shows, the column drawer, a double back press to exit, article links and the
 * grey setting. Tests that change the config do so inside JobViews.withConfig, which puts the
 * config back afterwards, because AppStart keeps one server for the whole JVM.
 */
package com.android.tyrb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.view.NewsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Every step runs in one activity and depends on the tab state left by the click before it.
     */
    @Test
    public void bottomTabsFromTheConfigSwitchTheDrawerOpensOnTheCommunityTabAndBackTwiceExits() throws Exception {
        Activity home = AppStart.launch();
        View bottom = home.findViewById(R.id.navigation_bottom);
        // Order matters: texts collects visible, non-empty TextViews depth-first, so any extra
        // visible label in the bar would fail this.
        assertEquals(Arrays.asList("首页", "社区", "新闻", "直播", "数字报", "我的"), AppStart.texts(bottom));
        TextView title = home.findViewById(R.id.title_text);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);

        // click climbs from the matching label to the nearest ancestor with a click listener, and
        // idle gives the tab's requests time to be answered.
        JobViews.click(bottom, "新闻");
        AppStart.idle();
        assertEquals("新闻", title.getText().toString());
        assertTrue(AppStart.texts(home.findViewById(R.id.frame_content)).contains("要闻"));
        JobViews.click(bottom, "直播");
        AppStart.idle();
        assertEquals("直播", title.getText().toString());
        JobViews.click(bottom, "数字报");
        AppStart.idle();
        // find returns the first visible WebView, and only the URL's prefix is compared, so any
        // query after it is accepted.
        WebView paper = JobViews.find(home.findViewById(R.id.frame_content), WebView.class);
        assertTrue(shadowOf(paper).getLastLoadedUrl().startsWith("http://203.0.113.10/h5/epaper-home.html"));
        JobViews.click(bottom, "我的");
        AppStart.idle();
        // The "我的" tab is expected to hide the toolbar.
        assertEquals(View.GONE, home.findViewById(R.id.toolbar_view).getVisibility());

        // the column drawer opens on the community tab only; a column in it selects that home tab
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        // Switching to the "社区" tab is what unlocks the left drawer, as checked two lines down.
        JobViews.click(bottom, "社区");
        AppStart.idle();
        assertEquals("社区", title.getText().toString());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        // Opened without animation so the drawer's content is laid out at once.
        drawer.openDrawer(Gravity.LEFT, false);
        AppStart.idle();
        View columns = home.findViewById(R.id.framelayout);
        // The index depends on exactly three shown texts coming before this column in the drawer.
        JobViews.click(columns, AppStart.texts(columns).get(3)); // the second column of "my columns"
        drawer.closeDrawer(Gravity.LEFT, false); // the end of the closing slide, which Robolectric doesn't draw
        AppStart.idle();
        JobViews.click(bottom, "首页");
        AppStart.idle();
        // Back on the "首页" tab, the pager is expected on page 1, the column picked in the drawer.
        assertEquals(1, JobViews.find(home.findViewById(R.id.frame_content), ViewPager.class).getCurrentItem());

        // The first back press is consumed and only shows the toast, so the activity keeps
        // running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press right after the first finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());

        // a link ?view=&id= opens that article
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tyrb://open?view=article&id=1008"));
        Activity opened = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        AppStart.runUntil(() -> shadowOf(opened).peekNextStartedActivity() != null, 30);
        Intent detail = shadowOf(opened).getNextStartedActivity();
        assertEquals(NewsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The link's id parameter, 1008, has to arrive as the file ID of the Article extra.
        assertEquals(1008, ((Article) detail.getSerializableExtra("article")).getFileID());
    }

    @Test
    public void withNoBottomChannelsInTheConfigTheTabsComeFromTheLocalList() throws Exception {
        // With the "config" key removed from the served content, the six tabs must still appear,
        // taken from the local list.
        JobViews.withConfig(c -> c.remove("config"), () -> {
            Activity home = AppStart.launch();
            assertEquals(Arrays.asList("首页", "社区", "新闻", "直播", "数字报", "我的"),
                    AppStart.texts(home.findViewById(R.id.navigation_bottom)));
            JobViews.click(home.findViewById(R.id.navigation_bottom), "新闻");
            AppStart.idle();
            assertEquals("新闻", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
        });
    }

    @Test
    public void theGreySwitchGreysHome() throws Exception {
        // Sets home.forceGrayAndroid to 1 for this launch only.
        JobViews.withConfig(c -> c.getAsJsonObject("config").getAsJsonObject("home").addProperty("forceGrayAndroid", 1), () -> {
            Activity home = AppStart.launch();
            // The test checks the grey mode through the decor view's layer type.
            assertEquals(View.LAYER_TYPE_HARDWARE, home.getWindow().getDecorView().getLayerType());
        });
    }

    @Test
    public void aLinkOnAFreshInstallWithNoCachedConfigShowsTheLocalBottomTabs() throws Exception {
        AppStart.server(); // the stand-in only: no splash, so no config is cached
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.tyrb.news://open?view=article&id=1008"));
        // Built straight from the link, skipping the launcher; the tab bar must still show the
        // full local list.
        Activity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();
        AppStart.idle();
        assertEquals(Arrays.asList("首页", "社区", "新闻", "直播", "数字报", "我的"),
                AppStart.texts(home.findViewById(R.id.navigation_bottom)));
    }
}
