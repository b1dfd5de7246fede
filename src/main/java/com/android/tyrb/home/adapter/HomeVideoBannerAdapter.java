/*
 * Feeds a ViewPager of video article banners. It reports a very large page count and wraps each
 * requested position onto the article list with a modulo, so paging runs on far past the list's
 * end. Each page inflates a new banner view showing the article image loaded through Glide, the
 * title, and the source column name when one is present. The page is attached to the container and
 * opens the news detail screen on tap, and destroyItem removes that same view.
 */
package com.android.tyrb.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoBannerAdapter extends PagerAdapter {
	private List<Article> mData;
	private OnItemClickListener mOnItemClickListener;
	private final Context mContext;

	public void setData(List<Article> data) {
		mData = data;
	}
	public List<Article> getData() {
		// Callers get an empty list rather than null when no data has been set.
		return mData == null ? new ArrayList<Article>() : mData;
	}

	public HomeVideoBannerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return 500000;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// With three articles, page 7 maps to index 1, so banners repeat in order.
		position = position % mData.size();
		Article article = mData.get(position);
		View itemView = View.inflate(mContext,R.layout.item_news_video_banner,null);
		ImageView mImageview = itemView.findViewById(R.id.image_content);
		Glide.with(mContext).load(article.getPic1()).into(mImageview);
		TextView text_title = itemView.findViewById(R.id.text_title);
		TextView text_source = itemView.findViewById(R.id.text_source);
		View viewtoolbar = View.inflate(mContext, R.layout.toolbar, null);
		TextView title_text = viewtoolbar.findViewById(R.id.title_text);
		text_title.setText(article.getTitle());
		if (TextUtils.isEmpty(article.getSrcColumnName())){
			text_source.setVisibility(View.GONE);
		}else {
			text_source.setVisibility(View.VISIBLE);
			text_source.setText(article.getSrcColumnName());
			title_text.setText(article.getColumnName());
		}

		itemView.setOnClickListener(v -> ActivityUtils.routeNewsDetailsActivity(itemView.getContext(), article));
		container.addView(itemView);
		return itemView;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface OnItemClickListener {
		void onItemClick(ArticleDetail.ImagesBean image, int position);
	}
}
