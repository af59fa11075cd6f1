package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selnomex.R;

public class CollectionRingButton  extends RelativeLayout {
    private Context context;

    private RelativeLayout collectionLy;
    private CheckBox icon;



    private String onlyId;


    private CollectionVerticalButton collectionVerticalButton;


    public CollectionRingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        View myView = LayoutInflater.from(context).inflate(
                R.layout.widget_collection_ring, null);

        addView(myView);

        this.context = context;

        collectionLy = myView.findViewById(R.id.collectionLy);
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
        if(collectionVerticalButton != null){

            collectionVerticalButton.getIcon().setChecked(icon.isChecked());

            collectionVerticalButton.clickButton();
        }


    }


    public void updateCollectionRingButton(CollectionVerticalButton collectionVerticalButton){
        this.collectionVerticalButton = collectionVerticalButton;
        this.collectionVerticalButton.getIcon().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                icon.setChecked(isChecked);
                if(isChecked) icon.setEnabled(false);
            }
        });


    }



    public void init(String onlyId,Integer count,Boolean isCollection) {
        this.onlyId = onlyId;

        icon.setChecked(isCollection);
        if(isCollection) icon.setEnabled(false);
        else icon.setEnabled(true);
    }

}
