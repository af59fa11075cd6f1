/*
 * A counter tile that shows a total, a title and an optional "+n" increase badge, inflated from
 * its layout and then filled by one of the two init overloads.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnomex.R;

public class IndexChildButton extends RelativeLayout {

    private Context context;

    //总数id
    public TextView totalNumTextView;

    //标题id
    public TextView titleTextView;

    //更新数量id
    public TextView newCountTextView;

    private int count;

    public IndexChildButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_index_child, null);
        addView(myView);

        this.context = context;
        totalNumTextView = (TextView) myView.findViewById(R.id.totalNumTextView);
        titleTextView = (TextView) myView.findViewById(R.id.titleTextView);
        newCountTextView = (TextView) myView.findViewById(R.id.newCountTextView);

    }

    /**
     * The third value gets a '+' prefix, so newCount "5" shows "+5". The badge's visibility is
     * left as it was, so after the two-argument init it stays hidden.
     */
    public void init(String total, String title, String newCount){
        totalNumTextView.setText(total);
        titleTextView.setText(title);
        newCountTextView.setText("+" +  newCount);
    }

    /**
     * Hides the increase badge with GONE so its space collapses, and switches the title to the
     * two_font_color resource.
     */
    public void init(String total, String title){
        totalNumTextView.setText(total);
        titleTextView.setText(title);
        titleTextView.setTextColor(getResources().
                getColor(R.color.two_font_color));
        newCountTextView.setVisibility(GONE);
    }
}
