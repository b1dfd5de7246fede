/*
 * Binds Article items to a list row by setting the title and, when the row layout has a time view,
 * a timestamp formatted by DateUtils.setDate_MD_HM. Which Article time field is shown depends on
 * the class of the adapter's context, so one adapter serves several user screens with different
 * dates.
 */
package com.android.tyrb.home.adapter;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.user.view.CollectArticlesActivity;
import com.android.tyrb.user.view.MyCreatArticlesActivity;
import com.android.tyrb.usercenter.view.HistoryActivity;
import com.android.tyrb.usercenter.view.PushArticlesActivity;
import com.android.tyrb.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * detail :
 *
 * -- 用户相关的列表
 */

public class UserArtilcesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    public UserArtilcesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.text_title, item.getTitle());


        // getView returns null when the layout has no text_time view, so layouts without a time
        // row skip the date work entirely.
        if (helper.getView(R.id.text_time) != null) {
            String time;
            // The context's type picks the field: inside a CollectArticlesActivity the favorite
            // time is shown, and any context not listed here falls back to the publish time.
            if (mContext instanceof CollectArticlesActivity) {//收藏
                time = DateUtils.setDate_MD_HM(item.getFavoriteTime());
            } else if (mContext instanceof MyCreatArticlesActivity) {//投稿
                time = DateUtils.setDate_MD_HM(item.getPublishTime());
            } else if (mContext instanceof HistoryActivity) {//历史
                time = DateUtils.setDate_MD_HM(item.getCreateTime());
            } else if (mContext instanceof PushArticlesActivity) {//推送
                time = DateUtils.setDate_MD_HM(item.getPushTime());
            } else {
                time = DateUtils.setDate_MD_HM(item.getPublishTime());
            }
            helper.setText(R.id.text_time, time);
        }
    }
}
