/*
 * Binds comment rows in a sectioned list, where header items get their header text and then the
 * same comment body as ordinary items. setView loads the avatar with Glide and fills the name,
 * time, content and like count. It shows the quoted parent comment only when the item's parent ID
 * is non-zero.
 */
package com.android.tyrb.comment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.tyrb.R;
import com.android.tyrb.comment.bean.CommentListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentListBean.ListBean, BaseViewHolder> {
    /**
     * Following BaseSectionQuickAdapter, layoutResId inflates ordinary comment rows and
     * sectionHeadResId inflates header rows.
     */
    public CommentAdapter(int layoutResId, int sectionHeadResId, List<CommentListBean.ListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }


    @Override
    protected void convertHead(BaseViewHolder helper, CommentListBean.ListBean item) {
        helper.setText(R.id.text_head, item.header);
        setView(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ListBean item) {
        setView(helper, item);
    }


    private void setView(BaseViewHolder helper, CommentListBean.ListBean item) {
        ImageView mHead = helper.getView(R.id.image_head);
        // The default head icon shows while the avatar loads.
        Glide.with(mContext).load(item.getFaceUrl()).asBitmap()
                .placeholder(R.drawable.me_icon_head).into(mHead);
        helper.setText(R.id.text_name, item.getUserName())
                .setText(R.id.text_time, item.getCreateTime())
                .setText(R.id.text_content, item.getContent())
                .setText(R.id.text_great_count, String.valueOf(item.getCountPraise()));
        View mParentContentView = helper.getView(R.id.layout_parent_comment);
        // Visibility is set on every bind because rows are recycled; otherwise a row last used for
        // a reply would keep showing the parent block.
        mParentContentView.setVisibility(item.getParentID() == 0 ? View.GONE : View.VISIBLE);
        //父评论
        if (item.getParentID() != 0) {
            helper.setText(R.id.text_parent_name, item.getParentUserName())
                    .setText(R.id.text_parent_content, item.getParentContent());
        }
    }
}
