/*
 * Lists the media accounts the signed-in user follows and lets the user follow or unfollow from
 * each row. Loading goes through WorkerNumPresent.getMySubWeMedia with this fragment as the
 * listener. Results are applied on the UI thread through runOnUiThread, and each result ends with
 * over(). The adapter reports follow button taps to onClickAddFollow, which subscribes or
 * unsubscribes based on the row's state. After a successful change it reloads the list through
 * initNet and posts a ReLoadMysubscribe event. Tapping a row opens MediaDetailsActivity for that
 * row's media id.
 */
package com.android.tyrb.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.workenum.adapter.MediaListAdapter;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.android.tyrb.workenum.inter.ClickAddFollowListener;
import com.android.tyrb.workenum.present.WorkerNumPresent;
import com.android.tyrb.workenum.view.MediaDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySubScribeFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MediaListAdapter mAdapter;
    private List<MediaListBean.ListBean> mData = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // The fragment itself receives follow button taps as the adapter's ClickAddFollowListener.
        mAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mAdapter.setTag(0);
        mAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecycler);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            // position indexes mData directly, since the adapter was given the same list instance
            // in setNewData.
            intent.putExtra("media_id", mData.get(position).getMediaID());
            startActivity(intent);
        });
        mRecycler.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        refreshLayout.setEnableLoadMore(true);
    }

    public static MySubScribeFragment newInstance(Bundle args) {
        MySubScribeFragment fragment = new MySubScribeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void getBundle(Bundle arguments) {
        super.getBundle(arguments);
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        // A refresh asks for the whole list again; no offset or page size is passed.
        WorkerNumPresent.newInstance().getMySubWeMedia(mUid,mUserdesign,this);
    }

    @Override
    protected void initNet() {
        // Without account info, the login screen opens, the host activity closes and nothing is
        // requested.
        if (getAccountInfo()==null){
            ActivityUtils.routeLoginActivity(mActivity);
            mActivity.finish();
            return;
        }
        WorkerNumPresent.newInstance().getMySubWeMedia(mUid,mUserdesign,this);
    }

    //加载订阅列表
    @Override
    public void loadData(MediaListBean bean) {
        List<MediaListBean.ListBean> list = bean.getList();
        // Updates go through runOnUiThread because this listener may be called off the main
        // thread. A null or empty list leaves mData cleared, so the adapter's empty view shows.
        mActivity.runOnUiThread(() -> {
            mData.clear();
            if (list != null && list.size() > 0)
                mData.addAll(list);
            mAdapter.notifyDataSetChanged();
            over();
        });
    }

    @Override
    public void loadError(String e) {
        // On error, the rows already shown stay in place and only the refresh state is ended.
        mActivity.runOnUiThread(() -> over());
    }


    //订阅、退订
    @Override
    public void onClickAddFollow(int mediaID, int state, int position) {
        // Unlike initNet, a missing account here opens the login screen without closing the
        // activity.
        if (getAccountInfo()==null){
            ActivityUtils.routeLoginActivity(mActivity);
        }else {
            // State 0 subscribes, state 1 unsubscribes, and any other value does nothing. The
            // failure callbacks are empty, so a failed request leaves the list unchanged.
            if (state==0)//未订阅，点击订阅
                WorkerNumPresent.newInstance().subWeMedia(mediaID, mUid, mUserdesign, new WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>() {
                    @Override
                    public void addFollowMediaSuccess(WorkerNumBaseBean bean, int position) {
                        // A success fetches the list again through initNet, which also repeats the
                        // login check. The posted event tells EventBus subscribers to reload their
                        // subscription data.
                        initNet();
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    }

                    @Override
                    public void addFollowMediaFail(String e, int position) {

                    }
                },position);
            else if (state==1)//已订阅，点击退订
                WorkerNumPresent.newInstance().unSubWeMedia(mediaID, mUid, mUserdesign, position, new WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean>() {
                    @Override
                    public void unSubscribeSuccess(WorkerNumBaseBean bean, int position) {
                        initNet();
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                    }

                    @Override
                    public void unSubscribeFail(String e, int position) {

                    }
                });
        }
    }
}
