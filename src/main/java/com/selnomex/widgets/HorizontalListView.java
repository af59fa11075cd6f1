/*
 * AdapterView that builds a child for every adapter item whenever the adapter is set or reports a
 * change. It lays the children out edge to edge from the left padding and scrolls its content with
 * scrollTo. Both touch methods track the down position. A move past the touch slop starts a drag
 * that scrolls the content, and a lift without a drag is hit-tested and sent to performItemClick.
 * The scroll offset is clamped between 0 and the end of the last child on every layout and every
 * drag step.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表（相关作品、点赞头像）：条目从左到右排开，左右拖动滚动，点条目回调 OnItemClickListener。
 * 条目都很少，所以每个条目建一个 View，不做回收。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * System touch slop in pixels; movement within it still counts as a tap.
     */
    private int touchSlop;
    private float downX;
    /**
     * The last x already applied to the scroll, so each move scrolls by the change since the
     * previous event.
     */
    private float lastX;
    /**
     * Shared by both touch methods; once it is true, the intercept hands the rest of the gesture
     * to onTouchEvent.
     */
    private boolean isDragging = false;

    /**
     * Both a data change and an invalidation rebuild every child from the adapter.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Removing the observer from the old adapter stops its later changes from rebuilding this
        // view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new data set starts scrolled to its first item.
        scrollTo(0, 0);
        fillViews();
    }

    @Override
    public View getSelectedView() {
        // No selection is kept, so this returns null and setSelection does nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * 按适配器重新生成全部条目
     */
    private void fillViews() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // convertView is null, so the adapter creates a new view for every position on
                // every rebuild.
                View child = mAdapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Adding in layout with preventRequestLayout true avoids a layout pass per child;
                // the single requestLayout after the loop covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // 宽度不受限制，高度不超过本控件
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                    getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Children of 40 and 60 px with 10 px padding top and bottom give 80; an AT_MOST limit of
        // 70 gives 70, and EXACTLY uses the given size.
        int height = maxHeight + verticalPadding;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // Width comes from the spec, so wide content scrolls instead of widening the view.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit at the top padding in adapter order with no gaps; their x positions are
            // content coordinates, which scrolling shifts.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // 条目变少后滚动位置不能超出末尾
        scrollToX(getScrollX());
    }

    /**
     * 横向滚动到 x，限制在 0 和最右端之间
     */
    private void scrollToX(int x) {
        int max = 0;
        if (getChildCount() > 0) {
            // Five 100 px children with no padding in a 320 px view allow scrolling from 0 to 180;
            // content narrower than the view gives 0.
            max = Math.max(0, getChildAt(getChildCount() - 1).getRight() + getPaddingRight() - getWidth());
        }
        scrollTo(Math.max(0, Math.min(x, max)), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 条目自己能点击时，横向拖动超过阈值就由列表接管
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                break;
        }
        // While this is false, children keep getting the events and handle their own clicks. Once
        // a drag starts, true makes the framework cancel the child's gesture and send the later
        // events to onTouchEvent.
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches this point when no child took it, so the gesture state is reset
                // here as well.
                downX = ev.getX();
                lastX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(ev);
                if (isDragging) {
                    // A finger moving left lowers x and so raises the scroll offset, which
                    // scrollToX then clamps.
                    scrollToX(getScrollX() + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isDragging) {
                    // The scroll offset is added to compare the view-coordinate touch with the
                    // children's content-coordinate bounds.
                    performClickAt((int) ev.getX() + getScrollX(), (int) ev.getY());
                }
                isDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming here.
        return true;
    }

    private void startDragIfMoved(MotionEvent ev) {
        if (!isDragging && Math.abs(ev.getX() - downX) > touchSlop) {
            isDragging = true;
            // Restarting lastX where the slop was crossed keeps the slop distance from being
            // applied as a jump.
            lastX = ev.getX();
            // 拖动时不让外层（ScrollView 等）抢走事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 点中的条目回调 OnItemClickListener
     */
    private void performClickAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tap in a gap or below the children matches nothing and reports no click.
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, mAdapter.getItemId(i));
                return;
            }
        }
    }
}
