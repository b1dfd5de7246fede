/*
 * Opens the login screen from the user tab and taps the layout_login_wx button. The test waits
 * until the application holds user info, then checks the user type, the open id and the name shown
 * on the home screen.
 */
package com.android.tyrb.home.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.user.UserCenterFragmentTest;
import com.android.tyrb.usercenter.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginHelperTest {

    @Test
    public void weChatSignInLogsInThroughLoginByOtherEx() throws Exception {
        Activity home = AppStart.launch();
        UserCenterFragmentTest.userTab(home);
        home.findViewById(R.id.layout_login).performClick();
        Activity login = AppStart.next(home);
        login.findViewById(R.id.layout_login_wx).performClick();
        // getUserInfo stays null until the login finishes, so polling it marks the end of the
        // asynchronous login.
        AppStart.runUntil(() -> ReadApplication.getInstance().getUserInfo() != null, 30);
        LoginBean user = ReadApplication.getInstance().getUserInfo();
        // The user type 3 is what this login path stores.
        assertEquals(3, user.getuType());
        assertEquals("standin-weixin-0001", user.getOpenId());
        assertEquals("微信测试用户(stand-in)", ((TextView) home.findViewById(R.id.text_name)).getText().toString());
    }
}
