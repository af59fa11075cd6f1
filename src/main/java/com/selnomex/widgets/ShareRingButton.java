/*
 * Shows an inflated ring-style share control in which both the surrounding layout and the checkbox
 * icon start the same share call. The call uses the activity, id and share data stored by init, so
 * init has to run before either tap can share.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.ShareInfo;
import com.selnomex.utils.ShareUnits;

public class ShareRingButton extends RelativeLayout {

    private RelativeLayout collectionLy;
    private CheckBox icon;
    private Context context;
    private MyBaseActivity activity;
    private String onlyId;
    private ShareInfo shareInfo;

    public ShareRingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null parent means the XML root layout params are ignored, and addView applies this
        // RelativeLayout's defaults.
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_share_ring, null);
        addView(myView);
        this.context = context;
        collectionLy = (RelativeLayout) myView.findViewById(R.id.collectionLy);
        icon = (CheckBox) myView.findViewById(R.id.icon);
        collectionLy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank onlyId turns the tap into a no-op; otherwise a new ShareUnits is created
                // for this single share.
                if (!StringUtils.isBlank(onlyId)) {
                    ShareUnits shareUnits = new ShareUnits();
                    shareUnits.share_click(activity,onlyId,shareInfo);
                }
            }
        });
        // A tap on the CheckBox toggles its checked state before this listener runs, and nothing
        // here resets it, so the icon's check flips on each tap.
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isBlank(onlyId)) {
                    ShareUnits shareUnits = new ShareUnits();
                    shareUnits.share_click(activity,onlyId,shareInfo);
                }
            }
        });
    }

    public void init(Context context, String onlyId, ShareInfo shareInfo) {
        // Callers must pass a MyBaseActivity as context, or this cast throws ClassCastException.
        this.activity = (MyBaseActivity) context;
        this.onlyId = onlyId;
        this.shareInfo = shareInfo;
    }

}
