/*
 * Checks the login screen. The public helper fill types the phone and password, sets the agreement
 * box and taps login, and other tests use it too. One test logs in from the user tab and checks
 * the stored record and the header. The other checks that the screen rejects a missing agreement,
 * empty or short fields, and a wrong password.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.user.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.depends.utils.MD5Util;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Checks made on the device show their toast at once, while a rejection by the server arrives
     * later and has to be waited for.
     */
    public static void fill(Activity login, String mobile, String pwd, boolean agree) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.edt_password)).setText(pwd);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        login.findViewById(R.id.text_login).performClick();
    }

    @Test
    public void loginFromTheUserTabIsKeptAndShownInTheHeader() throws Exception {
        Activity home = AppStart.launch();
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_login).performClick();
        Activity login = AppStart.next(home);
        fill(login, "13800000000", "123456", true);
        // The login request is asynchronous, so the test waits until the user info is set.
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        assertEquals(1, ReadApplication.getInstance().getUserInfo().getUid());
        // A successful login closes the login screen.
        assertTrue(login.isFinishing());
        // The header masks the phone's middle four digits.
        assertEquals("138****0000", ((TextView) home.findViewById(R.id.text_name)).getText().toString());
        String kept = ACache.get(login).getAsString("login_key");   // what the login was made with, on disk
        assertTrue(kept.contains("13800000000"));
        // The kept record must not contain the MD5 digest of the password.
        assertFalse(kept.contains(MD5Util.md5("123456")));
    }

    @Test
    public void agreementEmptyOrShortFieldsAndAWrongPasswordAreRefused() {
        // The server is started before the login screen is built directly, without Home.
        AppStart.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An unchecked agreement is refused first, even though the fields are valid.
        fill(login, "13800000000", "123456", false);
        assertEquals(login.getString(R.string.login_allow_user_ruler), ShadowToast.getTextOfLatestToast());
        fill(login, "13800000000", "", true);
        assertEquals(login.getString(R.string.END_PHONE_LENTH_ERROR_NO_INFO), ShadowToast.getTextOfLatestToast());
        // A five-digit phone number is refused with a different message than an empty password.
        fill(login, "13800", "123456", true);
        assertEquals(login.getString(R.string.END_PHONE_LENTH_ERROR_INFO), ShadowToast.getTextOfLatestToast());
        fill(login, "13800000000", "654321", true);
        // Only the server can tell that the password is wrong, so the toast is awaited and no user
        // is set.
        AppStart.runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertNull(ReadApplication.getInstance().getUserInfo());
    }
}
