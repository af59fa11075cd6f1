/*
 * A ViewPager the user cannot swipe: it consumes every touch itself without passing it to
 * ViewPager's drag handling. Scrolling is accepted only at offsets that are whole multiples of
 * mWith, and setCurrentItem always jumps without animation.
 */
package com.selnomex.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.selnomex.utils.ScreenUtils;

/**
 * 禁止viewpager滑动
 */
public class MyViewPager extends ViewPager {
    private static final String TAG = "NoScrollViewPager";
    private int mWith;

    public MyViewPager(Context context) {
        super(context);
        initData();
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }


    private void initData() {
        // The context must be an Activity, because it is cast here; mWith is the first value
        // returned for it.
        mWith = ScreenUtils.getScreenWithAndHeight((Activity) getContext())[0];
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asks ancestors not to intercept, and super is never called, so the gesture starts no
        // scroll.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void scrollBy(int x, int y) {
        Log.e(TAG, "scrollBy");
        super.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        Log.e(TAG, "scrollTo-x=" + x);
        Log.e(TAG, "scrollTo-y=" + y);
        // With mWith 1080, scrollTo(2160, 0) lands on page 2 while scrollTo(540, 0) is dropped,
        // which also drops in-between offsets.
        if (x%mWith ==0){
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll off so the pager jumps straight to a page-aligned offset that
        // scrollTo accepts.
        super.setCurrentItem(item, false);
    }
}
