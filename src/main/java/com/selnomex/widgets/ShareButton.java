/*
 * Shows an inflated share control and, when its share layout is tapped, passes the activity, id
 * and share data stored by init to ShareUnits.share_click. init has to run before a tap can share,
 * because the click handler only reads the fields that init sets.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.activity.base.MyBaseActivity;
import com.selnomex.model.ShareInfo;
import com.selnomex.utils.ShareUnits;

public class ShareButton extends RelativeLayout {

    private RelativeLayout shareLayout;
    private TextView shareTextView;
    private Context context;
    private MyBaseActivity activity;
    private String onlyId;
    private ShareInfo shareInfo;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with a null parent drops the root layout params from the XML, so addView
        // attaches the view with this RelativeLayout's default params.
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_share, null);
        addView(myView);
        this.context = context;
        shareLayout = (RelativeLayout) myView.findViewById(R.id.shareLy);
        shareTextView = (TextView) myView.findViewById(R.id.share);
        shareLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // While onlyId is blank the tap does nothing; each valid tap builds a fresh
                // ShareUnits for that single call.
                if (!StringUtils.isBlank(onlyId)) {
                    ShareUnits shareUnits = new ShareUnits();
                    shareUnits.share_click(activity,onlyId,shareInfo);
                }
            }
        });
    }

    public void init(Context context, String onlyId, ShareInfo shareInfo) {
        // The context passed here must be a MyBaseActivity, or the cast throws ClassCastException.
        this.activity = (MyBaseActivity) context;
        this.onlyId = onlyId;
        this.shareInfo = shareInfo;
    }


}
