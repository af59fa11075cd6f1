/*
 * Sizes an ImageView to the full screen width, with a height derived from a width-to-height ratio.
 */
package com.selnomex.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 尺寸工具
 */
public class DensityTool {

    /**
     * 图片占满屏幕宽度，高度按宽高比 ratio(宽/高)计算
     */
    public static void updateImageViewLayout(ImageView imageView, Context context, float ratio) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view with no layout params yet gets new ones; otherwise the existing object is changed
        // and set again so the change triggers a new layout.
        if (params == null) {
            // A 1080 px wide screen with ratio 1.5 gives 720 px; the int cast drops any fraction.
            params = new ViewGroup.LayoutParams(width, (int) (width / ratio));
        } else {
            params.width = width;
            params.height = (int) (width / ratio);
        }
        imageView.setLayoutParams(params);
    }
}
