/*
 * Reads the metrics of the activity's default display and returns them as a two-element pixel
 * array, with width at index 0 and height at index 1.
 */
package com.selnomex.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class ScreenUtils {

    /**
     * 屏幕宽高(像素)：{宽, 高}
     */
    public static int[] getScreenWithAndHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
