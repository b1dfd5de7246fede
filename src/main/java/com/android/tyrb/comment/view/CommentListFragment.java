/*
 * Shows an article's comments as one list: a "最热评论" hot section above "最新评论" newest sections, with
 * pull-to-refresh and paged load-more. initNet clears the list and requests the hot comments.
 * Whether that request succeeds or fails, it then asks for the first newest page, with this
 * fragment as the callback for the pages. Every section is appended to mData, which backs the
 * adapter. rowNum counts the newest comments loaded, which sets the next page request and the
 * load-more switch.
 */
package com.android.tyrb.comment.view;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.comment.adapter.CommentAdapter;
import com.android.tyrb.comment.base.CommentBaseFragment;
import com.android.tyrb.comment.bean.CommentListBean;
import com.android.tyrb.comment.present.CommentPresent;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class CommentListFragment extends CommentBaseFragment implements RefreshLoadMoreCallback<CommentListBean> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * Static, so all fragments share it, and each newInstance call replaces the callback used by
     * every existing instance.
     */
    private static CommentItemClickCallback mCallback;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CommentAdapter mAdapter;
    private int lastFileID = 0;
    private int rowNum = 0;
    private ArrayList<CommentListBean.ListBean> mData = new ArrayList<>();
    private ArrayList<CommentListBean.ListBean> mHotData = new ArrayList<>();
    private ArrayList<CommentListBean.ListBean> mNewData = new ArrayList<>();
    private CommentPresent mPresent;

    public static CommentListFragment newInstance(Bundle args, CommentItemClickCallback callback) {
        CommentListFragment fragment = new CommentListFragment();
        fragment.setArguments(args);
        mCallback = callback;
        return fragment;
    }

    private Article mArticle;

    @Override
    protected void getBundle(Bundle arguments) {
        mArticle = (Article) arguments.getSerializable("intent_article");
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // The adapter gets mData itself, so rows appended to mData appear after
        // notifyDataSetChanged without a new adapter.
        mAdapter = new CommentAdapter(R.layout.item_comment, R.layout.head_comment_list, mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Loger.e("123", "点击条目的 ");

            CommentListBean.ListBean listBean = mData.get(position);
            int userID = listBean.getUserID();
            int commentID = listBean.getCommentID();
            String userName = listBean.getUserName();
            mCallback.clickComment(commentID, userName);
            Loger.e("123", "点击条目的 userid------------" + userID + "----------userName-------" + userName);

        });
    }

    @Override
    public int getArticleType() {
        return 0;
    }

    @Override
    protected void initNet() {
        // Clearing first makes a refresh replace the list rather than append to it. rowNum returns
        // to 0 for the first newest page.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        rowNum = 0;
        if (mPresent == null) {
            mPresent = new CommentPresent();
        }
        mPresent.getHotCommentList(mArticle.getFileID(), 0, new RequestCallback<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                List<CommentListBean.ListBean> list = bean.getList();
                if (list != null) {
                    setListTitle(list,"最热评论");
                }
                // The newest page is requested only after the hot rows have been appended, so hot
                // comments sit above newest ones in mData.
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);

            }

            @Override
            public void onFail(String message) {
                // A failed hot request still loads the newest comments, so the list shows with no
                // hot section.
                mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, true, CommentListFragment.this);
            }
        });
    }
    /**
     * Marks only the first item as a header but stamps the title on all of them. For a 3-item
     * list, isHeader becomes true, false, false. The beans are changed in place, then appended.
     */
    private void setListTitle(List<CommentListBean.ListBean> list,String title) {
        for (int i = 0; i < list.size(); i++) {
            CommentListBean.ListBean listBean = list.get(i);
            listBean.isHeader = i==0;
            listBean.header=title;
        }
        mData.addAll(list);

    }
    @Override
    public void loadMore(CommentListBean bean) {

        List<CommentListBean.ListBean> list = bean.getList();
        // An empty or null page leaves rowNum and the load-more switch unchanged, but it still
        // notifies the adapter and calls over().
        if (list != null && list.size() > 0) {
            setListTitle(list,"最新评论");

            // rowNum grows with each page. After a first page of 20 and a second of 7, it is 27,
            // which turns load-more off.
            rowNum = rowNum + list.size();
            setLoadMoreEnable(rowNum);
        }
        mAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onSuccess(CommentListBean bean) {
        List<CommentListBean.ListBean> list = bean.getList();
        if (list != null && list.size() > 0) {
            setListTitle(list,"最新评论");

            // This is assignment rather than addition, because initNet has just reset rowNum to 0.
            rowNum = list.size();
            setLoadMoreEnable(rowNum);
        }
        mAdapter.notifyDataSetChanged();
        over();
    }

    @Override
    public void onFail(String message) {
        // mData keeps whatever the hot request added, so a failed first page still shows the hot
        // section.
        over();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.UpdateNewsCommentList event) {
        Loger.e("123", "收到更新界面的消息--------------");

        initNet();
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        initNet();
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.loadMoreListener(refreshAndLoadMoreListener);
        // Sends rowNum, the count of newest comments loaded so far, as rowNumber.
        mPresent.getCommentList(mArticle.getFileID(), 0, lastFileID, rowNum, false, this);
    }

    // A full page holds 20 comments; a partial page means there is nothing more to load
    private void setLoadMoreEnable(int rowNum) {
        // For example, a total of 40 keeps load-more on, while 27 turns it off. Any total that is
        // a multiple of 20 leaves it on.
        if (rowNum % 20 == 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadMoreFail(String message) {
        over();
    }


}
