/*
 * Binds one Article into a top-banner page: it sets the title, rounds the corners of both the
 * content frame and the image, and loads the article's first picture into the image with Glide.
 */
package com.android.tyrb.home.viewholder;

import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.provider.ViewStyleSetter;

public class HomeTopBannerViewholder implements ViewHolder<Article> {

    public HomeTopBannerViewholder() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_top_banner;
    }

    @Override
    public void onBind(final View itemView, Article data, int position, int size) {
        /*
        *   onBind：data 是数据集合中的单个数据实体
        * */
        FrameLayout mContent = itemView.findViewById(R.id.layout_content);
        TextView mTextTitle = itemView.findViewById(R.id.text_title);

        mTextTitle.setText(data.getTitle());
        ImageView imageView = itemView.findViewById(R.id.banner_image);
        // The frame and the image get the same radius of 30, so the picture's corners line up with
        // its container.
        setRoundCorner(30, mContent);

        setRoundCorner(30, imageView);

        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk,
        // dontAnimate skips the fade-in, and the placeholder shows until the picture arrives.
        Glide.with(itemView.getContext())
                .load(data.getPic1())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(imageView);
    }

    //圆角
    public void setRoundCorner(int radius, View view) {
        // Below API 21 nothing is applied and both views keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter viewStyleSetter = new ViewStyleSetter(view);
            viewStyleSetter.setRoundRect(radius);
        }

    }
}
