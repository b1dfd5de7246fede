/*
 * Covers RegistActivity from two ends. The first test walks from the user tab through login to
 * registration and requests an SMS code, which it reads back from AppStart.server(). It fills
 * matching passwords and expects the app to end logged in with that number and a masked nickname.
 * The second starts the screen directly and feeds it a short number, an empty number, mismatched
 * passwords, a wrong code and finally a number already registered, checking each refusal's toast.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.user.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    @Test
    public void registerWithTheSmsCodeThenLoggedIn() throws Exception {
        Activity home = AppStart.launch();
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_login).performClick();
        Activity login = AppStart.next(home);
        login.findViewById(R.id.text_regist).performClick();
        Activity regist = AppStart.next(login);
        String mobile = "13900000001";
        ((EditText) regist.findViewById(R.id.edit_phone)).setText(mobile);
        regist.findViewById(R.id.tv_get_code).performClick();
        // The code exists only once the request has reached the server, so the test waits for it
        // before typing it.
        AppStart.runUntil(() -> AppStart.server().smsCode(mobile) != null, 20);
        ((EditText) regist.findViewById(R.id.edit_code)).setText(AppStart.server().smsCode(mobile));
        ((EditText) regist.findViewById(R.id.edit_pwd_one)).setText("abc123");
        ((EditText) regist.findViewById(R.id.edit_pwd_two)).setText("abc123");
        regist.findViewById(R.id.btn_regist).performClick();
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        assertEquals(mobile, ReadApplication.getInstance().getUserInfo().getMobile());
        // The nickname keeps the first three and last four digits and masks the middle four:
        // 13900000001 gives 139****0001.
        assertEquals("139****0001", ReadApplication.getInstance().getUserInfo().getNickName());
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void phoneFormatEmptyFieldsCodeAndTakenNumberAreRefused() {
        AppStart.server();
        Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        set(regist, R.id.edit_phone, "1390000");
        regist.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号码!!", ShadowToast.getTextOfLatestToast());
        set(regist, R.id.edit_phone, "");
        regist.findViewById(R.id.btn_regist).performClick();
        assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
        set(regist, R.id.edit_phone, "13800000000");
        set(regist, R.id.edit_code, "1");
        set(regist, R.id.edit_pwd_one, "abc123");
        set(regist, R.id.edit_pwd_two, "abc124");
        regist.findViewById(R.id.btn_regist).performClick();
        assertEquals("两次密码不一致,请核对!!", ShadowToast.getTextOfLatestToast());
        set(regist, R.id.edit_pwd_two, "abc123");
        regist.findViewById(R.id.btn_regist).performClick();
        // The wrong-code refusal comes back from the server, hence a wait instead of a direct
        // assertion.
        AppStart.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20);
        // Kept so the wait below can tell a newly sent code from one left by an earlier request;
        // it may be null if none was sent.
        String old = AppStart.server().smsCode("13800000000");
        regist.findViewById(R.id.tv_get_code).performClick();
        AppStart.runUntil(() -> AppStart.server().smsCode("13800000000") != null && !AppStart.server().smsCode("13800000000").equals(old), 20);
        set(regist, R.id.edit_code, AppStart.server().smsCode("13800000000"));
        regist.findViewById(R.id.btn_regist).performClick();
        // 13800000000 is the number the other tests log in with, so even a valid code for it ends
        // in the already-registered refusal.
        AppStart.runUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()), 20);
    }
}
