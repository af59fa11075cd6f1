/*
 * Inflates the round review layout and exposes its count and title labels; init fills both with
 * ready-made strings.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnomex.R;

public class ReviewRoundButton extends RelativeLayout {
    public TextView countTextView;
    public TextView titleTextView;
    private Context context;

    public ReviewRoundButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_works_review_round, null);
        addView(myView);

        this.context = context;
        countTextView = (TextView) myView.findViewById(R.id.count);
        titleTextView = (TextView) myView.findViewById(R.id.title);
    }

    /**
     * Both values are shown as given, with no formatting, so the caller decides how the count is
     * written.
     */
    public void init(String title, String count) {
        titleTextView.setText(title);
        countTextView.setText(count);
    }
}
