/*
 * Shows a logged-in user the news from followed accounts, with paging, and otherwise a list of
 * recommended accounts that can be followed or unfollowed. getNetData picks the branch from
 * getAccountInfo and switches which RecyclerView and the recommend label are visible;
 * WorkerNumPresent replies through the listener methods, which update the shared lists on the UI
 * thread and end with over(). Follow and unfollow successes post a ReLoadMysubscribe event, which
 * this fragment also handles by reloading through initNet. getNetData uses the adapter and views
 * built in initView, so initView has to run first.
 */
package com.android.tyrb.workenum.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.workenum.adapter.MediaListAdapter;
import com.android.tyrb.workenum.adapter.MediaNewsListAdapter;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.MediaNewsListBean;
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

/**
 * @content 推荐
 */
@BindEventBus
public class AddFollowFragment extends BaseFragment implements WorkerNumPresent.AddFollowNewsListener<MediaNewsListBean>, WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private RecyclerView mNewsRecycler;
    private RecyclerView mMediaRecycler;
    private View mHeaderAddFollow;
    private MediaNewsListAdapter mediaNewsListAdapter;
    /**
     * The same list object is handed to the news adapter and to WorkerNumNewsClickListener, so
     * clearing or appending here changes what both see.
     */
    private List<MediaNewsListBean.ListBean> mNewsData = new ArrayList<>();
    /**
     * Backs the account adapter and its item click handler; loadData replaces its contents as a
     * whole.
     */
    private List<MediaListBean.ListBean> mMediaData = new ArrayList<>();
    private MediaListAdapter mMediaAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private View mTuijian;


    public static AddFollowFragment newInstance(Bundle bundle) {
        AddFollowFragment fragment = new AddFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initNet() {
        super.initNet();
        getNetData(true);

    }

    /**
     * 已登录取关注的新闻,未登录取推荐的号主
     */
    private void getNetData(boolean isLoadNew) {
        // A fresh load empties the list and notifies the adapter at once, so old items disappear
        // before the reply arrives.
        if (isLoadNew) {
            mNewsData.clear();
            mediaNewsListAdapter.notifyDataSetChanged();
        }
        // Paging cursor: 0 on a fresh load, otherwise the article ID of the last item shown, with
        // the list size sent as well. Example: 20 items whose last has ID 512 send 512 and 20.
        int articleID = 0;
        if (mNewsData.size() != 0) {
            articleID = mNewsData.get(mNewsData.size() - 1).getArticleID();
        }
        // A non-null account means the user is logged in, and only then are the followed-news list
        // and its paging used.
        if (getAccountInfo() != null) {
            mNewsRecycler.setVisibility(View.VISIBLE);
            mMediaRecycler.setVisibility(View.GONE);
            mTuijian.setVisibility(View.GONE);
            WorkerNumPresent.newInstance().getMySubMediaNewsList(mUid, mUserdesign, articleID, mNewsData.size(), AddFollowFragment.this, isLoadNew);
        } else {
            mNewsRecycler.setVisibility(View.GONE);
            mMediaRecycler.setVisibility(View.VISIBLE);
            mTuijian.setVisibility(View.VISIBLE);
            // Logged out, only recommended accounts are requested, with 0 and an empty string
            // where the user values go; the reply arrives in loadData.
            WorkerNumPresent.newInstance().getRecommendWeMedia(0, 0, "", this);
        }
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        super.setRefreshAndLoadMoreListener(mRefreshLayout);

        mHeaderAddFollow = view.findViewById(R.id.header_addfollow);
        // The header opens the category screen at its first tab.
        mHeaderAddFollow.setOnClickListener(v -> {
            //跳转至分类页面,默认第一个
            ActivityUtils.routeCategoryActivity(mActivity,0);
        });
        mNewsRecycler = (RecyclerView) view.findViewById(R.id.recycler_news);
        mMediaRecycler = (RecyclerView) view.findViewById(R.id.recycler_media);
        mTuijian = view.findViewById(R.id.text_tuijian);
        intRecyclerview(mNewsRecycler, mMediaRecycler);
        //新闻
        mediaNewsListAdapter = new MediaNewsListAdapter(mNewsData, getActivity(), this);
        mediaNewsListAdapter.setNewData(mNewsData);
        mediaNewsListAdapter.setMediaID(0);
        mediaNewsListAdapter.bindToRecyclerView(mNewsRecycler);
        mediaNewsListAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Reads mNewsData at click time, so a tap maps to whatever item is at that position now.
        WorkerNumNewsClickListener workerNumNewsClickListener = new WorkerNumNewsClickListener(mNewsData, getActivity());//条目的点击监听
        mediaNewsListAdapter.setOnItemClickListener(workerNumNewsClickListener);

        //自媒体
        mMediaAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mMediaAdapter.setNewData(mMediaData);
        mMediaAdapter.bindToRecyclerView(mMediaRecycler);
        mMediaAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Opens the account detail screen with the tapped entry's media ID under "media_id".
        mMediaAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //进入号主详情
            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            intent.putExtra("media_id", mMediaData.get(position).getMediaID());
            startActivity(intent);
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_add_follow;
    }

    @Override
    protected void initData() {

    }


    /**
     * Results may arrive off the main thread, hence runOnUiThread for list and view work. An empty
     * page on refresh hides the news list and switches to recommended accounts.
     */
    @Override
    public void getAddFollowNewsListSuccess(boolean isLoadNew, MediaNewsListBean o) {
        // The reply can arrive after the fragment is detached; with no activity there is nothing
        // to update, and over() is skipped too.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        List<MediaNewsListBean.ListBean> list = o.getList();
        if (list != null && list.size() > 0) {
            activity.runOnUiThread(() -> {
                // A fresh load replaces rather than appends, even if the list has refilled since
                // getNetData emptied it.
                if (isLoadNew) {
                    mNewsData.clear();
                }
                mNewsData.addAll(list);
                mediaNewsListAdapter.notifyDataSetChanged();
                setLoadMoreEnable(mNewsData);

            });
        } else if (isLoadNew) {
            //没有数据,显示推荐
            activity.runOnUiThread(() -> {
                mNewsRecycler.setVisibility(View.GONE);
                mMediaRecycler.setVisibility(View.VISIBLE);
                mTuijian.setVisibility(View.VISIBLE);
                // Chains the recommend request from inside the empty-page branch; its reply comes
                // back through loadData.
                WorkerNumPresent.newInstance().getRecommendWeMedia(0, 0, "", this);
            });

        }
        // Runs for every reply that reaches here, including an empty load-more page that changes
        // nothing else.
        over();
    }


    @Override
    public void getAddFollowNewsListFail(boolean isLoadNew, String message) {
        over();
    }

    /**
     * 号主列表成功
     */
    @Override
    public void loadData(MediaListBean o) {
        // Replaces the account list with the reply and turns load-more off, since this request
        // takes no paging cursor; an empty reply leaves the current list on screen.
        List<MediaListBean.ListBean> list = o.getList();
        if (list != null && list.size() > 0) {
            mActivity.runOnUiThread(() -> {
                mMediaData.clear();
                mMediaData.addAll(list);
                mMediaAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(false);
            });
        }
        over();
    }

    @Override
    public void loadError(String message) {
        over();
    }

    @Override
    public void onClickAddFollow(int MediaID, int AddFollow, int tag) {
        if (getAccountInfo() == null) {
            ActivityUtils.routeLoginActivity(mActivity);
        } else {
            if (AddFollow == 0) {
                WorkerNumPresent.newInstance().subWeMedia(MediaID, mUid, mUserdesign, this, tag);
            } else if (AddFollow == 1) {
                WorkerNumPresent.newInstance().unSubWeMedia(MediaID, mUid, mUserdesign, tag, this);
            }
        }
    }

    /**
     * Runs on the main thread for each ReLoadMysubscribe event, including ones this fragment
     * posts, and redoes the first-page load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe bean) {
        initNet();
    }

    /**
     * 关注成功
     */
    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean o, int tag) {
        // Every ReLoadMysubscribe subscriber, this fragment included, reloads its list rather than
        // patching one row.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void addFollowMediaFail(String message, int tag) {

    }

    /**
     * 取关成功
     */
    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean o, int tag) {
        // Same reload path as a follow success.
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String message, int tag) {

    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout smartRefreshLayout) {
        // Load-more keeps the list and continues from its last article ID.
        getNetData(false);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout smartRefreshLayout) {
        // Refresh clears the list and restarts from the first page.
        getNetData(true);
    }
}
