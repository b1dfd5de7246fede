/*
 * Checks the user tab while logged out. Entries that need an account start LoginActivity and leave
 * a please-login toast, while the push and setting entries open their own screens. The userTab
 * helper is shared with the other user-centre tests.
 */
package com.android.tyrb.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /** Clicks Home's bottom tab "我的" and returns the user centre's header (shared by the user-centre tests). */
    public static View userTab(Activity home) {
        // Walks the bottom bar's items and clicks the first one whose texts include the user
        // label. The looper is idled before the header is looked up, so the tab switch has run.
        ViewGroup nav = home.findViewById(R.id.navigation_bottom);
        for (int i = 0; i < nav.getChildCount(); i++) {
            if (AppStart.texts(nav.getChildAt(i)).contains("我的")) {
                nav.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
                AppStart.idle();
                return home.findViewById(R.id.linear_login_top);
            }
        }
        // Reached only when no bottom item carries the label.
        throw new AssertionError("no user tab");
    }

    private static String screen(Activity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void userTabSendsALoggedOutUserToLoginExceptForOpenEntries() throws Exception {
        Activity home = AppStart.launch();
        View header = userTab(home);
        String login = "com.android.tyrb.home.view.LoginActivity";
        assertEquals(login, screen(home, R.id.linear_login_top));
        assertEquals(login, screen(home, R.id.layout_collect));
        assertEquals(login, screen(home, R.id.layout_mycomment));
        assertEquals(login, screen(home, R.id.layout_message));
        // Only the latest toast can be read, so this checks the one left by the last gated entry.
        assertEquals("请先登录!!", ShadowToast.getTextOfLatestToast());
        assertEquals("com.android.tyrb.usercenter.view.PushCodePageActivity", screen(home, R.id.layout_push));
        assertEquals("com.android.tyrb.usercenter.view.SettingActivity", screen(home, R.id.layout_setting));
    }
}
