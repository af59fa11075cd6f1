/*
 * TextView styled in its constructor as a small white-on-red rounded label, whose visibility is
 * set from its text on every change.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 红色圆角的未读数角标；文字为空或 "0" 时隐藏。
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A large fixed radius rounds the short ends, giving a pill or circle shape.
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        // 4 dp converted to pixels with the screen density, applied to the left and right only.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only an empty text or exactly "0" hides it; "00" or " 0" still shows.
        setVisibility(text.length() == 0 || "0".equals(text.toString()) ? GONE : VISIBLE);
    }
}
