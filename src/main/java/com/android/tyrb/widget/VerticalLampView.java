package com.android.tyrb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tyrb.home.bean.Article;

/**
 * 竖向滚动的跑马灯，每行两条稿件标题
 */
public class VerticalLampView extends BaseAutoScrollTextView<Article> {

    public VerticalLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getAdertisementHeight() {
        return 40;
    }

    @Override
    public String getTextInfo(Article data) {
        return data.getAbstractX();
    }

    @Override
    public String getTextTitle(Article data) {
        return data.getTitle();
    }
}
