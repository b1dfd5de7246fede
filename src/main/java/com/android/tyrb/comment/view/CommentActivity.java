/*
 * Shows the comment list for one article under a titled toolbar with a back icon. initData reads
 * the Article from the "intent_article" extra. initView passes it to a CommentListFragment under
 * the same key, with this activity as the fragment's comment click callback. mArticle is set only
 * in initData, so initView puts null in the bundle if it runs first. The activity gives the shared
 * base class the article and its ID, and has no web view.
 */
package com.android.tyrb.comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.tyrb.R;
import com.android.tyrb.base.WebAndCommentBaseActivity;
import com.android.tyrb.home.bean.Article;
import com.just.agentweb.AgentWeb;

public class CommentActivity extends WebAndCommentBaseActivity {
    private int lastFileID = 0;
    private int rowNum = 0;
    private Article mArticle;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        CommentListFragment mCommentListFragment = (CommentListFragment) fm.findFragmentById(R.id.framelayout);
        // A fragment already in R.id.framelayout, as after the activity is recreated, is reused
        // instead of a second one being added.
        if (mCommentListFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intent_article", mArticle);
            mCommentListFragment = CommentListFragment.newInstance(bundle, this);
            fm.beginTransaction().add(R.id.framelayout, mCommentListFragment).commit();
        }

    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "评论";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("intent_article");
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    public int getArticleID() {
        // Throws NullPointerException if the intent carried no article.
        return mArticle.getFileID();
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    public AgentWeb getWebView() {
        return null;
    }


}
