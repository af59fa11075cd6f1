/*
 * Shows a message in place of a list when there is nothing to display. showTips either reveals
 * nolistLy with the given title or, when the list has items, hides it again.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnomex.R;

import java.util.List;

public class RequestResultPage extends RelativeLayout {
    public TextView tsxxTextView;
    private Context context;
    private RelativeLayout nolistLy;

    public RequestResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.widget_request_result, null);
        // The inflated root starts GONE; the methods below toggle only nolistLy.
        myView.setVisibility(GONE);
        addView(myView);
        this.context = context;
        nolistLy = (RelativeLayout) myView.findViewById(R.id.nolistLy);
        tsxxTextView = (TextView) myView.findViewById(R.id.tsxxTextView);
    }

    public void showTips(String title, List list){
        // A list of three items hides the tip, while a null or empty list shows it with the title.
        if (list != null && list.size() != 0) {
            hideTips();
        } else {
            nolistLy.setVisibility(VISIBLE);
            tsxxTextView.setText(title);
        }
    }

    /**
     * Shows the title without looking at any list.
     */
    public void showTips(String title){
        nolistLy.setVisibility(VISIBLE);
        tsxxTextView.setText(title);
    }

    public void hideTips(){
        nolistLy.setVisibility(GONE);
    }
}
