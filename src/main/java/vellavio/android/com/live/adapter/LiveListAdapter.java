/*
 * Binds live shows to rows with a title and a cover image. It hides the divider on the last row
 * and shows or hides a play icon according to the item's live type.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class LiveListAdapter extends BaseQuickAdapter<Livebean.LiveListBean, BaseViewHolder> {
    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.LiveListBean item) {

        int liveType = item.getLiveType();
        helper.setText(R.id.text_title, item.getTitle());
        Glide.with(mContext).load(item.getImageUrl())
                .placeholder(R.drawable.image_bg_livefragment_placehold)
                .into((ImageView) helper.getView(R.id.image_content));
        // The 0-based position plus one equals the list size only on the last row, which loses its
        // divider.
        int postion = helper.getLayoutPosition() + 1;
        if (postion == getData().size()) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
        // 0 hides the play icon and 1 shows it. Any other value leaves the icon as it was on the
        // recycled row.
        if (liveType == 0) {
            helper.setVisible(R.id.iv_play, false);
        } else if (liveType == 1) {
            helper.setVisible(R.id.iv_play, true);
        }
    }
}
