/*
 * Renders article rows in one of two layouts chosen at construction. Type 0 shows a single image
 * with the title and column name. Any other type shows up to three pictures, an author avatar, the
 * title, the creator, the publish time and the praise count. In that second layout, taps on the
 * like area go to the PraiseClickListener. Item taps are wired separately through setData.
 */
package com.android.tyrb.greenhouse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tyrb.R;
import com.android.tyrb.greenhouse.listener.PraiseClickListener;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.utils.DateUtils;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.DisplayUtil;

public class GreenHouseAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    /**
     * Passed only to NewsAdapterClickListener; the rows themselves come from the base adapter's
     * own data, not from this list.
     */
    private ArrayList<Article> mData;
    private PraiseClickListener mListener;
    //0为单图片，1为三图片
    private int mType = 0;

    public GreenHouseAdapter(int layoutResId, int type, PraiseClickListener listener) {
        super(layoutResId);
        mType = type;
        mListener = listener;
    }

    /**
     * Item taps open nothing until this is called; the click listener resolves positions against
     * this list.
     */
    public void setData(ArrayList<Article> data) {
        mData = data;
        setOnItemClickListener(new NewsAdapterClickListener(mData));
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        // Captured at bind time and handed to the praise callback together with the item.
        int position = helper.getLayoutPosition();
        if (mType == 0) {
            String pic1 = item.getPic1();
            item.getPic2();
            item.getPic3();
            ImageView image1 = helper.getView(R.id.image_1);
            // The single-image layout uses a fixed ratio of 1, while the three-image layout reads
            // its ratio from a string resource.
            float mImageRadio = Float.valueOf("1");
            // The cast requires mContext to be an Activity; any other context throws
            // ClassCastException.
            int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 2, 20);
            int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, mImageRadio);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
            image1.setLayoutParams(params1);
            Glide.with(mContext)
                    .load(pic1)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image1);
            helper.setText(R.id.text_title, item.getTitle())
                    .setText(R.id.text_name, item.getColumnName());
        } else {
            String pic1 = item.getPic1();
            String pic2 = item.getPic2();
            String pic3 = item.getPic3();
            ImageView image1 = helper.getView(R.id.image_1);
            ImageView image2 = helper.getView(R.id.image_2);
            ImageView image3 = helper.getView(R.id.image_3);
            float mImageRadio = Float.valueOf(mContext.getResources().getString(R.string.leftImageShowNormalRatio));
            int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
            int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, mImageRadio);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageViewWidth, imageViewHeight);
            // One params object is shared by all three slots, so they get the same size and the
            // same 5dp right margin.
            params1.rightMargin = DisplayUtil.dip2px(mContext, 5);

            // An empty or null picture hides its slot, so rows with fewer pictures collapse. The
            // VISIBLE branch is needed because a recycled view may have been hidden for an earlier
            // row.
            if (TextUtils.isEmpty(pic1)) {
                image1.setVisibility(View.GONE);
            } else {
                image1.setVisibility(View.VISIBLE);
                image1.setLayoutParams(params1);
                Glide.with(mContext)
                        .load(pic1)
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(image1);
            }

            if (TextUtils.isEmpty(pic2)) {
                image2.setVisibility(View.GONE);
            } else {
                image2.setVisibility(View.VISIBLE);
                image2.setLayoutParams(params1);
                Glide.with(mContext)
                        .load(pic2)
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(image2);
            }

            if (TextUtils.isEmpty(pic3)) {
                image3.setVisibility(View.GONE);
            } else {
                image3.setVisibility(View.VISIBLE);
                image3.setLayoutParams(params1);
                Glide.with(mContext)
                        .load(pic3)
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(image3);
            }

            ImageView mHeadImage = helper.getView(R.id.image);
            // The avatar URL is built from the author ID, so each author gets a separate Glide
            // cache entry.
            String url = "http://api.news.example/api/userFace?uid="+item.getAuthorID();
            Glide.with(mContext)
                    .load(url)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_user_head)
                    .into(mHeadImage);
            // The praise count is concatenated with "" so that setText receives a String; an int
            // would be treated as a resource ID.
            helper.setText(R.id.text_title, item.getTitle())
                    .setText(R.id.text_name, item.getCreateUser())
                    .setText(R.id.text_time, DateUtils.format_normal(item.getPublishTime()))
                    .setText(R.id.text_likenum, item.getCountPraise() + "");
            //点赞事件
            View mClickLikLayout = helper.getView(R.id.layout_like);
            // The listener is re-set on every bind so that it carries this row's position and
            // item. mListener must be non-null when the like area is tapped.
            mClickLikLayout.setOnClickListener(v->
            {
                mListener.praiseClick(position, item);
            });
        }
    }

}
