/*
 * Gray, centered TextView that shows "评论" until setCount puts the count after that label.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表条目里的评论按钮：显示评论数，点击由调用方处理（打开评论）。
 */
public class CommentButton extends TextView {

    public CommentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("评论");
    }

    /**
     * 设置显示的评论数
     */
    public void setCount(String count) {
        // Replaces the whole text on each call, so "5" gives "评论 5".
        setText("评论 " + count);
    }
}
