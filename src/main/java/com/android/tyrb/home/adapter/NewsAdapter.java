/*
 * Binds a mixed list of Article items to RecyclerView rows. Each item's view type number selects
 * one of the row layouts registered in the constructor. convert first handles parts shared by all
 * rows: the bottom separator inside SpecialActivity, and a timestamp chosen by host screen. It
 * then switches on the view type to fill single-image, three-image, video, link and special-topic
 * rows, or to build nested horizontal lists and an auto-playing banner. The last bound video and
 * local-headline lists are kept in fields so that scrollVideoItem can forward scroll offsets to
 * them. Load-more rows call the listener set through setSpecialLoadMoreListener, and several paths
 * cast the context to Activity.
 */
package com.android.tyrb.home.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.Article_4;
import com.android.tyrb.home.bean.Article_5;
import com.android.tyrb.home.bean.BannerArticleSpecial;
import com.android.tyrb.home.bean.BannerArticleVideo;
import com.android.tyrb.home.bean.LocalHeadlinesArticle;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.listener.NewsAdapterClickListener;
import com.android.tyrb.home.listener.SpecialLoadMoreClickListener;
import com.android.tyrb.home.view.FigureIndicatorView;
import com.android.tyrb.home.view.SpecialActivity;
import com.android.tyrb.home.viewholder.SpecialBannerViewholder;
import com.android.tyrb.user.view.CollectArticlesActivity;
import com.android.tyrb.user.view.MyCreatArticlesActivity;
import com.android.tyrb.usercenter.view.HistoryActivity;
import com.android.tyrb.usercenter.view.PushArticlesActivity;
import com.android.tyrb.utils.DateUtils;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 主要用来设置首页和专题的列表
 */

public class NewsAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    private TextView mTitleText;
    private HomeVideoBannerAdapter mAdapter;
    private RecyclerView mReyclerVideoBanner;
    private Article article;
    private SpecialLoadMoreClickListener mSpecialLoadMoreClickListener;
    private RecyclerView mRecyclerLocalHead;


    /**
     * Registers each view type number with its row layout, and convert's switch uses the same
     * numbers. Row clicks go through a NewsAdapterClickListener built on the same list that is
     * handed to the base adapter.
     */
    public NewsAdapter(ArrayList<Article> data) {
        super(data);
        addItemType(0, R.layout.item_news_article);
        addItemType(1, R.layout.item_news_three_images);
        addItemType(2, R.layout.item_news_video);
        addItemType(4, R.layout.item_news_specials);
        addItemType(3, R.layout.item_news_link);
        addItemType(10, R.layout.item_layout_environment);
        addItemType(11, R.layout.layout_home_video);
        addItemType(12, R.layout.item_special_banner);
        addItemType(13, R.layout.item_special_head);
        addItemType(14, R.layout.item_layout_loadmore);
        setOnItemClickListener(new NewsAdapterClickListener(data));
    }

    /**
     * The stored listener is read only when a load-more row (type 14) is clicked, so it can be set
     * before or after binding. While it is null, those clicks do nothing.
     */
    public void setSpecialLoadMoreListener(SpecialLoadMoreClickListener listener) {
        mSpecialLoadMoreClickListener = listener;
    }

    /**
     * Runs on every row bind. Holders of one type are recycled between items, so each branch sets
     * the visibility of the views it uses in both directions instead of relying on layout
     * defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        String pic1 = item.getPic1();
        String pic2 = item.getPic2();
        String pic3 = item.getPic3();
        int bigPic = item.getBigPic();

        // The separator logic runs only inside SpecialActivity and only when the layout has a
        // view_bottom; elsewhere its visibility is left as it was.
        View mBottomView = helper.getView(R.id.view_bottom);
        if (mBottomView != null) {
            if (mContext instanceof SpecialActivity) {
                // Compares the holder's layout position with the data size. At exactly the size,
                // the separator is hidden. Below it, the separator is hidden when the item at that
                // position is an Article_4 or Article_5 and shown otherwise. Positions above the
                // size change nothing.
                if (helper.getLayoutPosition() == getData().size()) {
                    mBottomView.setVisibility(View.GONE);
                } else if (helper.getLayoutPosition() < getData().size()) {
                    if (getData().get(helper.getLayoutPosition()) instanceof Article_4 || getData().get(helper.getLayoutPosition()) instanceof Article_5) {
                        mBottomView.setVisibility(View.GONE);
                    } else {
                        mBottomView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Rows without a text_time view skip this. CollectArticlesActivity shows the favorite
        // time, HistoryActivity the create time and PushArticlesActivity the push time.
        // MyCreatArticlesActivity and every other screen show the publish time.
        if (helper.getView(R.id.text_time) != null) {
            String time = "";
            if (mContext instanceof CollectArticlesActivity) {
                time = DateUtils.format_normal(item.getFavoriteTime());
            } else if (mContext instanceof MyCreatArticlesActivity) {
                time = DateUtils.format_normal(item.getPublishTime());
            } else if (mContext instanceof HistoryActivity) {
                time = DateUtils.format_normal(item.getCreateTime());
            } else if (mContext instanceof PushArticlesActivity) {
                time = DateUtils.format_normal(item.getPushTime());
            } else {
                time = DateUtils.format_normal(item.getPublishTime());
            }
            helper.setText(R.id.text_time, time);
        }

        // Type 0 assigns both variables in either big-picture branch before using them; types 1
        // and 3 use their own locals or reassign them.
        View view;
        ImageView imageLeft;

        switch (helper.getItemViewType()) {

            case 10://环境数据
                // Kept in a field so scrollVideoItem can move this list later; if several type-10
                // rows bind, the field holds the last one.
                mRecyclerLocalHead = helper.getView(R.id.recycler);
                initLocalHeadlinesView(item, mRecyclerLocalHead);

                break;
            case 11://视频
                // As with the local list, the field keeps the most recently bound video list for
                // scrollVideoItem.
                mReyclerVideoBanner = helper.getView(R.id.recycler);
                initVideoItem(mReyclerVideoBanner, item);
                break;
            case 12://banner
                View view1 = helper.getView(R.id.view);
                view1.setVisibility(View.GONE);
                FrameLayout frameContent = helper.getView(R.id.frame_content);
                BannerViewPager<Article, SpecialBannerViewholder> mSpecialBannerView = helper.getView(R.id.banner_view);
                FigureIndicatorView mIndicatorView = helper.getView(R.id.indicator_view);
                View mClickView = helper.getView(R.id.relative_click);

                // initSepecailBanner casts the item without checking, so type-12 items must be
                // BannerArticleSpecial.
                initSepecailBanner(mIndicatorView, mSpecialBannerView, item, mClickView);
                break;
            case 13:
                helper.setText(R.id.text_head, item.getColumnName());
                break;
            case 14://加载更多
                View mSpecialLoadMore = helper.getView(R.id.text_loadmore);
                // Both the listener and the layout position are read at click time, so the
                // callback gets the row's current place. Items other than Article_5 produce no
                // callback.
                mSpecialLoadMore.setOnClickListener(v -> {
                    if (mSpecialLoadMoreClickListener != null) {
                        if (item instanceof Article_5) {
                            Article_5 article_5 = (Article_5) item;
                            mSpecialLoadMoreClickListener.OnSpecialLoadMoreClickListener((Article_5) item, helper.getLayoutPosition());
                        }
                    }
                });
                break;
            case 0://默认样式
                LinearLayout mThreeImagLayout = helper.getView(R.id.layout_threeimg);
                TextView mTextViewTitle = helper.getView(R.id.text_title);
                mTextViewTitle.setMaxLines(2);
                // bigPic 1 uses the full-width image slot and hides both side slots. Any other
                // value hides the big slot and picks a side slot from the newListImageIsLeft
                // string: "0" means left, anything else means right.
                if (bigPic == 1) {//显示大图
                    imageLeft = helper.getView(R.id.image_big);
                    view = helper.getView(R.id.layout_bigimg);
                    View mLeftLayout = helper.getView(R.id.layout_left);
                    mLeftLayout.setVisibility(View.GONE);
                    View mRightLayout = helper.getView(R.id.layout_right);
                    mRightLayout.setVisibility(View.GONE);
                } else {
                    View view2 = helper.getView(R.id.layout_bigimg);
                    view2.setVisibility(View.GONE);
                    String newListImageIsLeft = mContext.getString(R.string.newListImageIsLeft);
                    if (newListImageIsLeft.equals("0")) {
                        imageLeft = helper.getView(R.id.image_left);
                        view = helper.getView(R.id.layout_left);
                    } else {
                        imageLeft = helper.getView(R.id.image_right);
                        view = helper.getView(R.id.layout_right);
                    }

                }

                // With no first picture, no image slot and no three-image row is shown, and the
                // title keeps a two-line minimum height.
                if (TextUtils.isEmpty(pic1)) {
                    mTextViewTitle.setMinLines(2);
                    view.setVisibility(View.GONE);
                    mThreeImagLayout.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);

                    // The single-image path needs pic1 set and both pic2 and pic3 empty. For
                    // example, pic1 and pic3 set with pic2 empty still goes to the three-image
                    // row.
                    if (!TextUtils.isEmpty(pic1) && (TextUtils.isEmpty(pic2) && TextUtils.isEmpty(pic3))) {//显示一张图
                        // The title minimum is one line beside the big image and two lines beside
                        // a side thumbnail.
                        if (bigPic == 1) {
                            mTextViewTitle.setMinLines(1);
                        } else {
                            mTextViewTitle.setMinLines(2);
                        }
                        Glide.with(mContext)
                                .load(pic1)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(imageLeft);
                        mThreeImagLayout.setVisibility(View.GONE);
                    } else {//显示多功图片
                        mTextViewTitle.setMinLines(1);
                        ImageView image_1 = helper.getView(R.id.image_1);
                        ImageView image_2 = helper.getView(R.id.image_2);
                        ImageView image_3 = helper.getView(R.id.image_3);
                        // The ratio string resource must parse as a float, or Float.valueOf throws
                        // NumberFormatException, and mContext must be an Activity. The width comes
                        // from MultipleImageItemUtils given 3 and 30, and the height from that
                        // width and the ratio.
                        float mImageRadio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                        int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, mImageRadio);
                        // One LayoutParams instance is shared by all three images, each with a 5dp
                        // right margin converted to pixels.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                                (imageViewWidth, imageViewHeight);
                        params1.rightMargin = DisplayUtil.dip2px(mContext, 5);
                        image_1.setLayoutParams(params1);
                        image_2.setLayoutParams(params1);
                        image_3.setLayoutParams(params1);
                        Glide.with(mContext)
                                .load(pic1)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image_1);
                        Glide.with(mContext)
                                .load(pic2)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image_2);
                        Glide.with(mContext)
                                .load(pic3)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image_3);
                        // The single-image slot made visible earlier is hidden again, so only the
                        // three-image row remains.
                        view.setVisibility(View.GONE);
                        mThreeImagLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The source label is always hidden in SpecialActivity; elsewhere it shows only
                // when the source is non-empty.
                if (mContext instanceof SpecialActivity) {
                    helper.setVisible(R.id.text_source, false);
                } else {
                    helper.setVisible(R.id.text_source, !TextUtils.isEmpty(item.getSource()));
                }
                helper.setText(R.id.text_title, item.getTitle())
                        .setText(R.id.text_source, item.getSource());
                // Writes the bound item's source under sp_key_source on every type-0 bind, so the
                // stored value is that of the most recently bound type-0 row.
                SharedPreferencesUtil.saveString("sp_key_source", item.getSource());
                break;
            case 1://3张图
                View mLayoutBigImg = helper.getView(R.id.layout_bigimg);
                View mLayoutThreeImg = helper.getView(R.id.layout_threeimg);
                ImageView bigpic = helper.getView(R.id.image_big);
                TextView mTextThreeImageTitle = helper.getView(R.id.text_title);
                View mLayoutLeft = helper.getView(R.id.layout_left);
                View mLayoutRight = helper.getView(R.id.layout_right);
                ImageView mImageLeft = helper.getView(R.id.image_left);
                ImageView mImageRight = helper.getView(R.id.image_right);
                // The title starts at exactly two lines and drops to one only in the single
                // side-thumbnail case below.
                mTextThreeImageTitle.setMaxLines(2);
                mTextThreeImageTitle.setMinLines(2);
                ImageView image1 = helper.getView(R.id.image_1);
                ImageView image2 = helper.getView(R.id.image_2);
                ImageView image3 = helper.getView(R.id.image_3);

                // bigPic 1 shows only the big image, loading pic1 whatever pic2 and pic3 hold.
                if (item.getBigPic() == 1) {
                    mLayoutBigImg.setVisibility(View.VISIBLE);
                    mLayoutThreeImg.setVisibility(View.GONE);
                    mLayoutLeft.setVisibility(View.GONE);
                    mLayoutRight.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(bigpic);

                } else {
                    // A first picture with an empty pic2 gets a side thumbnail and a one-line
                    // title; pic3 is not checked here. Everything else goes to the three-image
                    // row, including pic1 and pic2 both empty.
                    if (!TextUtils.isEmpty(pic1) && TextUtils.isEmpty(pic2)) {
                        mLayoutRight.setVisibility(View.GONE);
                        mLayoutLeft.setVisibility(View.VISIBLE);
                        mLayoutBigImg.setVisibility(View.GONE);
                        mLayoutThreeImg.setVisibility(View.GONE);
                        mTextThreeImageTitle.setMaxLines(1);
                        mTextThreeImageTitle.setMinLines(1);
                        String newListImageIsLeft = mContext.getString(R.string.newListImageIsLeft);
                        if (newListImageIsLeft.equals("0")) {
                            imageLeft = mImageLeft;
                            Glide.with(mContext)
                                    .load(pic1)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                                    .into(imageLeft);

                        } else {
                            // For the right side, the left slot shown just above is hidden again
                            // and the right slot shown.
                            imageLeft = mImageRight;
                            mLayoutLeft.setVisibility(View.GONE);
                            mLayoutRight.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(pic1)
                                    .dontAnimate()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.new_list_nomal_item_image_big)
                                    .into(imageLeft);
                        }
                    } else {
                        mLayoutBigImg.setVisibility(View.GONE);
                        mLayoutThreeImg.setVisibility(View.VISIBLE);
                        mLayoutRight.setVisibility(View.GONE);
                        mLayoutLeft.setVisibility(View.GONE);
                        // Same sizing as type 0: the ratio resource must parse as a float and the
                        // context must be an Activity.
                        float mImageRadio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                        int imageViewWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                        int imageViewHeight = MultipleImageItemUtils.getImageViewHeight(imageViewWidth, mImageRadio);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                                (imageViewWidth, imageViewHeight);
                        Loger.e("123", "--------imageViewWidth-----" + imageViewWidth + "-------imageViewHeight----" + imageViewHeight);
                        params1.rightMargin = DisplayUtil.dip2px(mContext, 5);
                        image1.setLayoutParams(params1);
                        image2.setLayoutParams(params1);
                        image3.setLayoutParams(params1);

                        Glide.with(mContext)
                                .load(pic1)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image1);
                        Glide.with(mContext)
                                .load(pic2)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image2);
                        Glide.with(mContext)
                                .load(pic3)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image3);
                    }
                }


                helper.setVisible(R.id.text_source, !TextUtils.isEmpty(item.getSource()));
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;
            // The source label shows only when the source is non-empty.
            case 2://视频
                helper.setVisible(R.id.text_source, !TextUtils.isEmpty(item.getSource()));

                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                ImageView mImageContent = helper.getView(R.id.image_content);

                // Uses DiskCacheStrategy.RESULT, which in Glide 3 caches only the final
                // transformed image. The ALL strategy used elsewhere also keeps the source.
                Glide.with(mContext)
                        .load(pic1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(mImageContent);
                break;
            case 3://外链
                TextView mTitleView = helper.getView(R.id.text_title);

                View mBigImagelayout = helper.getView(R.id.layout_image);
                mTitleView.setMaxLines(2);
                mTitleView.setMinLines(1);

                View mLinkLayoutDirection;
                ImageView imageDirection;
                // The default side slot is chosen from newListImageIsLeft as in type 0.
                String newListImageIsLeft = mContext.getString(R.string.newListImageIsLeft);
                if (newListImageIsLeft.equals("0")) {
                    imageDirection = helper.getView(R.id.image_left);
                    mLinkLayoutDirection = helper.getView(R.id.layout_left);

                } else {
                    imageDirection = helper.getView(R.id.image_right);
                    mLinkLayoutDirection = helper.getView(R.id.layout_right);
                }
                // getArticleUrl must be non-null here, since contains is called on it. A URL
                // containing "live" switches to the big layout with the live image and play icon.
                // Otherwise bigPic 0 keeps the side slot, and any other value uses the big
                // layout's static image with the play icon hidden.
                String articleUrl = item.getArticleUrl();
                View image_play = helper.getView(R.id.image_play);
                if (articleUrl.contains("live")) {
                    mLinkLayoutDirection.setVisibility(View.GONE);
                    mBigImagelayout.setVisibility(View.VISIBLE);
                    imageDirection = helper.getView(R.id.image_content_live);
                    imageDirection.setVisibility(View.VISIBLE);
                    // The container variable is redirected to the big layout so that the picture
                    // check below toggles whichever container was chosen.
                    mLinkLayoutDirection = mBigImagelayout;
                    View mImage = helper.getView(R.id.image);
                    mImage.setVisibility(View.GONE);
                    image_play.setVisibility(View.VISIBLE);
                } else {

                    if (item.getBigPic() == 0) {
                        mLinkLayoutDirection.setVisibility(View.VISIBLE);
                        mBigImagelayout.setVisibility(View.GONE);

                    } else {
                        mLinkLayoutDirection.setVisibility(View.GONE);
                        mBigImagelayout.setVisibility(View.VISIBLE);
                        mLinkLayoutDirection = mBigImagelayout;
                        imageDirection = helper.getView(R.id.image);
                        imageDirection.setVisibility(View.VISIBLE);
                        image_play.setVisibility(View.GONE);
                        View mImage = helper.getView(R.id.image_content_live);
                        mImage.setVisibility(View.GONE);
                    }
                }
                // An empty pic1 hides the chosen container, whatever was decided above.
                if (TextUtils.isEmpty(pic1)) {
                    mLinkLayoutDirection.setVisibility(View.GONE);
                } else {
                    mLinkLayoutDirection.setVisibility(View.VISIBLE);

                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(imageDirection);

                }

                helper.setVisible(R.id.text_source, !TextUtils.isEmpty(item.getSource()));
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;

            case 4://专题
                TextView mSpecialTitle = helper.getView(R.id.text_title);
                View mbigImagelayout = helper.getView(R.id.layout_image);
                ImageView image = helper.getView(R.id.image);
                mSpecialTitle.setMaxLines(2);
                mSpecialTitle.setMinLines(1);
                mSpecialTitle.setVisibility(View.VISIBLE);
                // Without a first picture the image area is hidden and only the title remains.
                if (TextUtils.isEmpty(pic1)) {
                    mbigImagelayout.setVisibility(View.GONE);
                } else {
                    mbigImagelayout.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image);
                }
                // The source text is still set below but stays hidden; the separate
                // text_source_special view is shown instead.
                helper.setVisible(R.id.text_source, false);

                // The title is prefixed with eight spaces.
                helper.setText(R.id.text_title, "        " + item.getTitle()).setText(R.id.text_source, item.getSource());

                View mSpecialTag = helper.getView(R.id.text_source_special);
                mSpecialTag.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Acts only on LocalHeadlinesArticle items; other items leave the list as it was. Each call
     * builds a new horizontal layout manager and LocalHeadlinesAdapter, so a rebind replaces the
     * previous child adapter. Nested scrolling and focus are turned off so the inner list does not
     * join the outer list's nested scrolling or take focus.
     */
    private void initLocalHeadlinesView(Article item, RecyclerView mRecycler) {
        if (item instanceof LocalHeadlinesArticle) {
            LocalHeadlinesArticle item1 = (LocalHeadlinesArticle) item;
            List<Article> data = item1.getArrayList();
            mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            mRecycler.setNestedScrollingEnabled(false);
            mRecycler.setHasFixedSize(true);
            mRecycler.setFocusable(false);
            LocalHeadlinesAdapter localHeadlinesAdapter = new LocalHeadlinesAdapter(R.layout.item_local_headlines);
            localHeadlinesAdapter.setNewData(data);
            mRecycler.setAdapter(localHeadlinesAdapter);
            // The click listener gets its own ArrayList copy of the same items the adapter shows,
            // so click positions line up.
            ArrayList<Article> articles = new ArrayList<>();
            articles.addAll(data);
            localHeadlinesAdapter.setOnItemClickListener(new NewsAdapterClickListener(articles));
        }

    }

    /**
     * Forwards the same scroll offsets to the most recently bound video and local-headline lists.
     * Each field stays null until its row type has been bound, and nothing in this class clears
     * it. screenHeight actually holds half the screen height, and mContext must be an Activity.
     */
    public void scrollVideoItem(int x, int y) {
        int screenHeight = MultipleImageItemUtils.getScreenHeight((Activity) mContext) / 2;
        if (mReyclerVideoBanner != null) {
            int[] pos = new int[2];
            mReyclerVideoBanner.getLocationOnScreen(pos);
            // only scroll while the list's top is within the upper half of the screen
            if (pos[1] <= screenHeight) {
                mReyclerVideoBanner.scrollBy(x, y);
            }
        }

        // Same half-screen test for the local-headlines list, checked independently of the video
        // list.
        if (mRecyclerLocalHead != null) {
            int[] pos = new int[2];
            mRecyclerLocalHead.getLocationOnScreen(pos);
            if (pos[1] <= screenHeight) {
                mRecyclerLocalHead.scrollBy(x, y);
            }
        }
    }

    /**
     * Handles only BannerArticleVideo items and shows at most the first ten videos. For example,
     * 13 videos give items 0 to 9, and 7 videos give all 7.
     */
    private void initVideoItem(RecyclerView recyclerView, Article item) {
        if (item instanceof BannerArticleVideo) {
            BannerArticleVideo item1 = (BannerArticleVideo) item;
            List<Article> arrayList = item1.getArrayList();
            ArrayList<Article> data = new ArrayList<>();
            if (arrayList.size() > 10) {
                data = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    data.add(arrayList.get(i));
                }
            } else {
                data.addAll(arrayList);
            }
            // Each bind builds a new horizontal layout manager and VideoItemAdapter, with nested
            // scrolling and focus off as in the local list.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            VideoItemAdapter videoItemAdapter = new VideoItemAdapter(R.layout.item_news_video_banner);
            videoItemAdapter.setNewData(data);
            recyclerView.setAdapter(videoItemAdapter);
            // The click listener receives the same trimmed list the adapter shows, so click
            // positions match.
            videoItemAdapter.setOnItemClickListener(new NewsAdapterClickListener(data));
        }
    }

    /**
     * 初始化首页中的banner
     */
    private void initSepecailBanner(FigureIndicatorView indicatorView, BannerViewPager<Article, SpecialBannerViewholder> bannerViewPager, Article item, View mClickView) {
        // Keeps at most five pages: 8 articles give the first 5, and 3 give all 3.
        BannerArticleSpecial item1 = (BannerArticleSpecial) item;
        List<Article> arrayList = item1.getArrayList();
        ArrayList<Article> data = new ArrayList<>();
        if (arrayList.size() > 5) {
            data = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                data.add(arrayList.get(i));
            }

        } else {
            data.addAll(arrayList);
        }
        // The banner is full screen width. Its height is the image height derived from that width
        // and the radio_3_68 ratio resource, plus 30dp converted to pixels.
        float mImageRadio = Float.valueOf(mContext.getString(R.string.radio_3_68));
        int screenWidth = MultipleImageItemUtils.getScreenWidth((Activity) mContext);
        int ViewHeight = MultipleImageItemUtils.getImageViewHeight(screenWidth, mImageRadio);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams
                (screenWidth, DisplayUtil.dip2px(mContext, 30) + ViewHeight);
        bannerViewPager.setLayoutParams(params1);
        // finalData exists because data is reassigned above and so cannot be captured by the
        // page-click lambda.
        ArrayList<Article> finalData = data;
        // Pages do not loop. They auto-advance every 3000 ms with a 1000 ms scroll and use the
        // supplied FigureIndicatorView, while the built-in indicator is hidden. create is called
        // last, with the trimmed list, after all settings.
        bannerViewPager
                .showIndicator(false)
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setScrollDuration(1000)
                .setHolderCreator(SpecialBannerViewholder::new)
                .setPageStyle(0)
                .setIndicatorView(indicatorView)
                .setOnPageClickListener(position -> {
                    // A page click routes the article at the clicked position in the trimmed list
                    // through ArticleRouteListener.
                    Article article = finalData.get(position);
                    new ArticleRouteListener(article).onClick((Activity) mContext);
                }).create(finalData);

        // The overlay click reads the banner's current page and looks it up in the untrimmed list.
        // With at most five pages, the first five entries of both lists are the same articles.
        mClickView.setOnClickListener(v -> {
            int currentItem = bannerViewPager.getCurrentItem();
            Article article = arrayList.get(currentItem);
            new ArticleRouteListener(article).onClick((Activity) mContext);

        });
    }
}
