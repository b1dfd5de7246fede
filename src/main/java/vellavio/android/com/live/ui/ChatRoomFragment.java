/*
 * Shows a live room's comments in a pull-to-refresh RecyclerView and refetches the first page on a
 * timer. Requests go through LivePresent, whose results come back to refreshCommentList or
 * loadMoreCommentList; these store the rows in list and post a numbered message to handler, which
 * hands list to the adapter and closes the refresh or load-more indicator. PAGE_NUM is the page
 * counter shared by pull-down refresh and the timer (both reset it to 0) and by load-more (which
 * adds 1 and takes 1 back on failure). updateAdapter and addDanMuItem let the host use the same
 * list.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;
import java.util.TimerTask;

import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ChatRoomRecyclerAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.TimerTaskUtils;

public class ChatRoomFragment extends LivebaseFragment implements LivePresent.LoadListener, LivePresent.GetCommentListListener {
    private static int pageNum = 0;
    private boolean isFirstLoad = true;
    private List<ChatRoomMessagebean.ListBean> list;
    private RecyclerView mRecyclerView;
    private ChatRoomRecyclerAdapter chatRoomRecyclerAdapter;
    private int liveID;
    /**
     * Zero-based page index sent with each comment request.
     */
    private int PAGE_NUM = 0;
    private SmartRefreshLayout refreshLayout;
    private LivePresent livePresent;
    private static final int TIMER = 999;
    private Message message;
    private TimerTaskUtils task;

    /**
     * 刷新上拉加载数据
     */
    private Handler handler = new Handler(msg -> {
        // Message codes: 0 first page arrived, 1 first page failed, 2 a later page was appended, 3
        // a later page or any request failed, 4 a later page came back empty, TIMER a timer tick.
        switch (msg.what) {
            case 0:
                Log.e("123", "下拉刷新或者第一次请求成功");
                chatRoomRecyclerAdapter.setNewData(list);
                // The refresh indicator is closed only while the counter is still at the first
                // page and the layout is actually refreshing; a timer-driven refresh finds it idle
                // and just swaps the data.
                if (PAGE_NUM == 0) {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                }
                break;
            case 1:
                Log.e("123", "下拉刷新失败或第一次请求失败");
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                break;
            case 2:
                Log.e("123", "上拉加载更多成功");
                chatRoomRecyclerAdapter.setNewData(list);
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
            case 3:
                Log.e("123", "上拉加载更多失败");
                // Undoes the increment made by the load-more listener, so a failed request for
                // page 3 sets PAGE_NUM back to 2 and the next pull-up asks for page 3 again.
                if (PAGE_NUM > 0) {
                    PAGE_NUM--;
                }
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                break;
            case 4:
                Log.e("123", "上拉加载成功,但是没有数据");
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
            case TIMER:
                refreshComment();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback too.
        return false;
    });

    /**
     * Stores the live room id in the arguments bundle under "liveID", the key getArgument reads
     * back into liveID.
     */
    public static ChatRoomFragment newInstance(int liveID) {
        Bundle args = new Bundle();
        args.putInt("liveID", liveID);
        ChatRoomFragment fragment = new ChatRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getArgument(Bundle bundle) {
        liveID = bundle.getInt("liveID");
    }

    @Override
    protected void initNet() {
        if (livePresent == null) {
            livePresent = new LivePresent(this);
        }
        // Requests the page in PAGE_NUM, which is 0 on a new fragment, then starts the timer that
        // repeats the first-page request.
        livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
        setTimer();
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) fvbi(R.id.live_message_recycler);
        refreshLayout = (SmartRefreshLayout) fvbi(R.id.refreshLayout);
        fvbi(R.id.toolbar).setVisibility(View.GONE);
        // Pull-down and the timer share refreshComment, so both reset the counter and replace the
        // list with page 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshComment();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("123", "上拉加载更多...");
            // The counter moves forward before the request; code 3 moves it back if the request
            // fails.
            PAGE_NUM++;
            livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
        });
    }

    private void refreshComment() {
        Loger.e("123", "");
        Log.e("123", "下拉刷新了.............");
        isFirstLoad = true;
        PAGE_NUM = 0;
        livePresent.getLiveCommentList(liveID, PAGE_NUM, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_liveroom;
    }

    @Override
    protected void initData() {
        chatRoomRecyclerAdapter = new ChatRoomRecyclerAdapter(R.layout.item_chat_room);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        chatRoomRecyclerAdapter.bindToRecyclerView(mRecyclerView);
        // The empty-view layout shows while the adapter has no items.
        chatRoomRecyclerAdapter.setEmptyView(R.layout.layout_no_data_new);
    }


    @Override
    public void loadMore(Object livebean) {

    }

    @Override
    public void loadData(Object livebean) {
    }

    @Override
    public void loadError(String e) {
        // Any presenter error is handled as a failed load-more: the counter steps back if above 0,
        // and only a running load-more indicator is closed.
        handler.sendEmptyMessage(3);
    }

    /**
     * 实时评论刷新适配器
     *
     * @param commentBean
     */
    public void updateAdapter(CommentBean commentBean) {
        // A live comment becomes a row with only its content, user name and avatar, inserted at
        // index 0 so the newest is first; with no list yet nothing is inserted, though the adapter
        // is still told to redraw.
        ChatRoomMessagebean.ListBean listBean = new ChatRoomMessagebean.ListBean();
        listBean.setContent(commentBean.getContent());
        listBean.setUserName(commentBean.getUserName());
        listBean.setUserImg(commentBean.getUserImg());
        if (list != null)
            list.add(0, listBean);
        chatRoomRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the loaded comments to the host's addDanmu, so the host must be a LiveDetailsActivity
     * for the cast to work; with no list yet nothing happens, and an empty list shows a toast
     * instead.
     */
    public void addDanMuItem() {
        if (list != null) {
            if (list.size() == 0) {
                ToastUtils.showShort(getActivity(), "没有更多弹幕了...");
            } else {
                ((LiveDetailsActivity) getActivity()).addDanmu(list);
            }
        }
    }

    /**
     * 定时刷新评论
     */
    private void setTimer() {
        // 10 * 1000L gives 10000, the timing value handed to TimerTaskUtils for the refresh task.
        long tTime = 10 * 1000L;
        task = new TimerTaskUtils(tTime, new TimerTask() {
            @Override
            public void run() {
                // Posts TIMER instead of refreshing here, so refreshComment runs on the handler's
                // thread.
                handler.sendEmptyMessage(TIMER);
            }
        });
        task.start();
    }

    @Override
    public void refreshCommentList(ChatRoomMessagebean commentBean) {
        message = handler.obtainMessage();
        if (commentBean.isSuccess()) {
            // The first page replaces list entirely, dropping rows added by load-more or
            // updateAdapter.
            list = commentBean.getList();
            message.what = 0;
        } else {
            message.what = 1;
        }
        handler.sendMessage(message);
    }

    @Override
    public void loadMoreCommentList(ChatRoomMessagebean commentBean) {
        message = handler.obtainMessage();
        if (commentBean.isSuccess()) {
            // An empty page leaves list as it is and the counter advanced; code 4 only closes the
            // load-more indicator.
            if (commentBean.getList().size() == 0) {
                message.what = 4;
            } else {
                // Appends to the list the adapter already holds, so 20 rows plus a 10-row page
                // gives 30, and code 2 hands that same list back to the adapter.
                if (list == null) {
                    list = commentBean.getList();
                } else {
                    list.addAll(commentBean.getList());
                }
                message.what = 2;
            }
        } else {
            message.what = 3;
        }
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no TIMER message arrives after the fragment is destroyed.
        task.stop();
    }
}
