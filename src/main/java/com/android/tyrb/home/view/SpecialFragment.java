/*
 * Shows one special topic: a header view with the topic image, its description and a two-column
 * grid of groups, followed by a single flat list of rows. initNet asks GetSubColumnsPresent for
 * the topic's sub-columns. initViewData flattens each group into an Article_4 title row, up to
 * five articles and, when there are at least five, an Article_5 "more" row. mPositionData holds
 * the list index of each title row so that a grid tap can scroll to its group. It is rebuilt
 * whenever a "more" row inserts articles and shifts the list.
 */
package com.android.tyrb.home.view;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseFragment;
import com.android.tyrb.home.adapter.NewsAdapter;
import com.android.tyrb.home.adapter.SpecialGroupAdapter;
import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.Article_4;
import com.android.tyrb.home.bean.Article_5;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.SubColumns;
import com.android.tyrb.home.present.AllColumnPresentImp;
import com.android.tyrb.home.present.GetSubColumnsPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragment extends BaseFragment implements RequestCallback<SubColumns> {
    private NewsAdapter mNewsAdapter;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private GetSubColumnsPresent mPresent;
    private ArrayList<Article> mData = new ArrayList<>();
    /**
     * Grid data: one ColumnBean per group, in the same order as mPositionData.
     */
    private ArrayList<ColumnBean> mGroupData = new ArrayList<>();
    /**
     * Entry k is the index in mData of group k's Article_4 title row.
     */
    private ArrayList<Integer> mPositionData = new ArrayList<>();
    private ImageView mSpecailImage;
    private TextView mTextDescribe;
    private RecyclerView mGroupRecycle;
    private LinearLayout mTopView;
    private SpecialGroupAdapter mGroupAdapter;
    private int linkID;
    private int mCid;
    private int mPositon;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setRefreshAndLoadMoreListener(refreshLayout);
        // The header view is inflated only once and reused, so a refresh reattaches the same view
        // instead of creating another.
        if (mTopView == null) {
            mTopView = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.head_special, null);
        }
        mSpecailImage = mTopView.findViewById(R.id.image_head);
        mTextDescribe = mTopView.findViewById(R.id.text_describe);
        mGroupRecycle = mTopView.findViewById(R.id.recycler_head);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mGroupRecycle.setLayoutManager(gridLayoutManager);
        mGroupAdapter = new SpecialGroupAdapter(R.layout.item_special_group);
        mGroupAdapter.setNewData(mGroupData);
        mGroupRecycle.setAdapter(mGroupAdapter);
        mGroupAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Grid position k is also group k, because initViewData fills both lists in the same
            // loop.
            int articlePosition = mPositionData.get(position);
            mRecycler.scrollToPosition(articlePosition);
            Log.e("123", "--------position---" + position + "-----articlePosition----" + articlePosition);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) mRecycler.getLayoutManager();
            //跳出顶部View的高度 。+1表示跳出首条专题数据
            mLayoutManager.scrollToPositionWithOffset(articlePosition + 1, 0);
        });

        mNewsAdapter = new NewsAdapter(mData);
        // The listener receives the "more" row itself. That row's column id, row count and last
        // file id serve as the paging cursor for AllColumnPresentImp.
        mNewsAdapter.setSpecialLoadMoreListener((article, position) -> {
            new AllColumnPresentImp().
                    getArticleList(article.getColumnID(), "", article.getRowNum(), article.getLastFileid(), true, new RefreshLoadMoreCallback<AllColumnMessage>() {
                        @Override
                        public void loadMore(AllColumnMessage bean) {

                        }

                        @Override
                        public void loadMoreFail(String error) {
                        }

                        @Override
                        public void onSuccess(AllColumnMessage bean) {
                            ArrayList<Article> data = bean.getList();
                            // 最后一条文章id
                            int fileID = data.isEmpty() ? 0 : data.get(data.size() - 1).getFileID();
                            //找到小专题列表类型数据的index
                            int i = mData.indexOf(article);
                            // 在i 的位置上添加元素
                            mData.addAll(i, data);
                            // 更多专题 点击加载更多 替换掉外层node
                            if (article.getIntTag() == 1) {
                                // 移除 之前显示的5条新闻
                                for (int j = 1; j <= 5; j++) {
                                    // This removes the five preview articles, from the nearest one
                                    // upward. Example: title at 0, previews at 1–5, "more" at 6.
                                    // Twenty rows are inserted at 6–25 and "more" moves to 26,
                                    // then indexes 5, 4, 3, 2 and 1 are removed. The result is
                                    // title 0, new rows 1–20 and "more" at 21. Exactly five
                                    // previews exist because initViewData adds a tag-1 row only
                                    // after five articles.
                                    mData.remove(i - j);
                                }
                                article.setIntTag(0);
                            }
                            // A full page of 20 keeps the "more" row and stores the cursor, with
                            // rowNum set to the size of this batch; a shorter page removes the
                            // row.
                            if (data.size() >= 20) {
                                // 更新上次请求最后一条的id
                                article.setLastFileid(fileID);
                                // 更新下次请求id列表
                                article.setList(data);
                                // 设置本次已请求的条数总和
                                article.setRowNum(article.getList().size());
                            } else {
                                // 加载完隐藏
                                mData.remove(article);
                            }

                            mNewsAdapter.notifyDataSetChanged();
                            // Insertions and removals shift the title rows, so their indexes are
                            // recomputed.
                            getParentColumnIndex();
                        }

                        @Override
                        public void onFail(String error) {
                            ToastUtils.showShort(mActivity, error);

                            Loger.e("123", "-------------" + error);
                        }
                    });

        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        refreshLayout.setEnableLoadMore(false);
    }

    public static SpecialFragment newInstance(Bundle bundle) {
        //这里使用bundle 接受数据
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        Article mArticle = (Article) bundle.getSerializable("intent_article");
        // linkID is the id passed to every getSubColumns request.
        linkID = mArticle.getLinkID();
    }


    @Override
    protected void refreshListenner(SmartRefreshLayout refreshAndLoadMoreListener) {
        super.refreshListenner(refreshAndLoadMoreListener);
        // This depends on mPresent having been created in initNet. It passes 4 where initNet
        // passes 1.
        mPresent.getSubColumns(linkID, 4, "desc", this);
    }


    @Override
    protected void initNet() {
        if (mPresent == null) {
            mPresent = new GetSubColumnsPresent();
        }
        mPresent.getSubColumns(linkID, 1, "desc", this);
    }


    @Override
    public void onSuccess(SubColumns bean) {
        ColumnBean column = bean.getColumn();
        List<AllColumnMessage> list = bean.getList();
        initViewData(column, list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }


    @Override
    public void onFail(String error) {
        Loger.e("123", "列表加载错误---------" + error);
        // On failure the rows already shown are kept.
        over();
    }

    private void initViewData(ColumnBean bean, List<AllColumnMessage> list) {
        // All three lists are cleared together so that the indexes recorded below match the new
        // mData.
        mGroupData.clear();
        mPositionData.clear();
        mData.clear();
        //描述为空时隐藏掉
        if (TextUtils.isEmpty(bean.getDescription())) {
            mTextDescribe.setVisibility(View.GONE);
        } else {
            mTextDescribe.setVisibility(View.VISIBLE);
            mTextDescribe.setText(bean.getDescription());
        }
        // DiskCacheStrategy.ALL caches both the source and the resized image, and the placeholder
        // shows until loading ends.
        Glide.with(this)
                .load(bean.getImgUrl())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(mSpecailImage);
        for (int i = 0; i < list.size(); i++) {
            ColumnBean column = list.get(i).getColumn();
            //组装组头栏目数据集合
            mGroupData.add(column);
            ArrayList<Article> articles = list.get(i).getList();

            //组装组头 显示专题名字
            Article_4 article_4 = new Article_4();
            article_4.setColumnName(column.getColumnName());
            mData.add(article_4);

            //设置最大展示数 5
            if (articles.size() > 5) {
                mData.addAll(articles.subList(0, 5));
            } else {
                mData.addAll(articles);
            }

            //添加外层专题
            if (articles.size() >= 5) {
                Article_5 article_5 = new Article_5();
                article_5.setColumnID(column.getColumnID());
                // 外层专题: its "more" reloads the group from the start, replacing the 5 shown
                article_5.setIntTag(1);
                mData.add(article_5);
            }

            // 记录 组头数据的下标
            int i1 = mData.indexOf(article_4);
            mPositionData.add(i1);

        }
        // 如果有下拉刷新时候重新设置组头
        mGroupAdapter.notifyDataSetChanged();
        if (mNewsAdapter != null) {
            // Removing before adding keeps exactly one header when a refresh runs this again.
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);
            mNewsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 更新 记录组头数据的下标
     */
    private void getParentColumnIndex() {
        // Title rows are collected in list order, so the result lines up with the grid as long as
        // groups keep their order in mData.
        mPositionData.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof Article_4) {
                mPositionData.add(i);
            }
        }
    }

}
