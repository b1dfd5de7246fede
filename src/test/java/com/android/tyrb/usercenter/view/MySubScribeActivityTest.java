/*
 * Runs MySubScribeActivity against follow state set through Hub. The first test resets user 1 to
 * follow media 101 and 104, logs in and waits for both to show. It then unfollows one through its
 * row's button, checks what the server now keeps, and pulls to refresh. The second starts the
 * screen without a login and expects a hand-off to LoginActivity and a finished screen.
 */
package com.android.tyrb.usercenter.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.android.tyrb.home.view.LoginActivity;
import com.android.tyrb.workenum.Hub;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Nothing routes to this screen: it is started by an intent. */
@RunWith(RobolectricTestRunner.class)
public class MySubScribeActivityTest {

    @Test
    public void itListsTheFollowedMediaAndUnfollowsOne() throws Exception {
        // Clearing first makes the list exactly the two media subscribed below, whatever earlier
        // tests left behind.
        Hub.unfollowAll(1);
        Hub.server("http://api.newsapp.example/media/subscribeMedia?userID=1&mediaID=101");
        Hub.server("http://api.newsapp.example/media/subscribeMedia?userID=1&mediaID=104");
        AppStart.login("13800000000", "123456");
        Activity mine = Robolectric.buildActivity(MySubScribeActivity.class).setup().get();
        ViewGroup list = mine.findViewById(R.id.recycler);
        AppStart.runUntil(() -> Hub.find(list, "城市骑行") != null, 10);
        List<String> shown = AppStart.texts(mine.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(asList("我的订阅", "本草小站", "城市骑行")));

        Hub.text(Hub.row(list, "本草小站"), "已关注").performClick();
        AppStart.runUntil(() -> Hub.find(list, "本草小站") == null, 10);
        // Read back from the server rather than the screen, so the unfollow is known to have been
        // stored and not only hidden.
        assertEquals(asList(104), Hub.follows(1));

        // a pull to refresh reloads the list and ends
        SmartRefreshLayout refresh = mine.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // The test ends only once the layout is back in its None state, so a refresh that never
        // completes fails here.
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 10);
    }

    @Test
    public void loggedOutItLeadsToLoginAndCloses() throws Exception {
        AppStart.server();
        Activity mine = Robolectric.buildActivity(MySubScribeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mine.isFinishing());
    }
}
