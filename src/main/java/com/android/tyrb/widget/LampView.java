/*
 * A frame layout that inflates a layout holding a VerticalLampView, binds it with ButterKnife,
 * hands it the static article groups and starts it scrolling. Because the groups are static and
 * read during construction, setData must run before the view is inflated, and the data is shared
 * by every instance.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;

import java.util.ArrayList;

import java.util.Random;

/**
 * This is a vertical ticker view. It shows the shared static data list in a
 * {@link VerticalLampView} and starts scrolling once inflated.
 */
public class LampView extends FrameLayout {

  @BindView(R.id.lamp_view)
  VerticalLampView lampView;

  /**
   * This static list is shared by all instances. setData replaces the reference.
   */
  private static ArrayList<ArrayList<Article>> mData = new ArrayList<>();


  public LampView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public static void setData(ArrayList<ArrayList<Article>> list) {

    mData = list;
  }

  private void init() {
    setView();
  }

  private void setView() {
    inflate(getContext(), R.layout.lamp_layout, this);
    // Binding must come before initView, because lampView stays null until then.
    ButterKnife.bind(this, this);
    initView();
  }

  public void initView() {
    lampView.setData(mData);
    lampView.setTextSize(12);
    lampView.setTimer(4000);
    lampView.start();
  }

  int getRandomNumber() {
    // nextInt(90000) returns 0 to 89999, so the result ranges from 10000 to 99999.
    int num = (new Random().nextInt(90000) + 10000);

    return num;
  }
}
