/*
 * Tests the password reset screen. A reset uses an SMS code issued by the test server, then a
 * login uses the new password, and a second reset puts the original back. It also checks the
 * refusals for a missing code, for passwords that differ, and for an unregistered number. The
 * reset helper reads each code from the server's record.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.home.view.LoginActivityTest;
import com.android.tyrb.user.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    /** Fills the reset form (asking the server for the SMS code first when {@code withCode}) and submits it. */
    static void reset(Activity forget, String mobile, String pwd, String pwd2, boolean withCode) {
        ((EditText) forget.findViewById(R.id.edit_phone)).setText(mobile);
        // Keeps the code the server held before the request, so the wait below ends only when a
        // new code has been issued, not when an older one is still there.
        if (withCode) {
            String old = AppStart.server().smsCode(mobile);
            forget.findViewById(R.id.tv_get_code).performClick();
            AppStart.runUntil(() -> AppStart.server().smsCode(mobile) != null && !AppStart.server().smsCode(mobile).equals(old), 20);
            ((EditText) forget.findViewById(R.id.edit_code)).setText(AppStart.server().smsCode(mobile));
        }
        ((EditText) forget.findViewById(R.id.edit_pwd_one)).setText(pwd);
        ((EditText) forget.findViewById(R.id.edit_pwd_two)).setText(pwd2);
        // Only submits the form. Any outcome shows up later, as a toast or as the screen
        // finishing.
        forget.findViewById(R.id.btn_regist).performClick();
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
        Activity home = AppStart.launch();
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_login).performClick();
        Activity login = AppStart.next(home);
        login.findViewById(R.id.text_forget_password).performClick();
        Activity forget = AppStart.next(login);
        reset(forget, "13800000000", "654321", "654321", true);
        AppStart.runUntil(forget::isFinishing, 20);
        assertEquals("修改密码成功！！请登录", ShadowToast.getTextOfLatestToast());
        // Logs in on the login screen that is still open underneath the finished reset screen.
        LoginActivityTest.fill(login, "13800000000", "654321", true);
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        assertEquals("13800000000", ReadApplication.getInstance().getUserInfo().getMobile());
        // the test user's password back for the other tests
        Activity again = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        reset(again, "13800000000", "123456", "123456", true);
        AppStart.runUntil(again::isFinishing, 20);
    }

    @Test
    public void mismatchedPasswordsAndAnUnknownNumberAreRefused() {
        // Starts the server before the screen is built, since the reset helper reads SMS codes
        // from it.
        AppStart.server();
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // With no code typed, the screen refuses before it compares the passwords.
        reset(forget, "13800000000", "", "", false);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // This number gets a fresh code, so the password comparison is what refuses the request.
        reset(forget, "13911112222", "abc", "abd", true);
        assertEquals("两次密码不一致,请核对!!", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.edit_pwd_two)).setText("abc");
        forget.findViewById(R.id.btn_regist).performClick();
        AppStart.runUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertTrue(!forget.isFinishing());
    }
}
