/*
 * Checks the live-code page reached from the user tab. pushCodePage opens it, and enter types a
 * code and presses confirm; the tests then read the next started activity, the latest toast or the
 * latest dialog. A valid code should open the push tool showing the room's push URL and close the
 * page. Empty, unknown and ended codes, and a code tried without camera permission, should each
 * leave the user on the page.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.ui.LiveFragmentTest;

@RunWith(RobolectricTestRunner.class)
public class PushCodePageActivityTest {

    /**
     * Shared by both tests so each starts on a page reached the way a user reaches it, from the
     * user-centre tab.
     */
    static Activity pushCodePage() throws Exception {
        Activity home = LiveFragmentTest.openTab("我的");
        home.findViewById(R.id.layout_push).performClick();
        return AppStart.next(home);
    }

    /**
     * Leaves the page open; callers judge the outcome from the toast, the dialog or the started
     * activity.
     */
    static void enter(Activity page, String code) {
        ((EditText) page.findViewById(R.id.edit_code)).setText(code);
        page.findViewById(R.id.text_true).performClick();
        AppStart.idle();
    }

    @Test
    public void aLiveCodeFromTheUserCentreHandsTheRoomsPushUrlToThePushTool() throws Exception {
        Activity page = pushCodePage();
        enter(page, "MLS2024");
        Activity push = AppStart.next(page);
        assertEquals("demo.ui.activity.PushConfigActivity", push.getClass().getName());
        assertTrue(AppStart.texts(push.getWindow().getDecorView()).contains("rtmp://203.0.113.10/live/mls2024"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEmptyUnknownOrEndedCodeOrMissingPermissionsKeepTheUserOnThePage() throws Exception {
        Activity page = pushCodePage();
        enter(page, "");
        assertEquals("请输入直播邀请码", ShadowToast.getTextOfLatestToast());
        enter(page, "nosuchcode");
        assertEquals("直播码无效", ShadowToast.getTextOfLatestToast());
        enter(page, "yyh0210");
        assertEquals("该房间已经结束直播,请更换直播码!!", ShadowToast.getTextOfLatestToast());

        Application app = RuntimeEnvironment.getApplication();
        // With only the camera denied, the last code stops at a dialog: nothing is started and the
        // page stays open.
        shadowOf(app).denyPermissions("android.permission.CAMERA");
        enter(page, "fx0422");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertTrue(!page.isFinishing());
    }
}
