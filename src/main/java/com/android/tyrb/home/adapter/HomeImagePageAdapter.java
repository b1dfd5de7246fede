/*
 * Pages through an article's pictures, one ImageView filling the pager per page, loaded by Glide.
 * Each page's view is also its pager key, so isViewFromObject compares identity and destroyItem
 * removes that same view. Taps go to the listener set with setOnItemClickListener, if one is set.
 */
package com.android.tyrb.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.tyrb.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集页的图片适配器，每页一张图
 */
public class HomeImagePageAdapter extends PagerAdapter {

    private Context mContext;
    private List<ArticleDetail.ImagesBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public HomeImagePageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it show up in the count.
     */
    public void setData(List<ArticleDetail.ImagesBean> data) {
        this.mData = data;
    }

    public List<ArticleDetail.ImagesBean> getData() {
        return mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ArticleDetail.ImagesBean item = mData.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ALL strategy stores both the source and the resized image on disk, so paging back
        // can load from disk.
        Glide.with(mContext).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        // The listener field is read on each tap, so one set after the page exists still gets the
        // click; item and position are fixed when the page is built.
        imageView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item, position);
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDetail.ImagesBean item, int position);
    }
}
