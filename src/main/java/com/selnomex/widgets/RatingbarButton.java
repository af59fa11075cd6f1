/*
 * Horizontal LinearLayout built in code with a TextView followed by an XLHRatingBar, both centered
 * vertically. setTitle fills in the text. getRatingBar exposes the bar itself, so callers set and
 * read the rating on it directly.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;

/**
 * 评审打分的一行：左边标题（如“精美度”），右边星级。
 */
public class RatingbarButton extends LinearLayout {
    private TextView titleTextView;
    private XLHRatingBar ratingBar;

    public RatingbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleTextView = new TextView(context);
        // 10 dp of right padding, converted with the screen density, keeps the title apart from
        // the stars.
        titleTextView.setPadding(0, 0, (int) (10 * context.getResources().getDisplayMetrics().density), 0);
        addView(titleTextView);
        ratingBar = new XLHRatingBar(context);
        addView(ratingBar);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public XLHRatingBar getRatingBar() {
        return ratingBar;
    }
}
