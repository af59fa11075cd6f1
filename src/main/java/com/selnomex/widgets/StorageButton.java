/*
 * Shows an add-to-study control: a tap on the layout or on the checkbox marks the box checked and
 * sends the stored tag to CommonReqTools.addToStudy. setTag supplies both the tag and the starting
 * checked state, so it should run before the first tap. setCount optionally reveals a count label.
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

public class StorageButton extends RelativeLayout {

    private RelativeLayout storageLayout;
    private TextView storageTextView;
    private CheckBox icon;
    private Context context;
    private String tag;

    public StorageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_storage, null);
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
        // A blank count leaves the label's visibility and text as they were; for example "5" makes
        // the label visible and shows "5".
        if(!StringUtils.isBlank(count)){
            storageTextView.setVisibility(View.VISIBLE);
            storageTextView.setText(count);
        }
    }

    /**
     * The String return type overrides View.getTag covariantly, so callers of getTag on this view
     * receive the tag given to setTag.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(final String tag,Boolean isCheck) {
        this.tag = tag;
        // isCheck is unboxed, so passing null throws NullPointerException.
        icon.setChecked(isCheck);
    }

    public void clickButton(){
        // The CheckBox toggles itself before its listener runs, so forcing true here leaves it
        // checked after every tap; the request is sent even when the box was already checked.
        icon.setChecked(true);
        CommonReqTools.addToStudy(context,tag);
    }

    public CheckBox getIcon() {
        return icon;
    }

    /**
     * Listeners are not moved to the new box, so later calls to setTag and clickButton act on it,
     * but taps on it only reach clickButton if the caller wires that up.
     */
    public void setIcon(CheckBox icon) {
        this.icon = icon;
    }
}
