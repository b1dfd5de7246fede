/*
 * Binds live-room posts to rows with the author, text, formatted publish time and a fixed host
 * avatar. A post with one image shows it in a single ImageView that opens ImagePreview on tap. A
 * post with more images shows a grid backed by a new LiveRoomGridAdapter. A post with no images
 * leaves both views as they are.
 */
package vellavio.android.com.live.adapter;

import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.widget.MyGridView;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomRecyclerAdapter extends BaseQuickAdapter<LiveRoomMessageBean.ListBean, BaseViewHolder> {
    private ArrayList<ImageInfo> imageInfoList;
    private LiveRoomGridAdapter liveRoomGridAdapter;
    private Gson gson;

    public LiveRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
        gson = new Gson();
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomMessageBean.ListBean item) {
        // Stops RecyclerView from reusing this holder for another item, so image and grid
        // visibility set here never carries over to a different post.
        helper.setIsRecyclable(false);
        helper.setText(R.id.username, item.getCreateUser())
                .setText(R.id.liveroom_content, item.getText())
                .setText(R.id.time, DateUtils.setData(item.getPublishTime()))
                .setImageResource(R.id.user_header_url_iv, R.drawable.icon_zhuchi_header);
        ImageView mImageview = helper.getView(R.id.liveroom_image);
        MyGridView mGrideView = helper.getView(R.id.image_grid);
        // getImages() must not be null. A size of 0 skips both image branches.
        if (item.getImages().size() != 0) {
            if (item.getImages().size() == 1) {
                List<LiveRoomMessageBean.ListBean.ImagesBean> images = item.getImages();
                LiveRoomMessageBean.ListBean.ImagesBean imagesBean = images.get(0);
                mImageview.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagesBean.getUrl()).into(mImageview);
                mImageview.setOnClickListener((view) -> {
                    // Rebuilt on each tap so that the preview holds only this post's single image.
                    imageInfoList = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(imagesBean.getUrl());
                    imageInfo.setOriginUrl(imagesBean.getUrl());
                    imageInfoList.add(imageInfo);
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            .setImageInfoList(imageInfoList)
                            .setShowDownButton(false)
                            .start();
                });
            } else {
                mGrideView.setVisibility(View.VISIBLE);
                // A new grid adapter is made on each bind; the field keeps only the most recent
                // one.
                liveRoomGridAdapter = new LiveRoomGridAdapter(mContext);
                liveRoomGridAdapter.setData(item.getImages());
                mGrideView.setAdapter(liveRoomGridAdapter);
            }
        }
    }
}
