/*
 * ViewPager whose only change is catching IllegalArgumentException during the standard intercept
 * step.
 */
package com.selnomex.widgets.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的 ViewPager。PhotoView 缩放时多指事件会让 ViewPager 抛
 * IllegalArgumentException（pointerIndex out of range），这里吞掉它。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves that event with the child, so the zoom gesture carries on and
            // the pager neither takes over nor crashes.
            return false;
        }
    }
}
