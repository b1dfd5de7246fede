/*
 * Binds a mixed feed in which type 0 items are articles and type 1 items are recommendation
 * strips. An article shows an author header, publish time, share/comment/like counts, a follow
 * button and a 0-, 1- or 3-image layout. A type 1 item, expected to be a WeMediaRecommendBean,
 * shows a horizontal row of media icons. Header and avatar clicks open MediaDetailsActivity, icon
 * and "more" clicks go through ActivityUtils, and follow clicks go to the ClickAddFollowListener.
 * setMediaID supplies the ID used by the "more" link.
 */
package com.android.tyrb.workenum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.android.tyrb.workenum.bean.MediaListBean;
import com.android.tyrb.workenum.bean.MediaNewsListBean;
import com.android.tyrb.workenum.bean.WeMediaRecommendBean;
import com.android.tyrb.workenum.inter.ClickAddFollowListener;
import com.android.tyrb.workenum.view.AddFollowFragment;
import com.android.tyrb.workenum.view.MediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.DisplayUtil;

public class MediaNewsListAdapter extends BaseMultiItemQuickAdapter<MediaNewsListBean.ListBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Read only by the recommendation row's "more" button, and 0 until setMediaID is called.
     */
    private int mediaID;
    private ClickAddFollowListener mListener;
    public MediaNewsListAdapter(List<MediaNewsListBean.ListBean> data,Activity activity, ClickAddFollowListener listener) {
        super(data);
        // Item getItemType values must match these keys; convert switches on the same 0 and 1.
        addItemType(0,R.layout.item_workernum_news);
        addItemType(1,R.layout.item_layout_recommend);
        this.activity=activity;
        mListener=listener;
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaNewsListBean.ListBean item) {
          switch (item.getItemType()){
              case 0:
                  setNormalView(helper,item);
                  break;
              case 1:
                  setRecommendItem(helper,item);
                  break;
              default:
                  break;
          }
    }

    private void setRecommendItem(BaseViewHolder helper, MediaNewsListBean.ListBean item) {
        // Items of item type 1 that are not WeMediaRecommendBean leave the row's views as they
        // were last bound.
        if(item instanceof WeMediaRecommendBean){
            helper.getView(R.id.more).setOnClickListener(v->{
                // mediaID is read when the button is clicked, so a later setMediaID also affects
                // rows already on screen.
                ActivityUtils.routeCategoryActivity(mContext,mediaID);
            });
            LinearLayout linearLayout=(LinearLayout) helper.getView(R.id.linearlayout);
            WeMediaRecommendBean bean=(WeMediaRecommendBean)item;
            List<MediaListBean.ListBean> data = bean.getData();
            if(data!=null){
                // Old icons are removed before re-adding because recycled holders keep their
                // children; for example, 4 media give 4 icons on every rebind, not 8. When data is
                // null, the previous icons stay.
                linearLayout.removeAllViews();
                for(int i=0;i<data.size();i++){
                    MediaListBean.ListBean listBean = data.get(i);
                    // Inflating with a null parent drops the root's layout_ attributes, so the
                    // LinearLayout applies its default params.
                    View mView= LayoutInflater.from(mContext).inflate(R.layout.item_environment_icon_item, null);
                    ImageView mImage=(ImageView) mView.findViewById(R.id.media_icon);
                    TextView mName=(TextView) mView.findViewById(R.id.media_name);
                    Glide.with(mContext).load(listBean.getMediaFace()).asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mImage);
                    mName.setText(listBean.getMediaName());
                    linearLayout.addView(mView);
                    // listBean is a fresh variable on each iteration, so every icon opens its own
                    // media.
                    mView.setOnClickListener(v->{
                        ActivityUtils.routeMediaDetailsActivity(mContext,listBean.getMediaID());
                    });
                }
            }
        }
    }

    private void setNormalView(BaseViewHolder helper, MediaNewsListBean.ListBean item) {
        // The publish time is parsed to a Date and then formatted through DateUtils. The counts
        // are concatenated onto strings so setText does not read them as resource IDs.
        helper.setText(R.id.text_name,item.getMediaName())
                .setText(R.id.text_time, DateUtils.format_1(DateUtils.getDate(item.getPublishTime())))
                .setText(R.id.text_summary,item.getShortDescription())
                .setText(R.id.text_content,item.getTitle())
                .setText(R.id.text_share,""+item.getShareCount())
                .setText(R.id.text_comment,""+item.getCommentCount())
                .setText(R.id.text_like,""+item.getPraiseCount());
        // The header and the avatar both open the detail screen, passing the item's media ID as
        // "media_id".
        helper.getView(R.id.title_layout).setOnClickListener(v->{
            Intent intent=new Intent(mContext, MediaDetailsActivity.class);
            intent.putExtra("media_id", item.getMediaID());
            mContext.startActivity(intent);
        });
        ImageView mImageview=(ImageView) helper.getView(R.id.image);
        Glide.with(activity).load(item.getMediaFace()).asBitmap().
                diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mImageview);
        mImageview.setOnClickListener(v->{
            Intent intent=new Intent(mContext, MediaDetailsActivity.class);
            intent.putExtra("media_id", item.getMediaID());
            mContext.startActivity(intent);
        });
        TextView mFollow=(TextView) helper.getView(R.id.follow);
        // The listener receives the item's current subscription flag and the layout position at
        // click time.
        mFollow.setOnClickListener(v-> mListener.onClickAddFollow(item.getMediaID(),item.getIsSubscribed(),helper.getLayoutPosition()));
        // The button is hidden on the detail screen and in the follow list; its click handler is
        // still attached.
        if((activity instanceof MediaDetailsActivity)||(mListener instanceof AddFollowFragment)){
            mFollow.setVisibility(View.GONE);
        }else{
            mFollow.setVisibility(View.VISIBLE);
        }
        // Only flag values 1 and 0 restyle the button, matching the label and colour to the
        // selected state.
        if(item.getIsSubscribed()==1){
            mFollow.setSelected(true);
            mFollow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            mFollow.setText("已关注");
        }else if(item.getIsSubscribed()==0){
            mFollow.setSelected(false);
            mFollow.setTextColor(mContext.getResources().getColor(R.color.red));
            mFollow.setText("关注");
        }

        ImageView mImageview_0 = (ImageView) helper.getView(R.id.image_0);
        ImageView mImageView_1 = (ImageView) helper.getView(R.id.image_1);
        ImageView mImageView_2 = (ImageView) helper.getView(R.id.image_2);
        ImageView mImageView_3 = (ImageView) helper.getView(R.id.image_3);
        View mThreeImageContent = (View) helper.getView(R.id.linear_imagecontent);
        // article type 0/1: normal articles, layout depends on picture count; 2: single cover image
        switch (item.getArticleType()) {
            case 0:
            case 1:
                if (item.getPicStatus() == 0) {
                    mImageview_0.setVisibility(View.GONE);
                    mThreeImageContent.setVisibility(View.GONE);
                } else if (item.getPicStatus() == 1) {
                    mImageview_0.setVisibility(View.VISIBLE);
                    mThreeImageContent.setVisibility(View.GONE);
                    Glide.with(activity).
                            load(item.getTitlePic1()).
                            asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.new_list_nomal_item_image).
                            into(mImageview_0);

                } else if (item.getPicStatus() == 3) {
                    mImageview_0.setVisibility(View.GONE);
                    mThreeImageContent.setVisibility(View.VISIBLE);

                    // The aspect ratio is stored as a string resource and parsed with
                    // Float.valueOf, which throws if the text is not numeric.
                    float mImageRadio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                    // The width for one of the three thumbnails comes from the helper, and the
                    // height is derived from that width and the ratio.
                    int mWidth= MultipleImageItemUtils.getImageViewWidth(activity,3,30);
                    int mHeight=MultipleImageItemUtils.getImageViewHeight(mWidth,mImageRadio);

                    // All three images share one size. Only the first two get a 5dp right margin,
                    // so the gaps appear only between images.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(mWidth,mHeight);
                    params1.rightMargin = DisplayUtil.dip2px(mContext, 5);
                    mImageView_1.setLayoutParams(params1);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(mWidth,mHeight);
                    params2.rightMargin = DisplayUtil.dip2px(mContext,5);
                    mImageView_2.setLayoutParams(params2);
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(mWidth,mHeight);
                    mImageView_3.setLayoutParams(params3);

                    Glide.with(activity).
                            load(item.getTitlePic1()).
                            asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.new_list_nomal_item_image).
                            into(mImageView_1);

                    Glide.with(activity).
                            load(item.getTitlePic2()).
                            asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.new_list_nomal_item_image).
                            into(mImageView_2);

                    Glide.with(activity).
                            load(item.getTitlePic3()).
                            asBitmap().
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.new_list_nomal_item_image).
                            into(mImageView_3);
                }
                break;

            // Type 2 always shows a single cover image, whatever picStatus holds.
            case 2:
                Glide.with(activity).
                        load(item.getTitlePic1()).
                        asBitmap().
                        diskCacheStrategy(DiskCacheStrategy.ALL).
                        placeholder(R.drawable.new_list_nomal_item_image).
                        into(mImageview_0);
                mImageview_0.setVisibility(View.VISIBLE);
                mThreeImageContent.setVisibility(View.GONE);
                break;

            // Other article types leave the image views untouched.
            default:
                break;

        }
    }
    /**
     * Sets the ID that the recommendation row's "more" button routes to.
     */
    public void setMediaID(int mediaID){
        this.mediaID=mediaID;
    }
}
