/*
 * Shows a short toast from any thread by posting it to the given activity's UI thread.
 */
package com.lanvomex.wxqq;

import android.app.Activity;
import android.widget.Toast;

/**
 * QQ 工具
 */
public class QQUtil {

    /**
     * 在界面线程显示提示(QQ 回调可能不在界面线程)
     */
    public static void toastMessage(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
