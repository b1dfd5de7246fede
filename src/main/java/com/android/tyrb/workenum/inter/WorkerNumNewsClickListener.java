/*
 * Opens the news detail screen when a list item is tapped: the tapped position indexes the list
 * given at construction, and that entry's article ID goes into the "news_data" extra.
 */
package com.android.tyrb.workenum.inter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.tyrb.workenum.bean.MediaNewsListBean;
import com.android.tyrb.workenum.view.WorkerNumNewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @content 点击详情
 */
public class WorkerNumNewsClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Holds the caller's list object itself, so later clears and appends by the caller are seen at
     * click time.
     */
    private List<MediaNewsListBean.ListBean> mData;
    private Activity mContext;

    public WorkerNumNewsClickListener(List<MediaNewsListBean.ListBean> data, Activity context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, WorkerNumNewsDetailsActivity.class);
        intent.putExtra("news_data", mData.get(position).getArticleID());
        mContext.startActivity(intent);
    }
}
