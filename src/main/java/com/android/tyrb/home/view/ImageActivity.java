/*
 * Shows an article's images as a swipeable gallery with a page counter, a per-image summary, and
 * actions to save or share the image on screen. initData reads the Article from the intent and
 * keeps its file ID. initView builds the pager over mData, wires the buttons and the panel toggle,
 * and updates the counter whenever a page is selected. The detail request appends the fetched
 * images to mData, which was handed to the adapter with setData, and then notifies the adapter.
 * The info panel's measured height is stored and used as the pager's bottom margin.
 */
package com.android.tyrb.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tyrb.R;
import com.android.tyrb.comment.base.CommentBaseActivity;
import com.android.tyrb.home.adapter.HomeImagePageAdapter;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.present.ArticleDetailPresent;
import com.android.tyrb.home.utils.AnimationUtils;
import com.android.tyrb.home.utils.MediaUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class ImageActivity extends CommentBaseActivity implements View.OnClickListener{
    /**
     * Measured height of the info panel, used as the pager's bottom margin so pages sit above the
     * panel; stays 0 until the posted layout callback in initAnimation runs.
     */
    private int mBottomHeight;
    private ViewPager mViewPager;
    private TextView mNum;
    private HomeImagePageAdapter mHomeImagePageAdapter;
    /**
     * Images from the detail response; empty until that request succeeds, so the share and save
     * paths must handle zero items.
     */
    private List<ArticleDetail.ImagesBean> mData = new ArrayList<>();
    private TextView mTitle;
    private TextView mDesc;
    /**
     * File ID of the intent's article, used for the detail request, the share link and the share
     * bean.
     */
    private int mArticleID;
    private ScrollView mScrollView;
    private View mImageReturn;
    private Article mArticle;
    private View mShareView;
    private File mInstallApkFile;

    @Override
    protected int getLayout() {
        return R.layout.activity_image_new;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected void initData(Intent intent) {
        // Precondition: the intent must carry a Serializable Article under "article", otherwise
        // the next line fails on null.
        mArticle = (Article) intent.getSerializableExtra("article");
        mArticleID = mArticle.getFileID();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before initAnimation, which registers a click listener on the adapter created
        // here.
        initViewPager();

        initAnimation();


        View downView = findViewById(R.id.iv_down);
        downView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetail.ImagesBean currenData = getCurrenData();
                // With no current image (for example, before the detail request returns), show a
                // save-failed toast and stop before asking for permissions.
                if (currenData == null) {
                    Toast.makeText(ImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                RxPermissions rxPermissions = new RxPermissions(ImageActivity.this);
                // The callback receives true only when both storage permissions are granted; it
                // saves the image captured before the request began.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                MediaUtils.saveImage(ImageActivity.this, currenData.getImageUrl());
                            } else {
                                Toast.makeText(ImageActivity.this, "权限拒绝", Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        });

        mTitle = findViewById(R.id.tv_title);
        mDesc = findViewById(R.id.tv_desc);
        mScrollView = findViewById(R.id.sv_scroll);
        mShareView = findViewById(R.id.linear_share);
        mShareView.setOnClickListener(v -> {
            // Clears any preset share platform, then shares the image currently on screen.
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });
        mImageReturn = findViewById(R.id.image_return);
        mImageReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNum = findViewById(R.id.tv_num);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter, summary and scroll position in step with the selected page.
                setNumInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * If the current index has no image (index 0 with an empty list, for example), only the title
     * is shared; setShareData replaces the null description with the app name and passes the null
     * image as is.
     */
    public void shareShow() {
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem >= mData.size()) {
            setShareData(mArticle.getTitle(), null, null);
            return;
        }
        setShareData(mArticle.getTitle(), mData.get(currentItem).getImageUrl(), mData.get(currentItem).getSummary());

    }

    public void setShareData(String title, String imageUrl, String des) {
        String baseUrl= getWebUrl();
        // For example, ID 123 gives the web base URL followed by "/news.html?id=123".
        String shareUrl=baseUrl+"/news.html?id="+mArticleID;
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        // A null or empty title or description falls back to the app name; the image URL is never
        // replaced.
        if (TextUtils.isEmpty(title)) {
            shareInfoBean.articleTitle = getString(R.string.app_name);
        } else {
            shareInfoBean.articleTitle = title;
        }
        shareInfoBean.imageUrl = imageUrl;
        if (TextUtils.isEmpty(des)) {
            shareInfoBean.articleDesc = getString(R.string.app_name);
        } else {
            shareInfoBean.articleDesc = des;
        }
        shareInfoBean.url = shareUrl;
        shareInfoBean.articleID=String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(ImageActivity.this, shareInfoBean);

    }

    @Override
    protected void initNet() {
        super.initNet();
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        articleDetailPresent.getArticleDetail(mArticleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {
                mTitle.setText(articleDetail.getTitle());
                List<ArticleDetail.ImagesBean> imags = articleDetail.getImages();
                // A null list leaves the gallery empty and skips readArticle. An empty list still
                // calls readArticle but skips setNumInfo, which reads index 0.
                if (imags != null) {
                    mData.addAll(imags);
                    mHomeImagePageAdapter.notifyDataSetChanged();
                    if (!mData.isEmpty()) {
                        setNumInfo(0);
                    }

                    //添加 已读图文接口
                    readArticle();
                }
            }

            @Override
            public void onFail(String errorMessage) {

            }
        });
    }

    private void initAnimation() {
        LinearLayout llInfo = findViewById(R.id.ll_info);
        RelativeLayout rlDown = findViewById(R.id.rl_down);

        // post waits until the panel has been laid out, so getMeasuredHeight returns its real
        // height instead of 0.
        llInfo.post(() -> {
            //初始化把下载按钮隐藏
            AnimationUtils.hideView(rlDown, 1, false);
            mBottomHeight = llInfo.getMeasuredHeight();
            refreshHeight();
        });

        // A tap on a page swaps the two bars: if the info panel is visible it is hidden and the
        // download row is shown, otherwise the reverse.
        mHomeImagePageAdapter.setOnItemClickListener((item, position) -> {
            if (llInfo.getVisibility() == View.VISIBLE) {
                AnimationUtils.hideView(llInfo, true);
                AnimationUtils.showView(rlDown);
            }else{
                AnimationUtils.hideView(rlDown);
                AnimationUtils.showView(llInfo);
            }
        });
    }

    private void refreshHeight() {
        // The cast requires the pager's parent to be a RelativeLayout; the params object is
        // changed in place and the margin shows on the pager's next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.bottomMargin = mBottomHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the margin on resume; before the posted callback has run, this applies 0.
        refreshHeight();
    }

    /**
     * 初始化图片view
     */
    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        mHomeImagePageAdapter = new HomeImagePageAdapter(this);
        mHomeImagePageAdapter.setData(mData);

        mViewPager.setAdapter(mHomeImagePageAdapter);
    }

    /**
     * Formats viewpage_num with the 1-based page and the total, e.g. position 2 of 5 images passes
     * 3 and 5. Precondition: position is below the list size.
     */
    public void setNumInfo(int position) {
        //设置底部页码 和 信息
        String viewpagerNum = getResources().getString(R.string.viewpage_num);
        String format = String.format(viewpagerNum, position + 1, mHomeImagePageAdapter.getData().size());
        mNum.setText(format);

        List<ArticleDetail.ImagesBean> data = mHomeImagePageAdapter.getData();
        ArticleDetail.ImagesBean imagesBean = data.get(position);
        mDesc.setText(imagesBean.getSummary());

        // Returns the description to the top so each new summary starts at its first line.
        mScrollView.scrollTo(0, 0);
    }


    @Override
    public void onClick(View v) {
        ArticleDetail.ImagesBean currenData = getCurrenData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null when the adapter's list is null or empty; otherwise returns the item at the
     * pager's current index.
     */
    public ArticleDetail.ImagesBean getCurrenData() {
        int currentItem = mViewPager.getCurrentItem();
        List<ArticleDetail.ImagesBean> data = mHomeImagePageAdapter.getData();
        if (data != null && data.size() >= currentItem && data.size() != 0) {
            ArticleDetail.ImagesBean imagesBean = data.get(currentItem);
            return imagesBean;
        }
        return null;
    }
}
