/*
 * Shows a paged news list for one media id inside a SmartRefreshLayout and mixes in one block of
 * recommended media accounts. initNet and pull-to-refresh call getNetData(true), which clears the
 * list and asks WorkerNumPresent for the first page. Load-more calls getNetData(false), which
 * pages from the current items. News results arrive in getHotNewsListSuccess or
 * getHotNewsListFail, and when hosted in HomeActivity each one then requests recommendations,
 * which come back through loadData and are placed by initRecommendData. Follow and unfollow clicks
 * from the adapter post ReLoadMysubscribe on success, and this fragment's own subscriber answers
 * that event by reloading from the first page.
 */
package com.android.tyrb.workenum.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.workenum.adapter.MediaNewsListAdapter;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.MediaNewsListBean;
import com.android.tyrb.workenum.bean.WeMediaRecommendBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.android.tyrb.workenum.inter.ClickAddFollowListener;
import com.android.tyrb.workenum.inter.WorkerNumNewsClickListener;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.Loger;

@BindEventBus
public class HotMediaFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, WorkerNumPresent.HotNewsListener<MediaNewsListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {

    /**
     * Read from the arguments in getBundle, where a missing key gives 0.
     */
    private int media_id;
    /**
     * This same list instance is shared with the adapter and the item click listener, so it is
     * only ever changed in place and never reassigned.
     */
    private List<MediaNewsListBean.ListBean> mData = new ArrayList<>();
    private MediaNewsListAdapter mediaNewsListAdapter;
    private TextView mEmptyText;
    private List<MediaListBean.ListBean> mRecommendData;
    private SmartRefreshLayout mRefreshLayout;
    private WorkerNumNewsClickListener workerNumNewsClickListener;
    /**
     * Set only after a non-empty news page arrives, and cleared on a failed load; it decides where
     * initRecommendData places the block.
     */
    private boolean isLoadNewsListSuccess = false;

    public static HotMediaFragment newInstance(Bundle bundle) {
        HotMediaFragment hotMediaFragment = new HotMediaFragment();
        hotMediaFragment.setArguments(bundle);
        return hotMediaFragment;
    }

    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
        media_id = arguments.getInt("media_id");
    }

    @Override
    protected void initNet() {
        super.initNet();
        getNetData(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * Derives a paging cursor from the news items, skipping recommendation blocks: id is the
     * ArticleID of the last such item and count is how many there are. For [A(10), Rec, B(7)],
     * that gives id=7 and count=2. On refresh the list is cleared first, so both are 0.
     */
    private void getNetData(boolean Refresh) {
        if (Refresh) {
            mData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        // The mUid and mUserdesign passed in the request below are read after this call.
        super.getAccountInfo();
        int id = 0;
        int count = 0;
        for (MediaNewsListBean.ListBean item : mData) {
            if (!(item instanceof WeMediaRecommendBean)) {
                id = item.getArticleID();
                count++;
            }
        }
        // The host decides the argument order: HomeActivity sends 0 and then media_id, while
        // MediaDetailsActivity sends media_id and then 0. Any other host sends no request.
        if (getActivity() instanceof HomeActivity)
            WorkerNumPresent.newInstance().getMediaNewsList(0, media_id, id, count, mUid, mUserdesign, this, Refresh);
        else if (getActivity() instanceof MediaDetailsActivity) {
            WorkerNumPresent.newInstance().getMediaNewsList(media_id, 0, id, count, mUid, mUserdesign, this, Refresh);
        }
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        super.setRefreshAndLoadMoreListener(mRefreshLayout);

        RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
        // The adapter gets mData itself, so later changes to it show after notifyDataSetChanged.
        mediaNewsListAdapter = new MediaNewsListAdapter(mData, getActivity(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);
        mediaNewsListAdapter.bindToRecyclerView(mRecyclerView);
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);
        mediaNewsListAdapter.setMediaID(media_id);
        mEmptyText = mediaNewsListAdapter.getEmptyView().findViewById(R.id.text);
        // Placeholder text until a response replaces it with the no-data string when the list is
        // still empty.
        mEmptyText.setText("正在加载,请稍等");
        workerNumNewsClickListener = new WorkerNumNewsClickListener(mData, getActivity());
        mediaNewsListAdapter.setOnItemClickListener(workerNumNewsClickListener);
        mData.clear();
        mediaNewsListAdapter.setNewData(mData);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_hot_news;
    }

    @Override
    public void loadData(MediaListBean bean) {
        mRecommendData = bean.getList();
        mActivity.runOnUiThread(() -> {
            if (mRecommendData != null && mRecommendData.size() > 0) {
                initRecommendData(mRecommendData);
            }
        });
    }

    /**
     * Keeps at most one recommendation block. Old blocks are removed by scanning backward so that
     * removals don't shift indexes not yet visited. Once news has loaded and there are at least 2
     * items, the block goes at index 1, so [A,B,C] becomes [A,Rec,B,C]. Otherwise it is appended,
     * so [A] becomes [A,Rec] and [] becomes [Rec].
     */
    private void initRecommendData(List<MediaListBean.ListBean> list) {
        Loger.e("123", "---------333333333333");
        if (list != null && mData != null) {
            // 推荐数据作为一个条目塞进新闻列表中
            WeMediaRecommendBean recommendBean = new WeMediaRecommendBean();
            recommendBean.setItemType(1);
            recommendBean.setData(list);
            // Only one recommendation block is kept in the list.
            for (int i = mData.size() - 1; i >= 0; i--) {
                if (mData.get(i) instanceof WeMediaRecommendBean) {
                    mData.remove(i);
                }
            }
            if (isLoadNewsListSuccess && mData.size() >= 2) {
                mData.add(1, recommendBean);
                Loger.e("123", "---------22222222222");
            } else {
                mData.add(recommendBean);
                Loger.e("123", "---------1111111111");
            }
            mediaNewsListAdapter.notifyDataSetChanged();
        }

        if (mData == null || mData.size() == 0) {
            mEmptyText.setText(mActivity.getString(R.string.str_no_data));
        }
    }

    @Override
    public void loadError(String e) {
        Loger.e("123", "加载推荐栏目失败------------" + e);
        mActivity.runOnUiThread(() -> {
            mediaNewsListAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        });

    }

    @Override
    public void getHotNewsListSuccess(boolean Refresh, MediaNewsListBean bean) {
        List<MediaNewsListBean.ListBean> list = bean.getList();
        // List changes and adapter updates run on the UI thread because the callback may come from
        // another thread.
        mActivity.runOnUiThread(() -> {
            // A null or empty page leaves the existing items and the success flag unchanged, even
            // on refresh.
            if (list != null && list.size() > 0) {
                if (Refresh) {
                    mData.clear();
                }
                mData.addAll(list);
                isLoadNewsListSuccess = true;
            }
            setLoadMoreEnable(mData);
            over();
            // In HomeActivity, every news result leads to a fresh recommendation request, so the
            // block is placed again against the updated list.
            if (mActivity instanceof HomeActivity)
                WorkerNumPresent.newInstance().getRecommendWeMedia(media_id, mUid, mUserdesign, this);
            mediaNewsListAdapter.notifyDataSetChanged();
            if (mData == null || mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        });
    }

    @Override
    public void getHotNewsListFail(boolean Refresh, String e) {
        Loger.e("123", getClass().getSimpleName() + "------------刷新失败，错误信息----" + e);
        mActivity.runOnUiThread(() -> {
            if (Refresh) {
                mData.clear();
            }
            over();
            isLoadNewsListSuccess = false;
            mediaNewsListAdapter.notifyDataSetChanged();
            if (mData.size() == 0) {
                mEmptyText.setText(mActivity.getString(R.string.str_no_data));
            }
        });
        // This request is made outside the UI-thread block and uses getActivity, unlike the
        // success path.
        if (getActivity() instanceof HomeActivity)
            WorkerNumPresent.newInstance().getRecommendWeMedia(media_id, mUid, mUserdesign, this);
    }

    /**
     * State 0 subscribes and state 1 unsubscribes; any other state does nothing. Without account
     * info, the user is sent to login instead.
     */
    @Override
    public void onClickAddFollow(int mediaID, int state, int position) {
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else {
            if (state == 0) {
                WorkerNumPresent.newInstance().subWeMedia(mediaID, mUid, mUserdesign, this, position);
            } else if (state == 1) {
                WorkerNumPresent.newInstance().unSubWeMedia(mediaID, mUid, mUserdesign, position, this);
            }
        }
    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
        Loger.e("123", "添加关注成功--------------");
        // This fragment's reLoadList receives this event too, so a successful follow reloads this
        // list from the first page.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String e, int position) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe bean) {
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String e, int position) {

    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        // Keeps the current items and pages on from the cursor built in getNetData.
        getNetData(false);
    }
}
