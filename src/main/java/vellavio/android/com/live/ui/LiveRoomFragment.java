/*
 * Lists the messages of one live room, chosen by the liveID passed to newInstance, with
 * pull-to-refresh, load-more and a re-sort entry point. Requests go to LivePresent with this
 * fragment as the content-list listener. refreshContentList replaces the stored list and
 * loadMoreContentList appends to it, and each posts a numbered Message. The Handler case for that
 * number then puts the list into the adapter and closes the refresh or load-more state. The codes
 * are 0 for a first page ok, 1 for a first page failed, 2 for rows appended, 3 for a load-more
 * failure and 4 for a load-more that returned nothing.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.List;

import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveRoomRecyclerAdapter;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

/**
 * 直播间信息
 */
public class LiveRoomFragment extends LivebaseFragment implements LivePresent.LiveContentListListener, LivePresent.LoadListener {

    /**
     * This field is private and never written, so initNet and sort always ask for page 0.
     */
    private static int pageNum = 0;
    private RecyclerView mRecyclerView;
    private LivePresent livePresent;
    private int liveID;
    private LiveRoomRecyclerAdapter liveRoomRecyclerAdapter;
    private SmartRefreshLayout refreshLayout;
    private List<LiveRoomMessageBean.ListBean> list;
    private Message message;
    private boolean isFirstLoad = true;
    /**
     * The page used by refresh and load-more; it resets to 0 on a refresh or a re-sort.
     */
    private int PAGE_NUM = 0;
    /**
     * Each code is handled on the handler's looper, and only while the matching refresh or
     * load-more state is active.
     */
    private Handler handler = new Handler(msg -> {
        switch (msg.what) {
            case 0:
                //下拉刷新或者第一次请求成功
                Log.e("123", "下拉刷新或者第一次请求成功");
                liveRoomRecyclerAdapter.setNewData(list);
                // The refresh spinner is closed only when the result belongs to page 0 and a
                // pull-to-refresh is running.
                if (PAGE_NUM == 0 && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh();
                }
                break;
            case 1:
                //下拉刷新失败或者第一次请求失败
                Log.e("123", "下拉刷新失败或第一次请求失败");
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }

                break;
            case 2:
                //上拉加载更多成功
                Log.e("123", "上拉加载更多成功");
                // list already holds the appended rows, so the adapter gets the whole grown list
                // again.
                liveRoomRecyclerAdapter.setNewData(list);
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;

            case 3:
                //上拉加载更多失败
                Log.e("123", "上拉加载更多失败");
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                }
                break;

            case 4:
                //上拉加载成功,但是没有数据
                Log.e("123", "上拉加载成功,但是没有数据");
                // The load-more ends as successful with no new rows; PAGE_NUM has already been
                // advanced.
                if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore();
                }
                break;
        }
        return false;
    });
    private FrameLayout mFrameLayout;
    private View mTitleBar;


    /**
     * The liveID is stored under the key "liveID", which getArgument reads back.
     */
    public static LiveRoomFragment newInstance(int liveID) {
        Bundle bundle = new Bundle();
        bundle.putInt("liveID", liveID);
        LiveRoomFragment liveRoomFragment = new LiveRoomFragment();
        liveRoomFragment.setArguments(bundle);
        return liveRoomFragment;
    }


    @Override
    protected void getArgument(Bundle bundle) {
        liveID = bundle.getInt("liveID");
    }

    @Override
    protected void initNet() {
        // The presenter is created only once, and the refresh and load-more listeners reuse it.
        if (livePresent == null) {
            livePresent = new LivePresent(this);
        }
        // The first request uses the default sort order from LiveDetailsActivity.
        livePresent.getLiveContentList(liveID, pageNum, LiveDetailsActivity.SORT_BOOBEAN, this);
    }


    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) fvbi(R.id.live_message_recycler);
        mFrameLayout = (FrameLayout) fvbi(R.id.frame_content);
        refreshLayout = (SmartRefreshLayout) fvbi(R.id.refreshLayout);
        mTitleBar = fvbi(R.id.toolbar);
        // The toolbar in this layout is hidden here.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveroom;
    }

    @Override
    protected void initData() {
        liveRoomRecyclerAdapter = new LiveRoomRecyclerAdapter(R.layout.item_live_room_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        liveRoomRecyclerAdapter.bindToRecyclerView(mRecyclerView);
        // The empty layout is shown while the adapter has no rows.
        liveRoomRecyclerAdapter.setEmptyView(R.layout.layout_no_data_new);
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("123", "下拉刷新了.............");
            isFirstLoad = true;
            PAGE_NUM = 0;
            livePresent.getLiveContentList(liveID, PAGE_NUM, LiveDetailsActivity.SORT_BOOBEAN, this);
        });
        //上拉加载

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // 请求更多
            Log.e("123", "上拉加载更多...");
            // The page advances before the request, whether or not the previous load-more
            // succeeded.
            PAGE_NUM++;
            livePresent.getLiveContentList(liveID, PAGE_NUM, LiveDetailsActivity.SORT_BOOBEAN, this);
        });
    }

    @Override
    public void loadMore(Object livebean) {

    }

    @Override
    public void loadData(Object livebean) {

    }

    @Override
    public void loadError(String e) {

    }

    /**
     * This does nothing until initNet has created the presenter; otherwise it resets paging and
     * requests page 0 in the given order.
     */
    public void sort(boolean sort) {
        if (livePresent != null) {
            PAGE_NUM = 0;
            livePresent.getLiveContentList(liveID, pageNum, sort, this);
        }

    }

    @Override
    public void refreshContentList(LiveRoomMessageBean liveRoomMessageBean) {
        message = handler.obtainMessage();
        if (liveRoomMessageBean.isSuccess()) {
            //加载成功
            list = liveRoomMessageBean.getList();
            message.what = 0;
        } else {
            message.what = 1;
        }
        handler.sendMessage(message);
    }


    @Override
    public void loadMoreContentList(LiveRoomMessageBean liveRoomMessageBean) {
        // An empty page gives code 4, a failure gives code 3, and otherwise the rows are appended
        // and code 2 is posted.
        message = handler.obtainMessage();
        if (liveRoomMessageBean.isSuccess()) {
            //加载成功
            if (liveRoomMessageBean.getList().size() == 0) {
                //加载成功但是集合为0
                message.what = 4;
            } else {
                // This appends to the list stored by refreshContentList, or takes these rows
                // when no list is stored yet.
                if (list == null) {
                    list = liveRoomMessageBean.getList();
                } else {
                    list.addAll(liveRoomMessageBean.getList());
                }
                message.what = 2;
            }
        } else {
            message.what = 3;
        }
        handler.sendMessage(message);
    }
}
