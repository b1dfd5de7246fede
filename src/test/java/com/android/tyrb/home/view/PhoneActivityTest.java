/*
 * Checks binding a phone number to an account created by a QQ sign-in. qqLoginThenPhoneScreen
 * signs in, waits for the user info, and builds PhoneActivity with that info as its loginBean
 * extra. One test binds a number with the image code and the server's SMS code, then signs in
 * again to see the number kept. The other test walks through each input check in order.
 */
package com.android.tyrb.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    /**
     * Sets the text of the EditText with the given id.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Starts the server, signs in from a login screen built on its own, and waits for the
     * asynchronous sign-in to set the user.
     */
    private static Activity qqLoginThenPhoneScreen() {
        AppStart.server();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.layout_login_qq).performClick();
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class)
                .putExtra("loginBean", ReadApplication.getInstance().getUserInfo());
        return Robolectric.buildActivity(PhoneActivity.class, intent).setup().get();
    }

    @Test
    public void bindAPhoneWithTheImageAndSmsCodes() {
        Activity phone = qqLoginThenPhoneScreen();
        String mobile = "13900000002";
        set(phone, R.id.edit_phone, mobile);
        set(phone, R.id.edit_image_code, "ab12");
        phone.findViewById(R.id.tv_get_code).performClick();
        // The server records the SMS code sent for each number, and the test reads that code back
        // into the field.
        AppStart.runUntil(() -> AppStart.server().smsCode(mobile) != null, 20);
        set(phone, R.id.edit_code, AppStart.server().smsCode(mobile));
        phone.findViewById(R.id.btn_regist).performClick();
        // The screen closes itself once the bind succeeds.
        AppStart.runUntil(phone::isFinishing, 20);
        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        // the server keeps the phone on the QQ account: the next QQ sign-in carries it
        ACache.get(phone).remove("login");
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.layout_login_qq).performClick();
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        assertEquals(mobile, ReadApplication.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void phoneImageCodeAndSmsCodeAreChecked() {
        Activity phone = qqLoginThenPhoneScreen();
        set(phone, R.id.edit_phone, "1390000");
        phone.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号码!!", ShadowToast.getTextOfLatestToast());
        set(phone, R.id.edit_phone, "13900000003");
        phone.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入图形验证码!!", ShadowToast.getTextOfLatestToast());
        set(phone, R.id.edit_image_code, "ab1");
        phone.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确图形验证码!!", ShadowToast.getTextOfLatestToast());
        // The empty-code check runs before anything is sent to the server.
        phone.findViewById(R.id.btn_regist).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        set(phone, R.id.edit_code, "000000x");
        phone.findViewById(R.id.btn_regist).performClick();
        // Only the server rejects the wrong code, so the toast is awaited and the screen stays
        // open.
        AppStart.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 20);
        assertFalse(phone.isFinishing());
    }
}
