/*
 * Draws a ring-style like icon that mirrors and drives a separate LikeVerticalButton. After
 * updateLikeButton links the two, a tap on the ring or its layout checks the ring icon and calls
 * the linked button's clickButton, which sends the request. Checked changes on the linked icon are
 * copied back onto the ring. Before linking, taps do nothing.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selnomex.R;

public class LikeRingButton extends RelativeLayout {

    private Context context;
    private RelativeLayout likeLayout;
    private CheckBox icon;
    private String onlyId;
    
    /**
     * The button that actually sends likes; null until updateLikeButton is called.
     */
    private LikeVerticalButton likeVerticalButton;

    public LikeRingButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_like_ring, null);
        addView(myView);

        this.context = context;
        likeLayout = (RelativeLayout) myView.findViewById(R.id.likeLy);
        icon = (CheckBox) myView.findViewById(R.id.icon);
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the link and this view's own enabled flag must allow the tap; the linked
                // button then applies its own enabled check.
                if (likeVerticalButton != null) {
                    if (icon.isEnabled()) {
                        icon.setChecked(true);
                        likeVerticalButton.clickButton();
                    }
                }
            }
        });

        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeVerticalButton != null) {
                    if (icon.isEnabled()) {
                        icon.setChecked(true);
                        likeVerticalButton.clickButton();
                    }
                }

            }
        });
    }


    public void init( String onlyId,  Integer count,  Boolean isLike){
        this.onlyId = onlyId;
        icon.setChecked(isLike);
        // The ring's enabled state is set only here; the linked button's changes reach the ring's
        // checked state, not its enabled state.
        if (isLike){
            icon.setEnabled(false);
        }else {
            icon.setEnabled(true);
        }
    }

    public void updateLikeButton(LikeVerticalButton likeVerticalButton){
        this.likeVerticalButton = likeVerticalButton;
        // This replaces any checked-change listener already on the linked icon, so only the last
        // ring linked to a given vertical button mirrors it.
        this.likeVerticalButton.getIcon().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                icon.setChecked(isChecked);
            }
        });
    }
}
