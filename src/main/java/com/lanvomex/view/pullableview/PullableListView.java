/*
 * Reports to a pull-to-refresh container whether the list can be pulled: down once the first item
 * sits fully below the top padding, up once the last item ends above the bottom padding, and
 * either way when the list is empty.
 */
package com.lanvomex.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 能放进 PullToRefreshLayout 的 ListView：滚到顶部可下拉，滚到底部可上拉。
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // 没有条目时也可以下拉
        if (getCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // Converts the adapter position to a child index; first visible 15 and last visible 19
        // give child 4.
        int last = getLastVisiblePosition() - getFirstVisiblePosition();
        return getChildAt(last) != null && getChildAt(last).getBottom() <= getHeight() - getPaddingBottom();
    }
}
