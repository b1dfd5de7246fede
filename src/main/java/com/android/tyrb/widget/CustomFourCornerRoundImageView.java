/*
 * An image view that clips its drawing to a rounded rectangle whose four corners can have
 * different radii. init reads the radii from attributes, and onLayout records the view size.
 * onDraw then builds a path of straight edges and corner curves and clips the canvas with it
 * before the image is drawn. The clip applies only when both width and height exceed the largest
 * radius.
 */
package com.android.tyrb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.tyrb.R;

/**
 * 继承自ImageView，实现四个角具有不同圆角半径
 */

public class CustomFourCornerRoundImageView extends AppCompatImageView {

  private float defaultRadius = 0.0f;
  private float leftTopRadius;
  private float leftBottomRadius;
  private float rightTopRadius;
  private float rightBottomRadius;

  //所有角的半径，如果不设置分别设置每个角的半径，此属性起作用
  private float allRadius;

  private int mViewWidth;
  private int mViewHeight;

  public CustomFourCornerRoundImageView(Context context) {
    super(context);
  }

  public CustomFourCornerRoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The constructors taking attributes read them. The one-argument constructor leaves every
    // radius at 0, which gives a plain rectangular clip.
    init(context, attrs);
  }

  public CustomFourCornerRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs,
        R.styleable.CustomFourCornerStyle);
    // attribute indices within CustomFourCornerStyle
    leftTopRadius = typedArray.getFloat(2, defaultRadius);
    leftBottomRadius = typedArray.getFloat(1, defaultRadius);
    rightTopRadius = typedArray.getFloat(4, defaultRadius);
    rightBottomRadius = typedArray.getFloat(3, defaultRadius);
    allRadius = typedArray.getFloat(0, defaultRadius);

    // A corner whose value equals 0, whether unset or set to 0, takes allRadius. For example, with
    // allRadius 20 and leftTop 8, leftTop stays 8 and the other corners become 20. An explicit 0
    // therefore cannot override allRadius.
    if (leftTopRadius == defaultRadius) {
      leftTopRadius = allRadius;
    }
    if (rightTopRadius == defaultRadius) {
      rightTopRadius = allRadius;
    }
    if (leftBottomRadius == defaultRadius) {
      leftBottomRadius = allRadius;
    }
    if (rightBottomRadius == defaultRadius) {
      rightBottomRadius = allRadius;
    }
    // The typed array is recycled after the last read and must not be touched afterwards.
    typedArray.recycle();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The size is cached for onDraw, which builds its path from these values.
    mViewWidth = getWidth();
    mViewHeight = getHeight();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Both limits work out to the largest of the four radii. For example, radii 10, 20, 0 and 5
    // need a width and height above 20. Before the first layout both sizes are 0, so no clip is
    // applied.
    float width_Top_Radius = Math.max(leftTopRadius, rightTopRadius);
    float width_Bottom_Radius = Math.max(leftBottomRadius, rightBottomRadius);
    float max_width_radius = Math.max(width_Top_Radius, width_Bottom_Radius);
    float height_left_Radius = Math.max(leftTopRadius, leftBottomRadius);
    float width_right_Radius = Math.max(rightTopRadius, rightBottomRadius);
    float max_height_radius = Math.max(height_left_Radius, width_right_Radius);
    if (mViewWidth > (max_width_radius) && mViewHeight > (max_height_radius)) {
      Path path = new Path();
      /**moveTo和lineTo是最基本的绘制直线的函数，moveTo是将画笔移动到指定的坐标位置，
       * 而lineTo则是从一个点到另一个点画线。
       */
      path.moveTo(leftTopRadius, 0);
      path.lineTo(mViewWidth - rightTopRadius, 0);
      //画右上角圆弧
      path.quadTo(mViewWidth, 0, mViewWidth, rightTopRadius);
      path.lineTo(mViewWidth, mViewHeight - rightBottomRadius);
      //画右下角圆弧
      path.quadTo(mViewWidth, mViewHeight, mViewWidth - rightBottomRadius, mViewHeight);
      path.lineTo(leftBottomRadius, mViewHeight);
      //画左下角圆弧
      path.quadTo(0, mViewHeight, 0, mViewHeight - leftBottomRadius);
      path.lineTo(0, leftTopRadius);
      //画左上角圆弧
      path.quadTo(0, 0, leftTopRadius, 0);
      // Clipping before super.onDraw confines the image to the rounded path.
      canvas.clipPath(path);
    }
    super.onDraw(canvas);
  }
}
