/*
 * Wraps a drop-down PopupWindow holding a four-column grid of cities and reports a tapped city's
 * position to a listener. build must run first, because initLayout creates the popup and the
 * adapter that setData and show use. Later build calls keep the existing view and only swap the
 * listener.
 */
package com.android.tyrb.home.view;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.android.tyrb.R;
import com.android.tyrb.home.adapter.CityAdapter;
import com.android.tyrb.home.bean.SiteConfig;

import java.util.ArrayList;

public class CustomCityPopWindow {
    private PopupWindow popupwindow;
    private ArrayList<SiteConfig.City> mData = new ArrayList<>();
    private CityAdapter mNewsAdapter;
    private OnClickCityListener mListener;
    private View customView;
    /**
     * Tracks visibility itself. show sets it and the popup's dismiss listener clears it, so any
     * way the popup closes resets it.
     */
    private boolean customShow = false;
    private View mView;


    public CustomCityPopWindow build(Activity context, OnClickCityListener listener) {
        mListener = listener;
        initLayout(context);
        return this;
    }


    private CustomCityPopWindow initLayout(Activity context) {

        // Inflates and wires the popup only once per instance.
        if (customView == null) {
            customView = context.getLayoutInflater().inflate(R.layout.layout_citylist_pop, null);
            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Log.e("123", "onDismiss----------");
                    customShow = false;
                }
            });
            RecyclerView mRecycler = (RecyclerView) customView.findViewById(R.id.recycler);
            mNewsAdapter = new CityAdapter(R.layout.item_pop_citys);
            mNewsAdapter.setNewData(mData);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            layoutManager.setReverseLayout(false);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecycler.setLayoutManager(layoutManager);
            mRecycler.setNestedScrollingEnabled(false);
            mRecycler.setHasFixedSize(true);
            mRecycler.setFocusable(false);
            mRecycler.setAdapter(mNewsAdapter);
            // Reads mListener at click time, so the listener from the latest build call receives
            // the position; then the popup closes.
            mNewsAdapter.setOnItemClickListener((adapter, view, position) -> {
                mListener.click(position);
                dissmiss();
            });
        }
        return this;
    }

    /**
     * Replaces the whole list with the given cities and refreshes the grid. It requires build to
     * have run, since the adapter is created there.
     */
    public CustomCityPopWindow setData(ArrayList<SiteConfig.City> list) {
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        return this;
    }

    public void show(View view) {
        mView = view;
        popupwindow.showAsDropDown(view);
        popupwindow.setFocusable(true);
        popupwindow.setTouchable(true);
        popupwindow.setOutsideTouchable(true);
        customShow = true;
    }

    public boolean isShowing() {
        return customShow;
    }

    /**
     * Does nothing before build has created the popup.
     */
    public void dissmiss() {
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
    }


    public interface OnClickCityListener {
        void click(int position);
    }
}
