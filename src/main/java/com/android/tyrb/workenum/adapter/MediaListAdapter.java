/*
 * Binds media-account rows showing name, fan count, indented summary, avatar and a follow button.
 * Follow clicks go to the ClickAddFollowListener with the media ID, a subscription state and the
 * row's current position. The tag field changes how rows are shown. After setTag(0), every row
 * appears as followed and reports state 1. Any other tag uses each item's own subscription flag.
 */
package com.android.tyrb.workenum.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.inter.ClickAddFollowListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MediaListAdapter extends BaseQuickAdapter<MediaListBean.ListBean, BaseViewHolder> {
    private ClickAddFollowListener mListener;
    /**
     * Stays -1 until setTag is called; only the value 0 changes behaviour here.
     */
    private int tag=-1;
    public MediaListAdapter(int layoutResId, ClickAddFollowListener listener) {
        super(layoutResId);
        mListener=listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaListBean.ListBean item) {
        // The fan count is concatenated onto a String so that setText does not treat the int as a
        // resource ID.
        helper.setText(R.id.text_name,item.getMediaName())
                .setText(R.id.text_fansnum,""+item.getFansCount())
                .setText(R.id.text_summary,"    "+item.getShortDescription());
        TextView textView=(TextView)helper.getView(R.id.follow);
        ImageView imageView=(ImageView) helper.getView(R.id.image);
        // The position is read at click time, so it stays correct after rows are inserted or
        // removed above it.
        textView.setOnClickListener(v->{
            if(tag==0){
                // In tag-0 mode, state 1 is reported whatever the item's own flag says.
                mListener.onClickAddFollow(item.getMediaID(),1,helper.getLayoutPosition());
            }else{
                mListener.onClickAddFollow(item.getMediaID(),item.getIsSubscribed(),helper.getLayoutPosition());
            }
        });
        // DiskCacheStrategy.ALL caches both the source and the resized bitmap; the placeholder
        // shows until the avatar loads.
        Glide.with(mContext).load(item.getMediaFace()).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(imageView);

        // Selection, label and colour are set together on every bind because recycled holders keep
        // their previous state.
        if(tag==0){
            textView.setSelected(true);
            textView.setText("已关注");
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
        }else{
            if(item.getIsSubscribed()==1){
                textView.setSelected(true);
                textView.setText("已关注");
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            }else if(item.getIsSubscribed()==0){
                textView.setSelected(false);
                textView.setText("关注");
                textView.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }
    }

    public void setTag(int tag){
        this.tag=tag;
    }
}
