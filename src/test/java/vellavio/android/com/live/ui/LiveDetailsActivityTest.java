/*
 * Tests of the live room reached from the lists on the live tab. Helpers open a row, read the
 * player's current source through reflection, and find a tab fragment's message list. The first
 * test covers the play state, message sort order, likes, the barrage, the summary tab and copying
 * the share link. The second sends a comment, first logged out and then logged in, and reads it
 * back after a refresh. The third covers a live with no stream, leaving a room before its details
 * load, and a replay source.
 */
package vellavio.android.com.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.tyrb.AppStart;
import com.android.tyrb.R;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    /** The live tab, then the row of that title in the list of that id. */
    static Activity open(Activity home, int listId, String title) throws Exception {
        LiveFragmentTest.row(LiveFragmentTest.liveTab(home).findViewById(listId), title).performClick();
        Activity room = AppStart.next(home);
        AppStart.idle();
        return room;
    }

    static String playing(Activity room) {
        // Reads the private mAliyunVodPlayer field of the player view and then that player's
        // mSource, giving the URL the player was set to play.
        Object player = ReflectionHelpers.getField(room.findViewById(R.id.aliplayerview), "mAliyunVodPlayer");
        return ReflectionHelpers.<AliyunLocalSource>getField(player, "mSource").getSource();
    }

    /** The list of the room's tab of that kind. */
    static RecyclerView list(Activity room, Class<?> tab) {
        // Walks the room's support fragments and returns the live_message_recycler of the first
        // fragment of the given class; when none matches, it throws an AssertionError naming the
        // class.
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.live_message_recycler);
        }
        throw new AssertionError("no " + tab);
    }

    static String firstText(Activity room) {
        // Reads the first child of the LiveRoomFragment list, the top message shown. An empty list
        // gives "", so a wait on it keeps polling instead of failing.
        View first = list(room, LiveRoomFragment.class).getChildAt(0);
        return first == null ? "" : AppStart.texts(first).toString();
    }

    @Test
    public void liveRoomPlaysTheLiveSourceSortsTheTextsTakesALikeShowsTheBarrageSummaryAndShares() throws Exception {
        Activity room = open(LiveFragmentTest.openTab("直播"), R.id.live_recycler, "城市马拉松赛事直播");
        assertEquals("rtmp://203.0.113.10/live/mls2024", playing(room));
        room.findViewById(R.id.alivc_player_state).performClick();
        assertTrue(AppStart.texts(room.findViewById(R.id.aliplayerview)).contains("暂停"));

        // The starting order is read from the static flag: when it is true the earliest message is
        // expected on top, and otherwise the later one. The click on sort_image must reverse this.
        boolean oldestFirst = LiveDetailsActivity.SORT_BOOBEAN;
        AppStart.runUntil(() -> firstText(room).contains(oldestFirst ? "选手们已在起点集结。" : "领跑集团通过十公里点。"), 20);
        room.findViewById(R.id.sort_image).performClick();
        AppStart.runUntil(() -> firstText(room).contains(oldestFirst ? "领跑集团通过十公里点。" : "选手们已在起点集结。"), 20);

        // The like count starts at 128, and one click must make it 129 once the server answers.
        assertEquals("128", AppStart.texts(room.findViewById(R.id.tv_count)).get(0));
        room.findViewById(R.id.click_zan).performClick();
        AppStart.runUntil(() -> "129".equals(AppStart.texts(room.findViewById(R.id.tv_count)).get(0)), 20);

        room.findViewById(R.id.alivc_danmu).performClick();
        List<String> barrage = AppStart.texts(room.findViewById(R.id.bv_danmu));
        assertTrue(barrage.toString(), barrage.contains("加油！"));

        // the third tab, the summary
        ((android.view.ViewGroup) ((android.view.ViewGroup) room.findViewById(R.id.tab_view)).getChildAt(0)).getChildAt(2).performClick();
        AppStart.runUntil(() -> AppStart.texts(room.findViewById(R.id.viewpager)).contains("两万名选手同场竞技。"), 20);

        room.findViewById(R.id.share_image).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        ListView items = ((android.app.AlertDialog) board).getListView();
        // Finds 复制链接 by searching the board's adapter instead of using a fixed position, then
        // clicks it through the ListView's shadow.
        int copy = 0;
        while (!"复制链接".equals(items.getAdapter().getItem(copy))) copy++;
        shadowOf(items).performItemClick(copy);
        ClipboardManager clip = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clip.getText()), String.valueOf(clip.getText()).endsWith("/live.html?id=2"));
    }

    @Test
    public void aCommentNeedsALoginAndTextAndThenShowsAtTheTopOfTheChatRoom() throws Exception {
        Activity room = open(LiveFragmentTest.openTab("直播"), R.id.live_recycler, "城市马拉松赛事直播");
        EditText edit = room.findViewById(R.id.edit_comment);
        View send = room.findViewById(R.id.button_send);
        // The send button is INVISIBLE before anything is typed. After typing, a logged-out click
        // starts LoginActivity.
        assertEquals(View.INVISIBLE, send.getVisibility());
        edit.setText("冲刺！");
        send.performClick();
        assertEquals("com.android.tyrb.home.view.LoginActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());

        AppStart.login("13800000000", "123456");
        edit.setText("冲刺！");
        shadowOf(room).setCurrentFocus(edit); // the box the user typed into
        send.performClick();
        RecyclerView chat = list(room, ChatRoomFragment.class);
        // Waits until the input box is cleared and the comment appears in the chat list. The next
        // assertion then needs it in the first row, with the newest on top.
        AppStart.runUntil(() -> edit.getText().length() == 0 && AppStart.texts(chat).indexOf("冲刺！") >= 0, 20);
        assertTrue(AppStart.texts(chat).toString(), AppStart.texts(chat.getChildAt(0)).contains("冲刺！"));
        // the chat room's refresh reads it back from the server
        SmartRefreshLayout refresh = (SmartRefreshLayout) chat.getParent();
        // autoRefresh reloads the chat list from the server. Once the state is back to
        // RefreshState.None the reload is done, and the comment must still be first.
        refresh.autoRefresh();
        AppStart.runUntil(() -> refresh.getState() == RefreshState.None, 20);
        assertTrue(AppStart.texts(chat).toString(), AppStart.texts(chat.getChildAt(0)).contains("冲刺！"));
    }

    @Test
    public void aLiveWithoutAStreamShowsItsCoverAndAReplayPlaysItsReplaySource() throws Exception {
        Activity home = LiveFragmentTest.openTab("直播");
        Activity room = open(home, R.id.live_recycler, "图文直播：防汛一线");
        // With no stream, the player view is GONE and the cover image shows instead; its back
        // button finishes the room.
        assertEquals(View.GONE, room.findViewById(R.id.aliplayerview).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.no_url_image).getVisibility());
        room.findViewById(R.id.no_url_back).performClick();
        assertTrue(room.isFinishing());
        // The same row is opened again, and the room is built by hand from the started intent so
        // the controller can destroy it before its details answer.
        LiveFragmentTest.row(LiveFragmentTest.liveTab(home).findViewById(R.id.live_recycler), "图文直播：防汛一线").performClick();
        ActivityController<LiveDetailsActivity> again = Robolectric.buildActivity(LiveDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).create().start().postCreate(null).resume();   // its details asked for
        again.pause().stop().destroy();                              // back before they arrive
        // Here the client is read from the room's livePresent field, and the wait ends when its
        // dispatcher has neither running nor queued calls.
        Dispatcher calls = ReflectionHelpers.<OkHttpClient>getField(ReflectionHelpers.getField(again.get(), "livePresent"), "okHttpClient").dispatcher();
        AppStart.runUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 20);   // all answers handled

        // A row of lookback_recycler is a replay, and its room plays the replay's m3u8 source
        // instead of a live stream.
        Activity replay = open(home, R.id.lookback_recycler, "新春音乐会（回看）");
        assertEquals("http://203.0.113.10/vod/concert.m3u8", playing(replay));
    }
}
