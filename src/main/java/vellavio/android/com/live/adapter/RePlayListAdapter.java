/*
 * Binds replay items to rows with a title and a cover image, using a placeholder while it loads.
 * The divider is hidden only on the last row.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class RePlayListAdapter extends BaseQuickAdapter<Livebean.ReplayListBean, BaseViewHolder> {

    public RePlayListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.ReplayListBean item) {
        helper.setText(R.id.text_title, item.getTitle());

        Glide.with(mContext)
                .load(item.getImageUrl())
                .placeholder(R.drawable.image_bg_livefragment_placehold)
                .into((ImageView) helper.getView(R.id.image_content));
        // With 3 items, the row at position 2 gives 3, which equals the size, so only that row
        // hides its divider.
        int postion = helper.getLayoutPosition() + 1;
        if (postion == getData().size()) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }


    }
}
