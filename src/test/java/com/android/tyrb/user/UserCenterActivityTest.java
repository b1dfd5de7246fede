/*
 * Logs in, opens the user centre from the home toolbar, and checks the masked name and where each
 * entry leads. Each click is judged only by the intent it starts, read with Robolectric's
 * getNextStartedActivity, so no target screen is built. The back button must finish the screen.
 */
package com.android.tyrb.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * Clicks the view and returns the next started intent. Reading it removes it from the queue,
     * so each click is read exactly once. If the click started nothing, the result is null.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String screen(Activity a, int id) {
        return click(a, id).getComponent().getClassName();
    }

    @Test
    public void toolbarUserCentreShowsTheUserAndRoutesEachEntry() throws Exception {
        Activity home = AppStart.launch();
        AppStart.login("13800000000", "123456");
        home.findViewById(R.id.image_a).performClick();
        Activity uc = AppStart.next(home);
        assertEquals(UserCenterActivity.class, uc.getClass());
        // The name shows the phone number with its middle four digits masked.
        assertEquals("138****0000", ((TextView) uc.findViewById(R.id.text_name)).getText().toString());
        assertEquals("com.android.tyrb.usercenter.view.UserInfoActivity", screen(uc, R.id.linear_login_top));
        assertEquals("com.android.tyrb.user.view.CollectArticlesActivity", screen(uc, R.id.layout_collect));
        assertEquals("com.android.tyrb.user.view.UserCenterCommentActivity", screen(uc, R.id.layout_mycomment));
        // My comments and published items both open the same comment screen.
        assertEquals("com.android.tyrb.user.view.UserCenterCommentActivity", screen(uc, R.id.layout_publish));
        assertEquals("com.android.tyrb.user.view.MyCreatArticlesActivity", screen(uc, R.id.layout_message));
        assertEquals("com.android.tyrb.usercenter.view.HistoryActivity", screen(uc, R.id.layout_history));
        assertEquals("com.android.tyrb.usercenter.view.SettingActivity", screen(uc, R.id.layout_setting));
        assertEquals("com.android.tyrb.home.view.AllColumnsActivity", screen(uc, R.id.sub_click));
        // These two entries open web screens, told apart by their intent_url extra. The mall
        // address carries the user's uid, which is 1 here.
        assertTrue(click(uc, R.id.layout_push).getStringExtra("intent_url").contains("/life-service.html"));
        assertTrue(click(uc, R.id.layout_mywelfare).getStringExtra("intent_url").contains("/mall/index.html?uid=1"));
        uc.findViewById(R.id.image_back).performClick();
        assertTrue(uc.isFinishing());
    }
}
