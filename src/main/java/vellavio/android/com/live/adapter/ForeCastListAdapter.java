/*
 * Binds upcoming live shows to rows with a title, a start time, a cover image and a reservation
 * button. Whether a show is reserved is read from a comma-separated list of live ids stored under
 * "live_yuyue_key" in the "live_yuyue_file_name" preferences file; this adapter only reads that
 * value. A tap on the button reports the id through ClickYuyueListener and flips the button's
 * label and background.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ForeCastListAdapter extends BaseQuickAdapter<Livebean.PreListBean, BaseViewHolder> {
    /**
     * May be null; taps then leave the button unchanged.
     */
    public ClickYuyueListener listener;

    public ForeCastListAdapter(int layoutResId, ClickYuyueListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, Livebean.PreListBean item) {
        helper.setText(R.id.text_title, item.getTitle())
                .setText(R.id.tv_time, DateUtils.IsTime(item.getBeginTime()) + "开播");
        // Called for its effect before the static getString on the next line.
        SharedPreferencesUtil.newInstance(DependsApplication.getInstance(), "live_yuyue_file_name");
        String savedContent = SharedPreferencesUtil.getString("live_yuyue_key", "");
        //直播预约
        if (("," + savedContent + ",").contains("," + item.getLiveID() + ",")) {
            // Wrapping both the saved list and the id in commas forces whole-id matching. Saved
            // "3,15" becomes ",3,15,", so id 15 is found but id 5 (",5,") is not.
            setView(helper, mContext.getResources().getString(R.string.isyuyue), R.drawable.bg_yuyue_1);
        } else {
            setView(helper, mContext.getResources().getString(R.string.yuyue), R.drawable.bg_yuyue);
        }
        Glide.with(mContext).load(item.getImageUrl())
                .placeholder(R.drawable.image_bg_livefragment_placehold)
                .into((ImageView) helper.getView(R.id.image_content));
        // Forecast rows always hide the play icon and show the forecast block and the overlay.
        helper.setVisible(R.id.iv_play, false);
        helper.setVisible(R.id.rl_forecast, true);
        helper.setVisible(R.id.iv_zhezhao, true);
        // Layout position is 0-based, so with 5 items the row at position 4 gives 5, which equals
        // the size and hides the divider.
        int postion = helper.getLayoutPosition() + 1;
        if (postion == getData().size()) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }

        //预约点击按钮
        helper.getView(R.id.tv_yuyue).setOnClickListener((view) -> {
            if (listener != null) {
                TextView mYuyue = helper.getView(R.id.tv_yuyue);
                // The button's current text is the state: if it reads the "reserve" string the tap
                // reserves, otherwise it cancels. The label is flipped right after the callback.
                if (mYuyue.getText().equals(mContext.getResources().getString(R.string.yuyue))) {
                    listener.clickYuyue(item.getLiveID());
                    setView(helper, mContext.getResources().getString(R.string.isyuyue), R.drawable.bg_yuyue_1);
                } else {
                    listener.cancleYuyue(item.getLiveID());
                    setView(helper, mContext.getResources().getString(R.string.yuyue), R.drawable.bg_yuyue);
                }

            }
        });
    }

    /**
     * 设置text和背景
     */
    private void setView(BaseViewHolder helper, String string, int drawable) {
        helper.setText(R.id.tv_yuyue, string);
        (helper.getView(R.id.tv_yuyue)).setBackgroundResource(drawable);
    }


    /**
     * 点击预约的回调
     */
    public interface ClickYuyueListener {
        /**
         * Receives the live id of the tapped row.
         */
        void clickYuyue(int LiveID);

        void cancleYuyue(int LiveID);
    }

}
