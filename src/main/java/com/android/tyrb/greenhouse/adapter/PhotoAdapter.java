/*
 * Shows a list of picked photos. Each entry with an image URL loads that image and shows its close
 * button. An entry with an empty URL shows the add icon inset by 80dp on each side, with the close
 * button hidden. Taps on the close button report the row position to ClickCloseListener.
 */
package com.android.tyrb.greenhouse.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.tyrb.R;
import com.android.tyrb.greenhouse.bean.PhotoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DisplayUtil;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public ClickCloseListener mListener;

    public PhotoAdapter(int layoutResId, ClickCloseListener listener) {
        super(layoutResId);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        View mClose = helper.getView(R.id.layout_close);
        ImageView image = helper.getView(R.id.image_photo);
        int position = helper.getLayoutPosition();
        if (!TextUtils.isEmpty(item.getImageurl())) {
            // Clears any padding left from a recycled add-icon cell.
            image.setPadding(0, 0, 0, 0);
            Glide.with(mContext)
                    .load(item.getImageurl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image);
            mClose.setVisibility(View.VISIBLE);
        } else {
            // 80dp is converted to pixels so the add icon is inset equally on all four sides.
            int dp = DisplayUtil.dip2px(mContext, 80);
            image.setPadding(dp, dp, dp, dp);
            Glide.with(mContext)
                    .load(R.drawable.icon_add)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                    .into(image);
            mClose.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden, and it reports the position
        // captured at bind time.
        mClose.setOnClickListener(v ->
                mListener.click(position));
    }

    public interface ClickCloseListener {
        void click(int position);
    }
}
