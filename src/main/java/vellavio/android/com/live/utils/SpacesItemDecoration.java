/*
 * A RecyclerView decoration that gives every item the same pixel gap on its left and right and
 * sets no top or bottom offset.
 */
package vellavio.android.com.live.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目左右的间距（像素），条目之间的分隔线在条目布局里
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
    }
}
