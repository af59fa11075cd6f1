/*
 * Vertical variant of the like control: a count text and a check-box icon whose taps send a
 * thumb-up for onlyId. Unlike the other like buttons it takes no listener and has no
 * comment-support mode, so the result shows only in what CommonReqTools does to the text view and
 * icon. LikeRingButton drives it through clickButton and follows its state through getIcon.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.utils.Tools;
import com.selnomex.R;
import com.selnomex.utils.CommonReqTools;

public class LikeVerticalButton extends RelativeLayout {

    private Context context;
    private RelativeLayout likeLayout;
    public TextView LikeTextView;
    private CheckBox icon;
    private String onlyId;
    private int count;

    public LikeVerticalButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_like_vertical, null);
        addView(myView);

        this.context = context;
        likeLayout = (RelativeLayout) myView.findViewById(R.id.likeLy);
        LikeTextView = (TextView) myView.findViewById(R.id.like);
        icon = (CheckBox) myView.findViewById(R.id.icon);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickButton();
            }
        });

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickButton();
            }
        });
    }

    public void clickButton() {
        if (icon.isEnabled()) {
            icon.setChecked(true);
            // Passes null as the listener, so no caller is told the result.
            CommonReqTools.getThumbUp(context, onlyId, LikeTextView, icon, null);
        }
    }

    public void init(String onlyId, Integer count, Boolean isLike) {
        this.onlyId = onlyId;
        // count is unboxed into the int field, so init needs a non-null count.
        this.count = count;
        LikeTextView.setText(Tools.getRealCount(count));
        icon.setChecked(isLike);
        if (isLike) {
            icon.setEnabled(false);
        } else {
            icon.setEnabled(true);
        }
    }

    /**
     * Exposed so LikeRingButton can copy this icon's checked state; setting another checked-change
     * listener on it breaks that link.
     */
    public CheckBox getIcon() {
        return icon;
    }
}
