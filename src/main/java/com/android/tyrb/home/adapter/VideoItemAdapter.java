/*
 * Binds Article items to a video card. It sizes the image from the screen via
 * MultipleImageItemUtils and a ratio read from a string resource, gives the content layout that
 * same width with 5 dp side margins, loads pic1 through Glide, and fills in the title and
 * formatted publish time. Sizes are recomputed and reapplied on each bind, so a recycled holder
 * gets fresh values rather than keeping old ones. The context must be an Activity, because it is
 * cast to one for the width and margin calculations.
 */
package com.android.tyrb.home.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.DateUtils;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DisplayUtil;

/**
 * detail : 定制视频显示
 */

public class VideoItemAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public VideoItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        RelativeLayout mContentLayout;
        ImageView mImageview;

        mContentLayout = helper.getView(R.id.layout_item_video);
        mImageview = helper.getView(R.id.image_content);

        //调整高度
        float mImageRadio = Float.valueOf(mContext.getResources().getString(R.string.radio_2_4));
        int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 1, 30);
        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, mImageRadio);
        //刷新时重置图片宽高
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageViewWidth, imageViewHeight);
        mImageview.setLayoutParams(imageParams);

        // Width matches the image while height wraps the content, so the card is exactly as wide
        // as its picture.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                imageViewWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtil.dip2px((Activity) mContext, 5);
        params.rightMargin = DisplayUtil.dip2px((Activity) mContext, 5);
        mContentLayout.setLayoutParams(params);

        // ALL disk caching keeps both the source and the transformed image, and the placeholder is
        // shown while pic1 loads.
        Glide.with(mContext)
                .load(item.getPic1())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(mImageview);

        TextView mTextTitle = helper.getView(R.id.text_title);
        TextView mTextTime = helper.getView(R.id.text_time);

        mTextTitle.setText(item.getTitle());
        mTextTime.setText(DateUtils.format_normal(item.getPublishTime()));
    }
}
