/*
 * Shows a like count with a check-box icon and sends a like request when either the icon or its
 * surrounding layout is tapped. init sets the target id, the shown count and the liked state.
 * setSupportComment switches taps from a thumb-up on onlyId to supporting the comment commentId.
 * The request, and any change to the count text after it, is left to CommonReqTools, which
 * receives the text view and the icon.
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
import com.lanvomex.utils.network.listener.ResponseStringListener;
import com.selnomex.R;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;

public class LikeButton extends RelativeLayout {

    private Context context;
    private RelativeLayout likeLayout;
    public TextView likeTextView;
    private CheckBox icon;
    private String onlyId;
    private Integer count;
    /**
     * Starts false, so taps go to the thumb-up path until setSupportComment turns it on.
     */
    private Boolean isSupport = false;
    private String commentId;
    private ResponseStringListener listener = null;

    public LikeButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_like, null);
        addView(myView);

        this.context = context;
        likeLayout = (RelativeLayout) myView.findViewById(R.id.likeLy);
        likeTextView = (TextView) myView.findViewById(R.id.like);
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

    public void clickButton(){
        // A disabled icon marks an item that is already liked, so taps on the layout send nothing
        // for it.
        if (icon.isEnabled()) {
            // A tap on the box itself has already toggled it before onClick runs, and this keeps
            // it checked in either case.
            icon.setChecked(true);
            if (isSupport) {
                CommonReqTools.getSupportComment(context, onlyId, commentId, likeTextView, icon);
            } else {
                // Only this path passes the listener; the comment-support request gets none.
                CommonReqTools.getThumbUp(context, onlyId, likeTextView, icon, listener);
            }
        }
    }

    public void init(String onlyId, Integer count, String isLike){
        // Parses the string flag with CheckUnits.checkIsTrue and delegates to the Boolean
        // overload.
        init(onlyId, count, CheckUnits.checkIsTrue(isLike));
    }

    public void init(String onlyId, Integer count, Boolean isLike){
        this.onlyId = onlyId;
        this.count = count;
        if (likeTextView!=null) {
            likeTextView.setText("" + Tools.getRealCount(count));
        }
        icon.setChecked(isLike);
        // Each init call overwrites the enabled state: liked items become disabled so clickButton
        // ignores them, and unliked items are enabled again.
        if (isLike){
            icon.setEnabled(false);
        }else {
            icon.setEnabled(true);
        }
    }

    public void setCount(Integer count){
        this.count = count;
        likeTextView.setText(Tools.getRealCount(count));
    }

    public void setSupportComment(Boolean isSupport, String commentId){
        this.isSupport = isSupport;
        this.commentId = commentId;
    }

    public ResponseStringListener getListener() {
        return listener;
    }

    public void setListener(ResponseStringListener listener) {
        this.listener = listener;
    }
}
