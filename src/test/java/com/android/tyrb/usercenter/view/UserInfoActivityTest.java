/*
 * Tests UserInfoActivity with a logged-in user. The first test logs in with the Sina button and
 * opens the profile from the user tab. It takes a camera avatar by filling the IMG_ file prepared
 * for the photo and returning RESULT_OK, then saves a new nickname and address and checks the
 * stored user and the home header before logging out. The second walks a password change through
 * its refusals to success, then restores the original password.
 */
package com.android.tyrb.usercenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.home.view.LoginActivity;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.user.UserCenterFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void cameraAvatarNicknameAndAddressAreSavedThenLogOut() throws Exception {
        // FileProvider keeps the roots of the process's first use: this run's roots (as in a new process)
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Activity home = AppStart.launch();
        // A LoginActivity is built only to press its Sina login; the wait below ends once the
        // application holds a user.
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.layout_login_sina).performClick();
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        UserCenterFragmentTest.userTab(home).performClick();
        Activity info = AppStart.next(home);
        info.findViewById(R.id.relative_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        AppStart.idle();
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        // No camera runs, so the test locates the IMG_ file in the external cache directory and
        // writes the photo bytes itself; shots[0] takes the first match.
        File[] shots = info.getExternalCacheDir().listFiles((d, n) -> n.startsWith("IMG_"));
        try (FileOutputStream out = new FileOutputStream(shots[0])) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The result carries no data Intent; the screen has to take the photo from the file it
        // handed to the camera.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        AppStart.idle();
        set(info, R.id.edit_nickname, "微博新昵称");
        set(info, R.id.edit_address, "绿水市");
        info.findViewById(R.id.image_ok).performClick();
        AppStart.runUntil(info::isFinishing, 30);
        LoginBean user = ReadApplication.getInstance().getUserInfo();
        assertEquals("微博新昵称", user.getNickName());
        assertEquals("绿水市", user.getAddress());
        // Only an /upload/ path is checked, showing the avatar went through the upload rather than
        // staying a local file.
        assertTrue(user.getFaceUrl(), user.getFaceUrl().contains("/upload/"));
        // Home's header shows the new nickname without home being reopened.
        assertEquals("微博新昵称", ((TextView) home.findViewById(R.id.text_name)).getText().toString());

        home.findViewById(R.id.linear_login_top).performClick();
        Activity again = AppStart.next(home);
        again.findViewById(R.id.text_exit_login).performClick();
        AppStart.idle();
        // Logging out clears the application's user, and home's name label falls back to the
        // log-in prompt.
        assertNull(ReadApplication.getInstance().getUserInfo());
        assertEquals("点击登录", ((TextView) home.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPasswordThenLogsInWithTheNewOne() {
        AppStart.login("13800000000", "123456");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        set(info, R.id.edit_oldpwd, "123456");
        info.findViewById(R.id.image_ok).performClick();
        assertEquals("请输入新密码！！", ShadowToast.getTextOfLatestToast());
        set(info, R.id.edit_newpwd_one, "abcdef");
        set(info, R.id.edit_newpwd_two, "abcdeg");
        info.findViewById(R.id.image_ok).performClick();
        assertEquals("两次输入密码不一致！！", ShadowToast.getTextOfLatestToast());
        set(info, R.id.edit_oldpwd, "999999");
        set(info, R.id.edit_newpwd_two, "abcdef");
        info.findViewById(R.id.image_ok).performClick();
        // A wrong old password is only detected by the server, hence the wait for its toast.
        AppStart.runUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 20);
        set(info, R.id.edit_oldpwd, "123456");
        info.findViewById(R.id.image_ok).performClick();
        AppStart.runUntil(info::isFinishing, 30);
        // The stored user keeps the MD5 of the new password as MD5Util computes it, not the plain
        // text.
        assertEquals(vellavio.android.com.depends.utils.MD5Util.md5("abcdef"),
                ReadApplication.getInstance().getUserInfo().getMd5Pwd());
        // the test user's password back for the other tests
        Activity back = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        set(back, R.id.edit_oldpwd, "abcdef");
        set(back, R.id.edit_newpwd_one, "123456");
        set(back, R.id.edit_newpwd_two, "123456");
        // Waiting for this screen to finish ensures the restore has completed before another test
        // logs in with 123456.
        back.findViewById(R.id.image_ok).performClick();
        AppStart.runUntil(back::isFinishing, 30);
    }
}
