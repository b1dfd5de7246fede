/*
 * A list view that shows rows of two article titles and moves down one row each time a timer
 * fires. setData stops the timer, replaces the groups, attaches the adapter and refreshes it.
 * start posts the runnable, which scrolls one step and then posts itself again, until stop removes
 * it. The adapter reports an endless row count when there is more than one group and wraps each
 * position back into the list. Touches pass through to the title views.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.tyrb.R;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.listener.CustomOnClickListener;

import java.util.ArrayList;

/**
 * This TextView automatically switch item
 */
public abstract class BaseAutoScrollTextView<T> extends ListView implements AutoScrollData<T> {

  /**
   * data list
   */
  private ArrayList<ArrayList<Article>> mDataList = new ArrayList<>();

  /**
   * the context
   */
  private Context mContext;

  /**
   * the really scrolled height
   */
  private int mScrollY;

  /**
   * the TextSize
   */
  private float mSize = 12;

  /**
   * the max scroll item size
   */
  private int mMax;

  /**
   * the index of current scrolling item of data list
   */
  private int position = -1;

  /**
   * the distance scrolled on the next switch
   */
  private int scroll_Y;
  /**
   * scroll adapter
   */
  private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();
  /**
   * scroll timer,4 seconds to switch autoscroll
   */
  private long mTimer = 4000;
  /**
   * the Handler
   */
  private Handler handler = new Handler();

  /**
   * The runnable posts itself again after each switch, so one start keeps it running until stop
   * removes the pending callback.
   */
  Runnable runnable = new Runnable() {
    @Override
    public void run() {
      switchItem();
      //to make circle
      handler.postDelayed(this, mTimer);
    }
  };

  public BaseAutoScrollTextView(Context context) {
    this(context, null);
  }

  public BaseAutoScrollTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BaseAutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.mContext = context;
    // The subclass height in dp is converted once here. initItemData sizes every row from the same
    // value, so one scroll step moves exactly one row.
    mScrollY = dip2px(getAdertisementHeight());
    init();
  }

  /**
   * get the advertisement text height
   */
  protected abstract int getAdertisementHeight();

  /**
   * init all data
   */
  private void init() {
    setDivider(null);
    setFastScrollEnabled(false);
    setDividerHeight(0);
    setEnabled(false);
  }

  /**
   * convert dp to px
   */
  private int dip2px(float dipValue) {
    final float scale = this.mContext.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel. For example, 30 dp at density 2.0
    // gives 60.5, which becomes 60.
    return (int) (dipValue * scale + 0.5f);
  }

  /**
   * Switching list display options
   */
  private void switchItem() {
    // On the first tick position is -1, so the scroll distance is 0 and position becomes 0. After
    // that, each tick smooth-scrolls one row height over 1000 ms, selects the current position and
    // then increments it.
    if (position == -1) {
      scroll_Y = 0;
    } else {
      scroll_Y = mScrollY;
    }
    this.smoothScrollBy(scroll_Y, 1000);//scroll 1 second
    this.setSelection(position);
    position++;
  }

  /**
   * @param position the position of data list
   * @param convertView the convertview
   * @param viewHolder the viewholder
   * @param data ArrayList<Article>
   */
  private void initItemData(int position, View convertView, ViewHolder viewHolder,
      ArrayList<Article> data) {
    // The row height is set on every bind so that recycled rows also match the scroll step.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        dip2px(getAdertisementHeight()));
    viewHolder.mParentView.setLayoutParams(layoutParams);
    // Each group must hold at least two articles. Only the first two are shown, and each title
    // gets a listener for its own article.
    Article specialData = data.get(0);
    Article specialData2 = data.get(1);
    viewHolder.mContent1.setText(specialData.getTitle());//advertisement infoText
    viewHolder.mContent2.setText(specialData2.getTitle());
    viewHolder.mContent1.setOnClickListener(new CustomOnClickListener(specialData));
    viewHolder.mContent2.setOnClickListener(new CustomOnClickListener(specialData2));
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning false means the list never takes touches away from its children, so the two title
    // views still receive clicks.
    return false;
  }

  /**
   * set the data list
   */
  public void setData(ArrayList<ArrayList<Article>> _datas) {
    // setData leaves the timer stopped, so start has to be called again afterwards.
    stop();
    mDataList.clear();
    mDataList.addAll(_datas);
    // mMax is the divisor the adapter uses to wrap positions. It is set before the adapter is
    // attached so that the new size is already in place.
    mMax = mDataList == null ? 0 : mDataList.size();
    setAdapter(mAutoScrollAdapter);
    mAutoScrollAdapter.notifyDataSetChanged();
  }

  /**
   * set the text size
   */
  public void setTextSize(float _size) {
    this.mSize = _size;
  }

  /**
   * set the scroll time
   */
  public void setTimer(long _time) {
    this.mTimer = _time;
  }

  /**
   * Start scrolling
   */
  public void start() {
    // The first tick always waits a fixed 4000 ms. Later ticks use mTimer.
    handler.postDelayed(runnable, 4000);
  }

  /**
   * stop scrolling autoscroll
   */
  public void stop() {
    handler.removeCallbacks(runnable);
  }

  /**
   * ViewHolder
   */
  static class ViewHolder {

    LinearLayout mParentView;

    TextView mContent1;

    TextView mContent2;
  }

  private class AutoScrollAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      int total = mDataList == null ? 0 : mDataList.size();
      // With more than one group the list reports Integer.MAX_VALUE rows so it never runs out.
      // With one group it reports 1 row, and with none it reports 0.
      return total > 1 ? Integer.MAX_VALUE : total;
    }

    @Override
    public Object getItem(int position) {
      return mDataList.get(position % mMax);
    }

    @Override
    public long getItemId(int position) {
      return position % mMax;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        viewHolder = new ViewHolder();
        // A row is inflated only when none is recycled. Its holder is stored in the tag so reused
        // rows skip the view lookups.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lamp_layout, null);
        viewHolder.mParentView = (LinearLayout) convertView.findViewById(R.id.linear_layout);
        viewHolder.mContent1 = (TextView) convertView.findViewById(R.id.text_content_1);
        viewHolder.mContent2 = (TextView) convertView.findViewById(R.id.text_content_2);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // Positions wrap with the modulo. For example, with 3 groups, row 7 shows group 1.
      ArrayList<Article> data = mDataList.get(position % mMax);
      initItemData(position, convertView, viewHolder, data);
      return convertView;
    }
  }
}
