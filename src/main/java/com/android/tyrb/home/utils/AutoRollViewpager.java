/*
 * Moves a ViewPager forward one page at a time on a repeating Handler timer until it is stopped.
 * addStartTimer creates the Handler and a single inner runnable on first use, then arms the
 * runnable. The runnable posts itself again after each page change as long as its running flag is
 * set, and stopTimer clears the flag and removes any pending post.
 */
package com.android.tyrb.home.utils;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class AutoRollViewpager {
    /**
     * Pager position modulo the list size, updated on each tick; an empty list makes that modulo
     * throw.
     */
    private int currentIndex = 0;

    private ViewPager mViewPager;
    private ArrayList mList;
    private Handler mHandler;

    private AutoRollRunnable mAutoRollRunnable = null;
    private int mRollTime = 5000;

    public AutoRollViewpager(ViewPager viewPager, ArrayList list) {
        mViewPager = viewPager;
        mList = list;
    }

    /**
     * The Handler is created on the calling thread's looper, so the first call needs a thread with
     * a Looper. Because start ignores a second call while running, calling this again only changes
     * the interval used when the runnable next reschedules itself.
     */
    public AutoRollViewpager addStartTimer(int rolltime) {
        mRollTime = rolltime;
        if (mHandler == null)
            mHandler = new Handler();
        if (mAutoRollRunnable == null)
            mAutoRollRunnable = new AutoRollRunnable();
        mAutoRollRunnable.start();
        return this;
    }

    public void stopTimer() {
        if (mAutoRollRunnable != null)
            mAutoRollRunnable.stop();
    }

    private class AutoRollRunnable implements Runnable {
        boolean isRunning = false;

        @Override
        public void run() {
            if (isRunning) {
                // Always steps forward from the pager's current item rather than from
                // currentIndex, so the adapter has to accept the larger index.
                int nextItem = mViewPager.getCurrentItem() + 1;
                mViewPager.setCurrentItem(nextItem);
                currentIndex = nextItem % mList.size();
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void start() {
            if (!isRunning) {
                isRunning = true;
                mHandler.removeCallbacks(this);
                // Removing pending posts first leaves exactly one scheduled. The delay is
                // mRollTime multiplied by 1000, so a value of 3 gives a 3000 ms wait.
                mHandler.postDelayed(this, mRollTime * 1000);
            }
        }

        public void stop() {
            if (isRunning) {
                mHandler.removeCallbacks(this);
                isRunning = false;
            }
        }
    }

}
