/*
 * RadioButton that adds no behavior and is built through the standard XML inflation constructor.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 作品页顶部的筛选按钮，android:tag 是筛选值。
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
