/*
 * Lets a pull-to-refresh container pull the scroll view down at scroll offset zero, and up once it
 * is scrolled to the end of its first child.
 */
package com.lanvomex.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能放进 PullToRefreshLayout 的 ScrollView：滚到顶部可下拉，滚到底部可上拉。
 */
public class PullableScrollView extends ScrollView implements Pullable {

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // 没有子 View 或内容不满一屏时也算到底
        if (getChildCount() == 0) {
            return true;
        }
        // If the child is shorter than the view, the right side is negative, so an unscrolled view
        // already counts as at the bottom.
        return getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
