/*
 * Hosts a SpecialFragment for the article passed in the intent under "intent_article", with a
 * toolbar titled 专题 and a back icon. The article read in initData is forwarded into the fragment's
 * arguments. The more icon shares that same article's title, abstract, first picture and page link
 * through UmengShareUtils.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.home.bean.Article;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class SpecialActivity extends BaseActivity {
    private Article mArticle;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImageMore.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        // Looking up an existing fragment first avoids adding a second one when the fragment
        // manager has already restored it, for example after a configuration change.
        SpecialFragment mSpecialFragment = (SpecialFragment) fm.findFragmentById(R.id.framelayout);
        if (mSpecialFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_article", mArticle);
            mSpecialFragment = SpecialFragment.newInstance(bundle);
            fm.beginTransaction().add(R.id.framelayout, mSpecialFragment).commit();
        }
        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });
    }


    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "专题";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // mArticle feeds both the fragment arguments and shareShow.
        mArticle = (Article) intent.getSerializableExtra("intent_article");

    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    /**
     * Nothing is requested here; the hosted fragment does its own loading.
     */
    @Override
    protected void initNet() {

    }

    protected void shareShow() {
        String baseUrl = getWebUrl();
        // The page link is the web base plus the file id: with file id 42 the link ends in
        // /news.html?id=42.
        String shareUrl = baseUrl + "/news.html?id=" + mArticle.getFileID();
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.articleTitle = mArticle.getTitle();
        shareInfoBean.articleDesc = mArticle.getAbstractX();
        shareInfoBean.imageUrl = mArticle.getPic1();
        shareInfoBean.url = shareUrl;
        // The same file id is also passed as text for the share record.
        shareInfoBean.articleID = String.valueOf(mArticle.getFileID());
        UmengShareUtils.getInstance().shareTo(this, shareInfoBean);
    }
}
