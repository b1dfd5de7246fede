/*
 * Binds one Article into a special-topic banner page. The image is resized to the full screen
 * width, with a height worked out from a ratio stored as a string resource. Glide then fills the
 * image, and the article title is set on the text view.
 */
package com.android.tyrb.home.viewholder;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhpan.bannerview.holder.ViewHolder;
import com.zhpan.bannerview.provider.ViewStyleSetter;

public class SpecialBannerViewholder implements ViewHolder<Article> {

    @Override
    public int getLayoutId() {
        return R.layout.item_home_special_banner;
    }

    @Override
    public void onBind(View itemView, Article data, int position, int size) {
        /*
         *   onBind：data 是数据集合中的单个数据实体
         * */
        ImageView imageView = itemView.findViewById(R.id.banner_image);

        //按屏幕宽度和配置的宽高比设置图片尺寸
        float mImageRadio = Float.valueOf(itemView.getContext().getResources().getString(R.string.radio_3_68));
        // The item view's context is cast to Activity, so this holder must be inflated with an
        // Activity context. The ratio resource read just above must parse as a float, or
        // Float.valueOf throws.
        int screenWidth = MultipleImageItemUtils.getScreenWidth((Activity) itemView.getContext());
        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(screenWidth, mImageRadio);
        // The width is the whole screen width and the height comes from MultipleImageItemUtils
        // using that width and the ratio, so the image size follows the device width.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(screenWidth, imageViewHeight);
        imageView.setLayoutParams(params1);

        Glide.with(itemView.getContext())
                .load(data.getPic1())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.new_list_nomal_item_image_big)
                .into(imageView);

        TextView mTitle = itemView.findViewById(R.id.text_title);
        mTitle.setText(data.getTitle());
    }

    //圆角
    public void setRoundCorner(int radius, View view) {
        // Rounds the given view's corners through ViewStyleSetter on API 21 and above; on older
        // devices it does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewStyleSetter viewStyleSetter = new ViewStyleSetter(view);
            viewStyleSetter.setRoundRect(radius);
        }

    }


}
