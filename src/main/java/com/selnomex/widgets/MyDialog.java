/*
 * Dialog whose window is created without a title feature, leaving all content to the caller.
 */
package com.selnomex.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 没有标题栏的对话框，内容由调用方 setContentView。
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
        // Has to run before any content view is set, which is why it is done in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
