/*
 * Lists media accounts for one tab of CategoryActivity, chosen by the bundle's tag: the user's
 * followed accounts, recommended accounts, or one catalog's accounts. A catalog with children gets
 * a left menu of child entries, and selecting one requests that child's accounts; each reply
 * replaces mData through loadData. Follow and unfollow go through WorkerNumPresent, and success
 * both reloads this page and posts ReLoadMysubscribe, which this page also answers by calling
 * initNet again. getBundle has to fill tag and mParentData before initNet runs.
 */
package com.android.tyrb.workenum.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.workenum.adapter.MediaListAdapter;
import com.android.tyrb.workenum.bean.CategoryBean;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.WorkerNumBaseBean;
import com.android.tyrb.workenum.inter.ClickAddFollowListener;
import com.android.tyrb.workenum.present.WorkerNumPresent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.DisplayUtil;

@BindEventBus
public class CategoryFragment extends BaseFragment implements WorkerNumPresent.LoadListener<MediaListBean>, ClickAddFollowListener, WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {
    private RecyclerView mRecyclerView;
    private MediaListAdapter mAdapter;
    private List<MediaListBean.ListBean> mData = new ArrayList<>();
    private LinearLayout mLinear;
    private View view1;
    private CategoryBean.ListBean mParentData;
    private int catalogID;

    /**
     * -1 when the bundle has no tag, as for catalog pages, which takes the catalog branch in
     * initNet.
     */
    private int tag;//0 我的关注, 1 推荐, 其他为分类
    private int mCurrentIndex = -1;

    public static CategoryFragment newInstance(Bundle bundle) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        tag = bundle.getInt("tag", -1);
        // Null for the two fixed tabs; the catalog branch of initNet dereferences it.
        mParentData = (CategoryBean.ListBean) bundle.getSerializable("data");
    }

    @Override
    protected void initNet() {
        super.getAccountInfo();
        if (tag == 0) {
            //我的关注
            WorkerNumPresent.newInstance().getMySubWeMedia(mUid, mUserdesign, this);
        } else if (tag == 1) {
            //推荐
            WorkerNumPresent.newInstance().getRecommendWeMedia(0, mUid, mUserdesign, this);
        } else {
            //正常
            catalogID = mParentData.getCatalogID();
            // With children, building the menu selects an entry, and that selection issues the
            // request; without children, the catalog's own accounts are requested directly.
            List<CategoryBean.ListBean.ChildrenBean> children = mParentData.getChildren();
            if (children != null && children.size() != 0) {
                mActivity.runOnUiThread(() -> {
                    initNormal(children);
                });
            } else {
                WorkerNumPresent.newInstance().getCategoryMedia(catalogID, mUid, mUserdesign, this);
            }
        }
    }

    /**
     * Index of the selected child entry; it outlives reloads, so each rebuild selects the same
     * entry again and refetches its accounts.
     */
    private int selectFirstLevemenuPostion = 0;

    private void initNormal(List<CategoryBean.ListBean.ChildrenBean> children) {
        // Emptied first because initNet, and so this method, runs again after every follow change
        // and reload event.
        mLinear.removeAllViews();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                CategoryBean.ListBean.ChildrenBean childrenBean = children.get(i);
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_workernum_firstlevel_menu, null);
                TextView mTextName = (TextView) mView.findViewById(R.id.content_text);
                mTextName.setText(childrenBean.getCatalogName());
                mView.setTag(i);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), 50.0F));
                mView.setLayoutParams(params1);
                mLinear.addView(mView);
                // Selecting during the build calls setSelect with true, which also requests that
                // child's accounts.
                if (i == selectFirstLevemenuPostion) {
                    setSelect(mView, childrenBean.getCatalogID(), true);
                } else {
                    setSelect(mView, childrenBean.getCatalogID(), false);
                }
                mView.setOnClickListener(v -> {
                    // The index stored as the row's tag at build time; every row is restyled, and
                    // the tapped one issues a new request even if it was already selected.
                    int position = (int) v.getTag();
                    for (int j = 0; j < mLinear.getChildCount(); j++) {
                        if (position == j) {
                            setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), true);
                        } else {
                            setSelect(mLinear.getChildAt(j), children.get(j).getCatalogID(), false);
                        }
                    }
                    selectFirstLevemenuPostion = position;
                });
            }
            // The left menu and view1 are shown only when there are children.
            mLeftMeneLayout.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        } else {
            mLeftMeneLayout.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }
    }

    private View mLeftMeneLayout;

    @Override
    protected void initView(View view) {
        mLeftMeneLayout = view.findViewById(R.id.scroll_left);
        view1 = view.findViewById(R.id.view_1);
        mLinear = (LinearLayout) view.findViewById(R.id.linear);
        mLinear.removeAllViews();
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        mAdapter = new MediaListAdapter(R.layout.item_workernum_message, this);
        mAdapter.setTag(tag);
        intRecyclerview(mRecyclerView);
        mAdapter.setNewData(mData);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Opens the account detail screen with the tapped entry's media ID under "media_id".
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //进入号主详情
            Intent intent = new Intent(getActivity(), MediaDetailsActivity.class);
            intent.putExtra("media_id", mData.get(position).getMediaID());
            startActivity(intent);
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_category;
    }

    /**
     * Styles a menu row as selected or not; each call with true also starts a request for catalog
     * id's accounts.
     */
    private void setSelect(View view, int id, boolean isSetSelect) {
        TextView mContentText = (TextView) view.findViewById(R.id.content_text);
        View view1 = view.findViewById(R.id.view);
        if (isSetSelect) {
            mContentText.setTextColor(getResources().getColor(R.color.black));
            view1.setBackgroundResource(R.color.red);
            WorkerNumPresent.newInstance().getCategoryMedia(id, mUid, mUserdesign, this);
        } else {
            mContentText.setTextColor(getResources().getColor(R.color.text_color_default));
            view1.setBackgroundResource(0);
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public void loadData(MediaListBean o) {
        // An empty reply clears the list here, so a child with no accounts shows the empty view;
        // the null check skips the refresh when no adapter exists yet.
        List<MediaListBean.ListBean> list = o.getList();
        mActivity.runOnUiThread(() -> {
            mData.clear();
            if (list != null && list.size() > 0) {
                mData.addAll(list);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadError(String message) {

    }

    /**
     * 关注
     */
    @Override
    public void onClickAddFollow(int MediaID, int AddFollow, int tag) {

        // State 0 follows and 1 unfollows; any other value does nothing, and a logged-out user is
        // sent to login instead.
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
     * 关注成功
     */
    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean o, int tag) {
        //重新获取数据
        initNet();
        // Other subscribers, such as AddFollowFragment, reload their lists on this event.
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
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
    }

    @Override
    public void unSubscribeFail(String message, int tag) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe bean) {
        // Rerunning initNet on a catalog page rebuilds its child menu and refetches the selected
        // child's accounts.
        initNet();
    }

}
