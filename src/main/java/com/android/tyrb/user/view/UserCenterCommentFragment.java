/*
 * Shows the signed-in user's own comments in a list, opens the commented item on tap, and lets the
 * user tag comments and delete them in one request. Loading starts in initNet with the account's
 * uid and runs again on pull-to-refresh and after a successful delete. Results come back through
 * the RefreshLoadMoreCallback methods, which rewrite the shared mData list that the adapter
 * displays. The host passes in a DeleteCommentListener, which this fragment drives to show or hide
 * the title bar edit button and the bottom bar, and to leave edit mode. Selection lives in each
 * item's delete tag, which deletComment reads to build the id string it sends.
 */
package com.android.tyrb.user.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseBean;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.present.ArticleDetailPresent;
import com.android.tyrb.user.adapter.MyCommentAdapter;
import com.android.tyrb.user.bean.MyCommentBean;
import com.android.tyrb.user.present.MyCommentPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * @Description: 评论
 */
public class UserCenterCommentFragment extends BaseFragment implements RefreshLoadMoreCallback<MyCommentBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyCommentAdapter mNewsAdapter;
    /**
     * Filled in place and never reassigned; the adapter was handed this same list in initView, so
     * every change here is followed by a notify call.
     */
    private ArrayList<MyCommentBean.ListBean> mData = new ArrayList<>();
    private MyCommentPresent mPresent;
    /**
     * Cached from the account in initNet and reused by refreshListenner; stays 0 while no account
     * is present.
     */
    private int uid;
    private DeleteCommentListener mListener;
    /**
     * Positions in mData of tagged items. deletComment rebuilds it on each call and empties it
     * while building the id string.
     */
    private ArrayList<Integer> mDeleArr = new ArrayList();
    /**
     * Second argument of every getMyCommentList call here; nothing in this class changes it from
     * 0.
     */
    private int rowNum = 0;

    /**
     * Returns the field itself, so callers see and can change the list the adapter shows.
     */
    public ArrayList<MyCommentBean.ListBean> getData() {
        return mData;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    /**
     * The listener is set on the instance and the bundle becomes the fragment arguments. Callers
     * are expected to pass a non-null listener, since onSuccess, showSelect and the selection path
     * call it without a check.
     */
    public static UserCenterCommentFragment newInstance(Bundle bundle, DeleteCommentListener mListener) {
        UserCenterCommentFragment userCenterCommentFragment = new UserCenterCommentFragment();
        userCenterCommentFragment.setDeleteCommentListener(mListener);
        userCenterCommentFragment.setArguments(bundle);
        return userCenterCommentFragment;
    }

    public void setDeleteCommentListener(DeleteCommentListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void initNet() {
        super.initNet();
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            uid = accountInfo.getUid();
            if (mPresent == null) {
                mPresent = new MyCommentPresent();
            }
            mPresent.getMyCommentList(uid, rowNum, true, this);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        mNewsAdapter = new MyCommentAdapter(R.layout.item_mycomment);
        mNewsAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Only pull-to-refresh stays active; load-more is switched off.
        refreshLayout.setEnableLoadMore(false);
        // In select mode a tap flips the item's delete tag and recounts selections for the bottom
        // bar. Otherwise type 1 opens the live detail screen and any other type first fetches the
        // article details.
        mNewsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            MyCommentBean.ListBean listBean = mData.get(position);
            if (mNewsAdapter.getShowSelect()) {
                listBean.setDeletTag(!listBean.isDeletTag());
                mNewsAdapter.notifyItemChanged(position);
                showBottomView();
            } else {
                int type = listBean.getType();  //0图文,1直播
                int articleID = listBean.getArticleID();
                if (type == 1) {
                    //跳转到视频播放页面
                    ActivityUtils.routeLiveDetailsActivity(mActivity, articleID);
                } else {
                    getArticleDetails(articleID);
                }
            }
        });

    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        //下拉刷新,重新请求数据
        mPresent.getMyCommentList(uid, rowNum, true, this);
    }

    @Override
    public void onSuccess(MyCommentBean bean) {
        List<MyCommentBean.ListBean> list = bean.getList();
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        mListener.showTitleBarEditButton(true);
        over();
    }

    @Override
    public void onFail(String error) {
        ToastUtils.showShort(mActivity, error);
        Loger.e("123", "列表加载错误---------" + error);
        mData.clear();
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMore(MyCommentBean bean) {
        List<MyCommentBean.ListBean> list = bean.getList();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void loadMoreFail(String error) {
        over();
    }

    /**
     * 没有评论时隐藏编辑按钮，否则切换选择模式
     */
    public void showSelect(boolean isShow) {
        // Does nothing before initView has created the adapter. With no comments it asks the host
        // to hide the edit button instead of entering select mode.
        if (mNewsAdapter != null) {
            if (mData.size() == 0) {
                mListener.showTitleBarEditButton(false);
            } else {
                mNewsAdapter.setShowSelect(isShow);
                mNewsAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Counts tagged items; for example, tags on 2 of 5 items give count 2 and
     * showBottomView(true).
     */
    private void showBottomView() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            boolean deletTag = mData.get(i).isDeletTag();
            if (deletTag) count++;

        }
        mListener.showBottomView(count > 0);
    }

    /**
     * Joins the comment ids of tagged items into one comma-separated string, signs it and sends a
     * single delete request. On a successful response it leaves edit mode and reloads the list
     * through initNet.
     */
    public void deletComment() {
        if (mNewsAdapter == null || mData == null || mData.size() == 0) {
            return;
        }
        mDeleArr.clear();
        for (MyCommentBean.ListBean listBean:
                mData) {
            if (listBean.isDeletTag()){
                int i = mData.indexOf(listBean);
                mDeleArr.add(i);
            }
        }
        // Checked after the positions are collected, so a signed-out user sends nothing.
        if (getAccountInfo() == null) {
            return;
        }
        StringBuilder ID_str = new StringBuilder();
        String uid = getAccountInfo().getUid()+"";
        int size = mDeleArr.size();
        if (size == 0) {
            ToastUtils.showShort(getContext(), "未选中删除评论");
            return;
        } else {
            // Walks positions from last to first, so ids come out in reverse list order: tags at
            // positions 1 and 3 with comment ids 10 and 30 give "30,10". Removing each index as it
            // is read leaves mDeleArr empty.
            for (int i = size - 1; i >= 0; i--) {
                int position = mDeleArr.get(i);
                if (ID_str.length() == 0) {
                    ID_str.append(mData.get(position).getCommentID());
                } else {
                    ID_str.append(",").append(mData.get(position).getCommentID());
                }
                mDeleArr.remove(i);
            }
        }
        // The sign is the encryption of the id string followed by the uid. If encryption throws,
        // the request is still sent with an empty sign.
        String sign = "";
        try {
            sign = AESCrypt.encrypt("YOUR_AES_KEY", ID_str.toString() + getAccountInfo().getUid());
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // Nothing is sent if initNet never created the presenter, which happens when no account
        // was present at load time.
        if (mPresent != null) {
            mPresent.delectMyComment(ID_str.toString(), getAccountInfo().getUid(), sign, 0, new RequestCallback<BaseBean>() {
                @Override
                public void onSuccess(BaseBean bean) {
                    // A response whose isSuccess is false gets no message; only onFail shows a
                    // toast.
                    if (bean.isSuccess()) {
                        mListener.changeViewStatus(false);
                        initNet();
                    }
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.showShort(mActivity, error);
                }
            });
        }

    }

    /**
     * Shows a progress dialog, fetches the detail and copies the fields needed for routing into a
     * new Article before handing it to ArticleRouteListener. The dialog is closed on every path.
     */
    private void getArticleDetails(int articleId) {
        showProgressDialog("正在获取文章信息...");
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        articleDetailPresent.getArticleDetail(articleId, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail bean) {
                // A fileID of 0 is treated as a missing or deleted article.
                if (bean.getFileID() == 0) {
                    ToastUtils.showShort(mActivity, "没有获取到稿件信息或稿件已经被删除!!");
                    cancelProgressDialog();
                    return;
                }
                final Article article = new Article();
                article.setFileID(bean.getFileID());
                article.setColumnID(bean.getColumnID());
                article.setAbstractX(bean.getAbstractX());
                article.setArticleType(bean.getArticleType());
                article.setCountDiscuss(bean.getCountDiscuss());
                article.setPic1(bean.getPic1());
                article.setPic2(bean.getPic2());
                article.setPic3(bean.getPic3());
                article.setTitle(bean.getTitle());
                // Closed before routing starts.
                cancelProgressDialog();
                new ArticleRouteListener(article).onClick(mActivity);
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(mActivity, "没有获取到稿件信息或稿件已经被删除!!");
                cancelProgressDialog();
            }
        });
    }

    /**
     * Implemented by the host screen so that its title bar and bottom bar follow this list's edit
     * state.
     */
    public interface DeleteCommentListener {

        /**
         * Receives true while at least one item is tagged for deletion.
         */
        void showBottomView(boolean isShow);

        /**
         * 显示 编辑 按钮,用于隐藏编辑按钮 true显示 false隐藏
         */
        void showTitleBarEditButton(boolean isShow);

        /**
         * Called with false after a successful delete so the host leaves edit mode.
         */
        void changeViewStatus(boolean isEdit);
    }
}
