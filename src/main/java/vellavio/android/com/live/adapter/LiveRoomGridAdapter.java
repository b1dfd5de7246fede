/*
 * An AdapterView adapter that shows a post's images as thumbnails 100dp tall. setData stores the
 * image beans and builds a matching list of ImageInfo for ImagePreview, in the same order. Tapping
 * any thumbnail opens the preview over the full set, starting at the tapped index.
 */
package vellavio.android.com.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomGridAdapter extends BaseAdapter {
    /**
     * Null until setData is called, in which case getCount reports 0.
     */
    private List<LiveRoomMessageBean.ListBean.ImagesBean> list;
    private Context context;
    /**
     * Kept parallel to list so that grid position i is also preview index i.
     */
    private ArrayList<ImageInfo> list1;

    /**
     * Package-private, so only code in this package can create it.
     */
    LiveRoomGridAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * The list passed in must not be null, since its size is read straight away.
     */
    public void setData(List<LiveRoomMessageBean.ListBean.ImagesBean> list) {
        this.list = list;
        list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setOriginUrl(list.get(i).getUrl());
            // The same URL serves as both the original and the thumbnail in the preview.
            imageInfo.setThumbnailUrl(list.get(i).getUrl());
            list1.add(imageInfo);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the image bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Viewholder viewholder = null;
        // Inflates and caches the ImageView only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = View.inflate(context, R.layout.item_live_room_image_grid, null);
            viewholder = new Viewholder();
            viewholder.imageView = (ImageView) view.findViewById(R.id.image_content);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        ViewGroup.LayoutParams layoutParams = viewholder.imageView.getLayoutParams();
        // Every thumbnail gets the same fixed height, converted from 100dp to pixels.
        int height = DisplayUtil.dip2px(context, 100);
        layoutParams.height = height;
        viewholder.imageView.setLayoutParams(layoutParams);
        Glide.with(view.getContext())
                .load(list.get(i).getUrl())
                .fitCenter()
                .into(viewholder.imageView);
        // The listener is replaced on every call, so a recycled view opens the preview at its
        // current position.
        viewholder.imageView.setOnClickListener((view1) -> {
            ImagePreview
                    .getInstance()
                    .setContext(context)
                    .setImageInfoList(list1)
                    .setIndex(i)
                    .setShowDownButton(false)
                    .start();
        });
        return view;
    }

    class Viewholder {
        ImageView imageView;

        public Viewholder() {
        }
    }
}
