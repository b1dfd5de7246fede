/*
 * Fills one row of a list of the user's comments from a MyCommentBean.ListBean: avatar, name,
 * relative time, comment text, an optional quoted-topic line and a selection icon. One
 * isShowSelect flag, shared by all rows, decides whether the selection icons are visible, while
 * each item's own delete tag picks the checked or unchecked drawable. Because convert reads the
 * flag at bind time, a change through setShowSelect only shows once the rows are bound again.
 */
package com.android.tyrb.user.adapter;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.user.bean.MyCommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DateUtils;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.ListBean, BaseViewHolder> {
    /**
     * Adapter-wide rather than per item; read on every convert call.
     */
    private boolean isShowSelect = false;

    public MyCommentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public boolean getShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean.ListBean item) {
        ImageView mImageUser = helper.getView(R.id.image_user);//用户头像
        TextView mTextUserName = helper.getView(R.id.text_name);//用户名称
        TextView mTextTime = helper.getView(R.id.text_time);//评论时间
        TextView mTextCommentContent = helper.getView(R.id.text_comment_content);//用户评论的内容
        TextView mTextArticleContent = helper.getView(R.id.text_article_content);//该条原文的内容
        ImageView mImageSelect = helper.getView(R.id.imag_select);//选择

        // The placeholder drawable stays in the avatar view until the face URL has loaded.
        Glide.with(mContext)
                .load(item.getFaceUrl())
                .asBitmap()
                .placeholder(R.drawable.comment_user_head_icon)
                .into(mImageUser);
        mTextUserName.setText(item.getUserName());
        mTextTime.setText(DateUtils.transRelativeTime(item.getCreateTime()));
        mTextCommentContent.setText(item.getContent());

        // The topic line is hidden when the topic is null or empty; otherwise the prefix string
        // resource is put directly before the topic, so prefix P and topic T show as PT.
        if (!TextUtils.isEmpty(item.getTopic())) {
            mTextArticleContent.setVisibility(View.VISIBLE);
            mTextArticleContent.setText(String.format("%s%s", mContext.getResources().getString(R.string.setting_yuanwen), item.getTopic()));
        } else {
            mTextArticleContent.setVisibility(View.GONE);
        }

        // Visibility and drawable are both set on every bind, since a recycled row would otherwise
        // keep the previous item's state.
        mImageSelect.setVisibility(isShowSelect ? View.VISIBLE : View.GONE);
        if (item.isDeletTag()) {
            mImageSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_select));
        } else {
            mImageSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_no_select));
        }
    }
}
