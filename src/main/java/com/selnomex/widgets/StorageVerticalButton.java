/*
 * Shows a vertical add-to-study control in which tapping either the layout or the checkbox routes
 * to clickButton, which checks the box and sends the stored tag to CommonReqTools.addToStudy.
 * setTag gives the tag and the starting checked state, so it should be called before any tap.
 * setCount optionally shows a count label.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvomex.utils.StringUtils;
import com.selnomex.R;
import com.selnomex.utils.CommonReqTools;

public class StorageVerticalButton extends RelativeLayout {

    private RelativeLayout storageLayout;
    private TextView storageTextView;
    private CheckBox icon;
    private Context context;
    private String tag;

    public StorageVerticalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With a null parent the XML root layout params are ignored, and addView applies this
        // RelativeLayout's defaults.
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_storage_vertical, null);
        addView(myView);
        this.context = context;
        storageLayout = (RelativeLayout) myView.findViewById(R.id.storageLy);
        storageTextView = (TextView) myView.findViewById(R.id.storage);
        icon = (CheckBox) myView.findViewById(R.id.icon);
        storageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButton();
            }
        });
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickButton();
            }
        });
    }

    public void setCount(String count){
        // A blank count leaves the label untouched; a count such as "12" makes it visible and
        // shows "12".
        if(!StringUtils.isBlank(count)){
            storageTextView.setVisibility(View.VISIBLE);
            storageTextView.setText(count);
        }
    }

    /**
     * Overrides View.getTag with a String return type, so any getTag call on this view returns the
     * add-to-study tag.
     */
    public String getTag() {
        return tag;
    }

    /**
     * 设置标签及是否已加入
     */
    public void setTag(final String tag,Boolean isAdded) {
        this.tag = tag;
        // isAdded is unboxed, so a null value throws NullPointerException.
        icon.setChecked(isAdded);
    }

    //点击后加入学习
    public void clickButton(){
        // A CheckBox tap has already toggled the box when this runs, so forcing true keeps it
        // checked after any tap; the request is sent again even if it was already added.
        icon.setChecked(true);
        CommonReqTools.addToStudy(context,tag);
    }

    public CheckBox getIcon() {
        return icon;
    }

    /**
     * The new box gets no listener from this class; setTag and clickButton will use it from now
     * on.
     */
    public void setIcon(CheckBox icon) {
        this.icon = icon;
    }
}
