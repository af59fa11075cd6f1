package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnomex.R;
import com.selnomex.utils.CheckUnits;
import com.selnomex.utils.CommonReqTools;

public class CollectionButton  extends RelativeLayout {
    private Context context;
    private RelativeLayout collectionLy;
    private TextView collectionTextView;
    private CheckBox icon;

    private String onlyId;
    private Integer counts;

    public CollectionButton(Context context, AttributeSet attrs) {
		super(context,attrs);
		View myView = LayoutInflater.from(context).inflate(R.layout.widget_collection,
				null);

		addView(myView);

        this.context = context;

        collectionLy = myView.findViewById(R.id.collectionLy);
        collectionTextView = myView.findViewById(R.id.collection);
        icon = myView.findViewById(R.id.icon);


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

    public void init(String onlyId, Integer count, String isCollection) {
        init(onlyId,count, CheckUnits.checkIsTrue(isCollection));
    }
    public void init(String onlyId,Integer count,Boolean isCollection) {
        this.onlyId = onlyId;
        this.counts = count;

        if(collectionTextView != null){
            collectionTextView.setText(""+count);
        }
        icon.setChecked(isCollection);
        if(isCollection) icon.setEnabled(false);
        else icon.setEnabled(true);

    }







    public void setCount(Integer count){
        this.counts = count;
        collectionTextView.setText("" + count);
    }


}
