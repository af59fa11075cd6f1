/*
 * Wraps one scrolling child with a text header above it and a footer below it; both are created in
 * code and are one refresh distance tall. dispatchTouchEvent turns vertical drags into pullDownY
 * or pullUpY and steps through the state constants, and onLayout shifts header, content and footer
 * by the sum of the two. Releasing past the distance calls the listener, after which the caller
 * must call refreshFinish or loadmoreFinish. Those show the result and collapse the views after
 * HIDE_DELAY through hideRunnable. Drags are ignored while refreshing, loading or showing a
 * result.
 */
package com.lanvomex.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.view.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载的容器。XML 里只放一个子 View（内容），它必须实现 Pullable；
 * 头部（下拉刷新）和底部（上拉加载）在代码里创建，分别放在内容的上方和下方。
 * 调用方结束时传 0 表示成功，其他值表示失败。
 */
public class PullToRefreshLayout extends RelativeLayout {
    // 初始状态
    private static final int INIT = 0;
    // 下拉够远，松手即刷新
    private static final int RELEASE_TO_REFRESH = 1;
    // 正在刷新
    private static final int REFRESHING = 2;
    // 上拉够远，松手即加载
    private static final int RELEASE_TO_LOAD = 3;
    // 正在加载
    private static final int LOADING = 4;
    // 显示结果，稍后收起
    private static final int DONE = 5;

    // 结果：成功
    private static final int SUCCEED = 0;
    // 拉动阻力：头部只移动手指距离的一半
    private static final float RATIO = 0.5f;
    // 结果显示多久后收起头部/底部（毫秒）
    private static final int HIDE_DELAY = 1000;

    /**
     * Changes through changeState, except in done, which sets DONE directly so the result text
     * stays.
     */
    private int state = INIT;
    private OnRefreshListener mListener;
    private TextView headView;
    private TextView footView;
    private View contentView;
    // 头部、底部的高度，也是松手刷新/加载要拉过的距离
    private int refreshDist;
    // 下拉的距离（>= 0）
    private float pullDownY = 0;
    // 上拉的距离（<= 0）
    private float pullUpY = 0;
    /**
     * Y of the previous touch event, so each move adds only the step since the last one.
     */
    private float lastY;

    /**
     * A single shared instance, so removeCallbacks can cancel a pending collapse before a new one
     * is scheduled.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 density-independent pixels converted to pixels, for example 180 on a density-3
        // screen.
        refreshDist = (int) (60 * context.getResources().getDisplayMetrics().density);
        headView = createTipView(context);
        footView = createTipView(context);
        // Sets the initial texts on both tip views.
        changeState(INIT);
    }

    private TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        return textView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The XML child is still at index 0 here, so it must be read before the header is inserted
        // at index 0. The footer is appended last.
        contentView = getChildAt(0);
        addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 不用手指，直接进入刷新状态并通知监听器
     */
    public void autoRefresh() {
        // Ignored while a refresh or load is running. During DONE it cancels the pending collapse
        // and starts a new refresh.
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        removeCallbacks(hideRunnable);
        pullUpY = 0;
        // Holding pullDownY at refreshDist keeps the header fully visible while the refresh runs.
        pullDownY = refreshDist;
        changeState(REFRESHING);
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * 结束刷新：显示结果，稍后收起头部
     */
    public void refreshFinish(int refreshResult) {
        // Acts only while refreshing, so a late or repeated call in any other state does nothing.
        if (state == REFRESHING) {
            headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
            done();
        }
    }

    /**
     * 结束加载：显示结果，稍后收起底部。多数页面下拉刷新后也调用这里，所以它也结束刷新
     */
    public void loadmoreFinish(int loadResult) {
        // Called while refreshing, it hands off to refreshFinish, so the header shows the refresh
        // result. Outside REFRESHING and LOADING it does nothing.
        if (state == REFRESHING) {
            refreshFinish(loadResult);
        } else if (state == LOADING) {
            footView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
            done();
        }
    }

    /**
     * DONE blocks dragging until hide runs, and clearing first keeps exactly one collapse pending.
     */
    private void done() {
        state = DONE;
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    private void hide() {
        // Both distances go back to zero before the layout pass, so header and footer move back
        // outside the content area.
        pullDownY = 0;
        pullUpY = 0;
        changeState(INIT);
        requestLayout();
    }

    /**
     * DONE has no case here, and RELEASE_TO_REFRESH and REFRESHING touch only the header, so only
     * INIT resets the footer text.
     */
    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                headView.setText("下拉刷新");
                footView.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                headView.setText("释放立即刷新");
                break;
            case REFRESHING:
                headView.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footView.setText("释放立即加载");
                break;
            case LOADING:
                footView.setText("正在加载...");
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger movement is halved: a 100-pixel drag moves the content 50 pixels, so it
                // takes about twice refreshDist of finger travel to reach a release state.
                float dy = (ev.getY() - lastY) * RATIO;
                lastY = ev.getY();
                // Only INIT and the two release states accept dragging. In REFRESHING, LOADING and
                // DONE, moves go to the child unchanged.
                if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
                    break;
                }
                Pullable pullable = (Pullable) contentView;
                // A pull-down that has started keeps going in either direction. A new one starts
                // only on a downward step with no pull-up in progress and the content at its top.
                // Math.max stops at zero, so pushing back up can't turn into a pull-up within the
                // same move.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable.canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else if (pullUpY < 0 || (dy < 0 && pullable.canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY >= refreshDist ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                // Only reached when one of the distances changed, so onLayout runs again with the
                // new offset.
                requestLayout();
                // 拉动时内容不再滚动
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
                // Snapping pullDownY to exactly refreshDist leaves the header fully visible while
                // the listener works, however far past it the user dragged.
                if (state == RELEASE_TO_REFRESH) {
                    pullDownY = refreshDist;
                    changeState(REFRESHING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                    // Cancelling the release stops the child from treating it as a tap on an item.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (state == RELEASE_TO_LOAD) {
                    // Negative, since pullUpY grows downward from zero as the content is pushed up
                    // to reveal the footer.
                    pullUpY = -refreshDist;
                    changeState(LOADING);
                    requestLayout();
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                } else if (state == INIT && (pullDownY != 0 || pullUpY != 0)) {
                    // 没拉够，回到原位
                    hide();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        // The event, possibly turned into a cancel, always reaches the children. Returning true
        // keeps the whole gesture coming to this layout even when no child consumed it.
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 内容按拉动距离下移/上移，头部紧贴内容上方，底部紧贴内容下方
        int offset = (int) (pullDownY + pullUpY);
        // Example: with refreshDist 180 and pullDownY 90, the header spans -90 to 90, the content
        // starts at 90 and the footer follows its bottom edge. At offset 0 the header sits just
        // above the top edge.
        int contentHeight = contentView.getMeasuredHeight();
        headView.layout(0, offset - refreshDist, headView.getMeasuredWidth(), offset);
        contentView.layout(0, offset, contentView.getMeasuredWidth(), offset + contentHeight);
        footView.layout(0, offset + contentHeight, footView.getMeasuredWidth(), offset + contentHeight + refreshDist);
    }

    public interface OnRefreshListener {
        /**
         * 下拉松手后调用
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 上拉松手后调用
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
