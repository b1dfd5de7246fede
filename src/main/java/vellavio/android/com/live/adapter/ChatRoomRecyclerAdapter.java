/*
 * Binds chat messages to list rows. Each row shows the sender name, the message text and a round
 * avatar loaded by Glide. A reply block is shown only when the message has non-empty reply text.
 */
package vellavio.android.com.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.utils.GlideCircleTransform;

public class ChatRoomRecyclerAdapter extends BaseQuickAdapter<ChatRoomMessagebean.ListBean, BaseViewHolder> {
    public ChatRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessagebean.ListBean item) {
        helper.setText(R.id.textview_name, item.getUserName())
                .setText(R.id.text_content, item.getContent());
        // Center-crops the avatar first, then applies GlideCircleTransform to clip it to a circle.
        Glide.with(mContext).load(item.getUserImg())
                .centerCrop()
                .crossFade()
                .bitmapTransform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.imageview_header));

        View mLayoutReply = helper.getView(R.id.layout_reply);
        TextView mTextReply = helper.getView(R.id.text_authorreply);
        // Both branches set visibility, because a recycled row would otherwise keep the previous
        // message's reply block. A null or empty reply hides it.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            mLayoutReply.setVisibility(View.GONE);
        } else {
            mLayoutReply.setVisibility(View.VISIBLE);
            mTextReply.setText(item.getReplyContent());
        }
    }
}
