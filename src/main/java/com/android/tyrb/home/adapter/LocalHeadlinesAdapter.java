/*
 * Binds local headline articles into list rows with a title, a formatted publish time, an optional
 * left thumbnail and an optional source column name.
 */
package com.android.tyrb.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LocalHeadlinesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

	public LocalHeadlinesAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, Article item) {
		String publishTime = item.getPublishTime();
		// DateUtils.format_normal turns the raw publish time string into the text shown in the
		// time view.
		String time = DateUtils.format_normal(publishTime);
		View view_image = helper.getView(R.id.layout_left);
		TextView text_title = helper.getView(R.id.text_title);
		ImageView imageleft = helper.getView(R.id.image_left);
		TextView text_source = helper.getView(R.id.text_source);
		TextView text_time = helper.getView(R.id.text_time);
		text_title.setText(item.getTitle());
		String pic1 = item.getPic1();
		// Without a picture the whole left container is hidden. Both branches set visibility
		// because recycled rows may still carry the previous article's state.
		if (TextUtils.isEmpty(pic1)){
			view_image.setVisibility(View.GONE);
		}else {
			view_image.setVisibility(View.VISIBLE);
			// Glide caches both source and transformed images on disk, skips the fade-in, and
			// shows a placeholder until loading ends.
			Glide.with(mContext).load(pic1).
					dontAnimate().
					diskCacheStrategy(DiskCacheStrategy.ALL).
					placeholder(R.drawable.new_list_nomal_item_image_big).into(imageleft);
		}
		if (TextUtils.isEmpty(item.getSrcColumnName())){
			text_source.setVisibility(View.GONE);
		}else{
			text_source.setText(item.getSrcColumnName());
			text_source.setVisibility(View.VISIBLE);
		}
		text_time.setText(time);
	}
}
