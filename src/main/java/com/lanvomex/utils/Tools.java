/*
 * Collects small helpers: count text, the installed version name, a double-click guard, a random
 * number, grid height measuring, keyboard hiding and scaled-down bitmap loading. Only
 * isFastDoubleClick keeps state, in the static lastClickTime that every caller shares.
 */
package com.lanvomex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.Random;

/**
 * 常用工具
 */
public class Tools {

    /**
     * 本地图片解码时的最大边长
     */
    private static final int BITMAP_MAX_SIZE = 400;

    /**
     * Time of the last click that isFastDoubleClick accepted. There is one value for the whole
     * process, so a click anywhere counts against the next one.
     */
    private static long lastClickTime;

    /**
     * 数量显示，null 显示为 0
     */
    public static String getRealCount(Integer count) {
        return count == null ? "0" : count.toString();
    }

    /**
     * 当前安装的版本名
     */
    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 500 毫秒内的重复点击返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A rejected click does not update lastClickTime, so the 500 ms window runs from the last
        // accepted click.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int getRandomNumber() {
        // Returns a value from 0 to 99999 inclusive.
        return new Random().nextInt(100000);
    }

    /**
     * 按行累加各行第一项的测量高度，得到网格的总高度
     */
    public static int getListHeight(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        // A non-positive column count is treated as one column, so each item becomes its own row.
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int height = 0;
        // Steps one row at a time and measures only the row's first item with an unspecified size.
        // For example, 7 items in 3 columns measure items 0, 3 and 6. Vertical spacing and padding
        // are not added.
        for (int i = 0; i < adapter.getCount(); i += columns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        return height;
    }

    /**
     * 隐藏软键盘
     */
    public static void hindKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 从本地路径读取缩小后的图片，读取失败返回 null
     */
    public static Bitmap BitmapFormPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        // Doubles the sample size while both halved sides stay at least 400. A 1600x1200 image
        // gives scale 2 (800x600), because at scale 4 the height of 300 is below 400. If the
        // bounds pass fails, the sizes are -1 and scale stays 1.
        while (options.outWidth / (scale * 2) >= BITMAP_MAX_SIZE && options.outHeight / (scale * 2) >= BITMAP_MAX_SIZE) {
            scale *= 2;
        }
        // New options turn inJustDecodeBounds off, so this pass decodes real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }
}
