/*
 * Builds a header that shows headline and promoted articles as a looping image carousel with a row
 * of indicator dots. The five-argument constructor reads display switches from string resources,
 * inflates the layout into the header itself, wires a RollPagerView to a TopNewsPagerAdapter and
 * creates one dot per headline. Callers then pass page rows to updateDataList, each row a string
 * map with keys such as title, articleType, pic1 to pic3 and imgUrl. onPageSelected moves the
 * focused dot, and each page's click listener routes by articleType. Page rows and the Article
 * list mData are read with the same position.
 */
package com.android.tyrb.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.DateUtils;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MapUtils;
import com.android.tyrb.utils.StringUtils;
import com.android.tyrb.utils.VertifyUtils;
import com.android.tyrb.widget.RollViewPager.LoopPagerAdapter;
import com.android.tyrb.widget.RollViewPager.RollPagerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import vellavio.android.com.depends.utils.AdUtils;

/**
 * 显示头条与推广位的轮播信息
 */

public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "NewHeaderViewForNew";

    /**
     * Width-to-height ratio used by the pager, by the vignette (whose height is width / ratio) and
     * by onMeasure; for example, width 1080 with ratio 1.5 gives height 720.
     */
    private double ratio = 1.3333f;
    private NewHeaderView instance = null;
    private Context mContext = null;
    public Activity mActivity = null;
    LayoutInflater inflater;
    public RollPagerView viewPager;
    private DynamicHeightImageView vignetting;
    private LinearLayout header_dots;
    private View singlePage;
    /**
     * Headline count: it sets the pager's offscreen page limit, the number of dots and the divisor
     * in onPageSelected, and createDot replaces it with topDataList's size whenever that list is
     * not empty.
     */
    private int topArticleNum = 0;
    /**
     * Rows shown by the adapter; the list starts empty and updateDataList replaces it.
     */
    private ArrayList<HashMap<String, String>> topDataList = new ArrayList<HashMap<String, String>>();
    private TopNewsPagerAdapter topNewsPagerAdapter;
    /**
     * Indicator dots in page order; index 0 starts focused.
     */
    private ArrayList<View> dots_top = null;
    /**
     * Articles passed to click listeners, read with the same index as the page rows, so it must
     * hold at least as many entries as the rows.
     */
    private ArrayList<Article> mData;
    public LinearLayout header_subcolumn_layout;
    /**
     * Real (non-looped) index of the selected page; oldPosition is the dot that goes back to
     * normal on the next selection, and updateDataList resets both to 0.
     */
    private int currentViewPagerItem = 0;
    private int oldPosition = 0;
    private int columnID;
    //是否显示文章阅读数
    private boolean isHeadViewShowReadCount = true;
    //是否显示直播阅读数
    private boolean isHeadViewLiveShowReadCount = true;
    //是否显示发布时间
    private boolean isHeadViewShowPublishTime = true;
    //是否自动滚动
    private boolean headrViewIsAutoScroll = true;
    /**
     * Auto-scroll delay from resources; it stays 0 when the resource is blank, and then the pager
     * keeps its own delay.
     */
    private int headrViewIsAutoScrollTime;

    /**
     * These three constructors skip initHeaderInfo and initDot, so viewPager, vignetting and the
     * dots stay null; only the five-argument constructor builds the carousel.
     */
    public NewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewHeaderView(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, because initHeaderInfo casts it. The flags are read before
     * initHeaderInfo because the play-delay choice reads them, and initDot runs after it because
     * it looks up the dot row in the inflated layout.
     */
    public NewHeaderView(Context context, int topNewNum, int columnID, Double radio, boolean hiddenReadCount, ArrayList<Article> articles) {
        super(context);
        this.mData = articles;
        this.columnID = columnID;
        this.topArticleNum = topNewNum;
        this.ratio = radio;

        String isShowReadCount = context.getString(R.string.isHeadViewShowReadCount);
        String isLiveShowReadCount = context.getString(R.string.isHeadViewLiveShowReadCount);
        String isShowPublishTime = context.getString(R.string.isHeadViewShowPublishTime);
        // For example, with the resource set to "1" and hiddenReadCount false, read counts are
        // shown; with the resource set to "0", they are hidden whatever the server says.
        if (!StringUtils.isBlank(isShowReadCount) && isShowReadCount.equals("0")) {
            //客户端配置为不显示
            isHeadViewShowReadCount = false;
        } else {
            //客户端为空或者为显示,由服务端配置是否显示
            isHeadViewShowReadCount = !hiddenReadCount;
        }

        if (!StringUtils.isBlank(isLiveShowReadCount) && isLiveShowReadCount.equals("0")) {
            //客户端配置为不显示
            isHeadViewLiveShowReadCount = false;
        } else {
            //客户端为空或者为显示,由服务端配置是否显示
            isHeadViewLiveShowReadCount = !hiddenReadCount;
        }

        // Publish time ignores the server flag: only a client value of exactly "0" turns it off.
        if (!StringUtils.isBlank(isShowPublishTime) && isShowPublishTime.equals("0")) {
            //客户端配置为不显示
            isHeadViewShowPublishTime = false;
        } else {
            isHeadViewShowPublishTime = true;
        }

        /**
         * 轮播是否自动播放
         */
        String headrViewIsAutoScrollOpen = context.getResources().getString(R.string.headrViewIsAutoScroll);
        // Only the exact text "1" turns auto-scroll on; blank, "0" or any other text turns it off.
        if (StringUtils.isBlank(headrViewIsAutoScrollOpen) || !headrViewIsAutoScrollOpen.equals("1")) {
            headrViewIsAutoScroll = false;
        } else {
            headrViewIsAutoScroll = true;
        }

        //read the delay time of the headrViewIsAutoScroll
        String headrViewIsAutoScrollTimeStr = context.getResources().getString(R.string.headrViewIsAutoScrollTime);

        if (!StringUtils.isBlank(headrViewIsAutoScrollTimeStr)) {
            // Integer.valueOf throws NumberFormatException on non-numeric text, and because this
            // runs inside the constructor, the header then fails to build.
            headrViewIsAutoScrollTime = Integer.valueOf(headrViewIsAutoScrollTimeStr);
        }

        initHeaderInfo(context);
        initDot();
    }

    /**
     * 初始化头部轮播的信息
     */
    private void initHeaderInfo(Context context) {
        // The layout is inflated with the header as its root, so its views become children of this
        // LinearLayout and singlePage is the header itself.
        this.instance = this;
        this.mContext = context;
        this.mActivity = (Activity) mContext;
        inflater = LayoutInflater.from(mContext);
        singlePage = inflater.inflate(R.layout.new_headerview, this.instance);
        viewPager = (RollPagerView) singlePage.findViewById(R.id.viewpager);
        viewPager.setRatio(ratio);
        // The adapter starts with the empty topDataList, so no pages appear until updateDataList
        // supplies rows.
        topNewsPagerAdapter = new TopNewsPagerAdapter(viewPager, topDataList);
        viewPager.setAdapter(topNewsPagerAdapter);
        // The pager keeps this many pages built on each side of the current one.
        viewPager.getViewPager().setOffscreenPageLimit(topArticleNum);
        viewPager.getViewPager().addOnPageChangeListener(this);

        // A single headline, or auto-scroll switched off, sets the play delay to 0. Otherwise a
        // configured positive delay is applied, and without one the pager keeps its own delay.
        if (topArticleNum == 1) {
            viewPager.setPlayDelay(0);
        } else {
            if (!headrViewIsAutoScroll) {
                viewPager.setPlayDelay(0);
            } else if (headrViewIsAutoScrollTime > 0) {
                viewPager.setPlayDelay(headrViewIsAutoScrollTime);
            }
        }
        vignetting = (DynamicHeightImageView) singlePage.findViewById(R.id.vignetting);
        // The vignette's height ratio is the inverse of the width ratio; for example, ratio 1.5
        // makes the vignette two-thirds as tall as it is wide.
        vignetting.setHeightRatio(1.0 / ratio);
    }

    /**
     * 设置头部轮播的宽高比
     */
    public void setRatio(double ratio) {
        viewPager.setRatio(ratio);
        vignetting.setHeightRatio(1.0 / ratio);
    }

    /**
     * 设置头部渐变图的资源
     */
    public void setVignetResource(int id) {
        vignetting.setBackgroundResource(id);
    }

    /**
     * 初始化轮播图片下面的圆点
     */
    private void initDot() {
        this.dots_top = new ArrayList<View>();
        header_dots = (LinearLayout) singlePage.findViewById(R.id.header_ll_dots);
        createDot();
    }

    /**
     * Rebuilds the dot row from scratch: it removes old views, clears the list, takes the count
     * from topDataList when that list is not empty (otherwise it keeps topArticleNum), and focuses
     * the first dot.
     */
    private void createDot() {
        if (header_dots != null) {
            header_dots.removeAllViews();
        }
        if (dots_top != null || dots_top.size() != 0) {
            dots_top.clear();
        }

        if (topDataList != null && topDataList.size() != 0) {
            topArticleNum = topDataList.size();
        }
        Log.e("topArticleNum", topArticleNum + "");
        for (int i = 0; i < topArticleNum; i++) {
            View dotItem = new View(mContext);
            // Each dot is 5 dp converted to pixels, while the margins of 4 are raw pixels.
            int dotSize = VertifyUtils.dip2px(mContext, 5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(4, 4, 4, 4);
            if (i == 0) {
                dotItem.setBackgroundResource(R.drawable.focused);
            } else {
                dotItem.setBackgroundResource(R.drawable.normal);
            }
            header_dots.addView(dotItem, params);
            dots_top.add(dotItem);
        }
        // A single dot is made INVISIBLE, so the row keeps its space; zero dots leave an empty row
        // that is still VISIBLE.
        if (dots_top != null && dots_top.size() == 1) {
            header_dots.setVisibility(View.INVISIBLE);
        } else {
            header_dots.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 头条数量变化时重建圆点并刷新轮播
     */
    public void updateTopArticleNum(int topArticleNum) {
        // Dots are rebuilt only when the count changes, and because createDot prefers
        // topDataList's size, the value passed here lasts only while that list is empty.
        if (this.topArticleNum != topArticleNum) {
            this.topArticleNum = topArticleNum;
            createDot();
            topNewsPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every row needs a title entry, because the log line calls toString on it. A new adapter
     * replaces the old one and selection returns to the first page, but the dots are not rebuilt;
     * they are only recoloured.
     */
    public void updateDataList(ArrayList<HashMap<String, String>> topDataList) {
        for (int i = 0; i < topDataList.size(); i++) {
            Loger.i(TAG, TAG + "-initHeaderInfo-" + topDataList.get(i).get("title").toString());
        }
        this.topDataList = topDataList;
        topNewsPagerAdapter = new TopNewsPagerAdapter(viewPager, topDataList);
        viewPager.setAdapter(topNewsPagerAdapter);
        currentViewPagerItem = 0;
        oldPosition = 0;

        // Row indexes beyond the existing dots throw inside the try and are skipped, while a
        // non-empty list with no dots fails at index 0.
        for (int i = 0; i < this.topDataList.size(); i++) {
            if (i == 0) {
                dots_top.get(0).setBackgroundResource(R.drawable.focused);
            } else {
                try {
                    dots_top.get(i).setBackgroundResource(R.drawable.normal);
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The looping pager reports positions beyond the real count, so the modulo maps them back; for
     * example, position 7 with 3 headlines selects dot 1.
     */
    @Override
    public void onPageSelected(int position) {
        position = position % topArticleNum;
        currentViewPagerItem = position;
        dots_top.get(position).setBackgroundResource(R.drawable.focused);
        dots_top.get(oldPosition).setBackgroundResource(R.drawable.normal);
        oldPosition = position;
    }

    /**
     * Supplies carousel pages to the looping pager: getRealCount gives the number of real rows,
     * and getView inflates a fresh item for each position.
     */
    private class TopNewsPagerAdapter extends LoopPagerAdapter {
        ArrayList<HashMap<String, String>> pageData = new ArrayList<HashMap<String, String>>();

        public TopNewsPagerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> pageData) {
            super(viewPager);
            this.pageData = pageData;
        }

        public void setData(ArrayList<HashMap<String, String>> pageData) {
            this.pageData = pageData;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            String title, readCount, tag, time, articleType;
            String imgUrl = null, imgTopUrl = null;
            String newImg = null;
            String ad_img = null;
            Article mArticle = mData.get(position);

            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.top_new_viewpager_item, container, false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

            HashMap<String, String> thisMap = pageData.get(position);
            articleType = thisMap.get("articleType");
            title = thisMap.get("title");
            // A missing countClick leaves readCount null, so the count label is hidden.
            readCount = StringUtils.isBlank(thisMap.get("countClick")) ? null : thisMap.get("countClick") + mContext.getString(R.string.home_read_people);
            tag = thisMap.get("tag");
            String timeStamp = thisMap.get("publishTime");
            if (!StringUtils.isBlank(timeStamp)) {
                //相对时间
                time = DateUtils.transRelativeTime(timeStamp);
            } else {
                time = null;
            }

            // Uses the first non-blank picture among pic1, pic2 and pic3.
            newImg = thisMap.get("pic1");

            if (StringUtils.isBlank(newImg)) {
                newImg = thisMap.get("pic2");
            }
            if (StringUtils.isBlank(newImg)) {
                newImg = thisMap.get("pic3");
            }
            ad_img = thisMap.get("imgUrl");

            viewHolder.title.setText(title);

            if (!StringUtils.isBlank(tag)) {
                viewHolder.headerTag.setVisibility(View.GONE);
                viewHolder.headerTag.setText(tag);
            } else {
                viewHolder.headerTag.setVisibility(View.GONE);
            }

            //非推广贴文
            if (articleType != null && !articleType.equals("8")) {
                // Live items ("6") follow the live read-count switch, and every other type follows
                // the article read-count switch.
                if (!StringUtils.isBlank(readCount) && isHeadViewShowReadCount && !articleType.equals("6")) {
                    viewHolder.readCount.setVisibility(View.VISIBLE);
                    viewHolder.readCount.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.readCount.setText(readCount);
                } else if (!StringUtils.isBlank(readCount) && isHeadViewLiveShowReadCount && articleType.equals("6")) {    // 直播
                    viewHolder.readCount.setVisibility(View.VISIBLE);
                    viewHolder.readCount.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.readCount.setText(readCount);
                } else {
                    viewHolder.readCount.setVisibility(View.GONE);
                }
            } else {
                // Instead of a read count, promoted pages show the base_tuiguang text in the
                // primary colour.
                viewHolder.readCount.setVisibility(View.VISIBLE);
                viewHolder.readCount.setTextColor(getResources().getColor(R.color.colorPrimary));
                viewHolder.readCount.setText(mContext.getString(R.string.base_tuiguang));
            }

            if (!StringUtils.isBlank(time) && isHeadViewShowPublishTime) {
                viewHolder.time.setVisibility(View.GONE);
                viewHolder.time.setText(time);
            } else {
                viewHolder.time.setVisibility(View.GONE);
            }

            // Promoted pages use the imgUrl entry; all other pages use the picture chosen above.
            if (articleType != null && articleType.equals("8")) {
                imgUrl = ad_img;
            } else {
                imgUrl = newImg;
            }

            if (imgUrl != null && !imgUrl.equals("")) {
                boolean endwithgif;
                // Only lowercase ".gif" or uppercase ".GIF" counts as a GIF, so a mixed-case
                // ending such as ".Gif" is treated as a still image.
                if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                    endwithgif = true;
                } else {
                    endwithgif = false;
                }
                imgTopUrl = imgUrl;
                if (!endwithgif && articleType != null && articleType.equals("8")) {
                    int realHeight = 0;
                    try {
                        String sizeScale = thisMap.get("sizeScale");
                        realHeight = Integer.parseInt(sizeScale);
                    } catch (Exception e) {

                    }
                    int adSizeScale = 1;
                    // Non-GIF promoted images get the suffix that AdUtils returns for scale 1
                    // appended to their URL.
                    imgTopUrl = imgUrl + "" + AdUtils.getInstance().getAdSizeScale(adSizeScale);
                }

                //加载图片
                Glide.with(mContext)
                        .load(imgTopUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image)
                        .into(viewHolder.imgTopNewsImage);

            }

            // The listener captures this page's row and the Article at the same index.
            TopNewsOnClickListener topNewsOnClickListener = new TopNewsOnClickListener(thisMap, mArticle);
            view.setOnClickListener(topNewsOnClickListener);
            return view;
        }

        public int getRealCount() {
            return pageData.size();
        }
    }

    /**
     * Only the width size and ratio decide the result: the height spec is ignored, and the
     * children are measured exactly to the computed size; for example, a width of 1080 with ratio
     * 1.5 gives 720.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        String widthMeasureSpecStr = MeasureSpec.toString(widthMeasureSpec);
        String heightMeasureSpecStr = MeasureSpec.toString(heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = (int) (measureWidth / ratio);
        int defaultMeasureWidth = measureWidth;
        int defaultMeasureHeight = measureHeight;
        int measureSpecWidthMode = MeasureSpec.getMode(heightMeasureSpec);
        int defaultMeasureSpecWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int exactlySpec = MeasureSpec.EXACTLY;
        String measureSpecWidthModeStr = MeasureSpec.toString(defaultMeasureSpecWidthMode);
        String overloadSpecWidthStr = MeasureSpec.toString(defaultMeasureHeight);
        setMeasuredDimension(defaultMeasureWidth, defaultMeasureHeight);
        measureChildren(MeasureSpec.makeMeasureSpec(defaultMeasureWidth, exactlySpec), MeasureSpec.makeMeasureSpec(defaultMeasureHeight, exactlySpec));

    }

    /**
     * Opens a page's target when it is tapped: types "0" and "2" go to news details, "1" to the
     * image screen, "4" to the special screen with false, and "3" to a web view of the Article's
     * URL, while "6", "7" and "8" do nothing.
     */
    private class TopNewsOnClickListener implements OnClickListener {
        private HashMap<String, String> selectData = null;
        private Article mArticle;

        private TopNewsOnClickListener() {
        }

        public TopNewsOnClickListener(HashMap<String, String> data, Article article) {
            this.selectData = data;
            this.mArticle = article;
        }

        @Override
        public void onClick(View v) {
            HashMap<String, String> data = this.selectData;
            Loger.i(TAG, TAG + "-onClick: " + data.toString());

            String articleType = MapUtils.getString(data, "articleType");
            if (articleType.equalsIgnoreCase("0") || articleType.equalsIgnoreCase("2")) {
                //文章贴文
                ActivityUtils.routeNewsDetailsActivity(mContext, this.mArticle);
            } else if (articleType.equalsIgnoreCase("1")) {
                ActivityUtils.routeImageActivity(mContext, this.mArticle);
            } else if (articleType.equalsIgnoreCase("4")) {
                //专题
                ActivityUtils.routeSpecialActivity(mContext, this.mArticle, false);
            } else if (articleType.equalsIgnoreCase("3")) {
                //链接
                ActivityUtils.routeLinkWebviewActivity(mContext, this.mArticle.getArticleUrl());
            } else if (articleType.equalsIgnoreCase("6")) {
                //直播
            } else if (articleType.equals("7")) {

            } else if (articleType.equals("8")) {
                //推广

            }


        }
    }

    ;

    /**
     * Holds the five views of one carousel item; getView creates a new holder for every page it
     * inflates.
     */
    static class ViewHolder {
        TextView title;
        ImageView imgTopNewsImage;
        TextView headerTag;
        TextView readCount;
        TextView time;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.title);
            imgTopNewsImage = (ImageView) view.findViewById(R.id.img_top_news_image);
            headerTag = (TextView) view.findViewById(R.id.header_tag);
            readCount = (TextView) view.findViewById(R.id.read_count);
            time = (TextView) view.findViewById(R.id.time);
        }
    }

    ;
}
