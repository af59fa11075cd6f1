package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnomex.R;
import com.selnomex.utils.CommonReqTools;

public class CollectionVerticalButton  extends RelativeLayout {
    private Context context;
    private RelativeLayout collectionLy;
    private CheckBox icon;

    private TextView collectionTextView;

    private String onlyId;


    public CollectionVerticalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(R.layout.widget_collection_vertical,
                null);

        addView(myView);

        this.context = context;

        collectionLy = myView.findViewById(R.id.collectionLy);
        icon = myView.findViewById(R.id.icon);
        collectionTextView = myView.findViewById(R.id.collection);


        collectionLy.setOnClickListener(new OnClickListener() {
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

        String tag = "1";
        if (icon.isChecked()) {
            tag = "1";
            icon.setChecked(true);
        }
        CommonReqTools.collect(context,onlyId, tag,collectionTextView,icon);
    }

    public void init(String onlyId,Integer count,Boolean isCollection) {
        this.onlyId = onlyId;
        collectionTextView.setText("" + count);
        icon.setChecked(isCollection);
        if(isCollection) icon.setEnabled(false);
        else icon.setEnabled(true);

    }


    public CheckBox getIcon(){
        return icon;
    }
}
