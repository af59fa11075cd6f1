/*
 * FrameLayout that stacks a ViewPager under a bottom bar holding a weighted description TextView
 * and a row of dot views. setImageResources builds one ImageView and one dot per URL and hands
 * each ImageView to the listener for loading and clicks. It then installs a new adapter over that
 * list. The page-change listener and the first display both go through showPosition, which sets
 * the text and recolors the dots. Auto-advance is one Runnable posted on this view, started by
 * startImageCycle and removed by pushImageCycle.
 */
package com.selnomex.widgets.circlelibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 轮播图：ViewPager 显示图片，底部一条显示当前图片的描述和圆点指示器。
 * 图片由调用方在 ImageCycleViewListener.displayImage 里加载；startImageCycle 后自动翻页。
 */
public class ImageCycleView extends FrameLayout {
    // 自动翻页间隔（毫秒）
    private static final int CYCLE_DELAY = 3000;

    /**
     * 轮播方式
     */
    public enum CYCLE_T {
        // 普通的左右翻页
        CYCLE_VIEW_NORMAL
    }

    private CYCLE_T cycleT = CYCLE_T.CYCLE_VIEW_NORMAL;
    private ViewPager viewPager;
    private LinearLayout bottomLy;
    private TextView descTextView;
    private LinearLayout dotsLy;
    /**
     * Start empty, so a page change before setImageResources finds no text and no dots.
     */
    private ArrayList<String> imageDescList = new ArrayList<>();
    private ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Dot diameter in pixels, 6 dp times the density; half of it is also the gap between dots.
     */
    private int dotSize;

    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first, so with 3 images index 2 moves to 0; with one
            // image or none it only waits.
            if (imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size());
            }
            // Reposts itself each time, so the loop runs until removeCallbacks clears it.
            postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = (int) (6 * density);
        int padding = (int) (8 * density);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        bottomLy = new LinearLayout(context);
        bottomLy.setOrientation(LinearLayout.HORIZONTAL);
        bottomLy.setGravity(Gravity.CENTER_VERTICAL);
        bottomLy.setPadding(padding, padding / 2, padding, padding / 2);
        descTextView = new TextView(context);
        descTextView.setTextColor(Color.WHITE);
        descTextView.setSingleLine(true);
        // Width 0 with weight 1 gives the text all the space the dots leave, which keeps the dots
        // at the right end.
        bottomLy.addView(descTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dotsLy = new LinearLayout(context);
        dotsLy.setOrientation(LinearLayout.HORIZONTAL);
        bottomLy.addView(dotsLy);
        addView(bottomLy, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Keeps the text and dots in step with both swipes and automatic page changes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public void setCycle_T(CYCLE_T cycleT) {
        this.cycleT = cycleT;
    }

    /**
     * 设置轮播内容：imageDescList 与 imageUrlList 一一对应
     */
    public void setImageResources(ArrayList<String> imageDescList, ArrayList<String> imageUrlList, final ImageCycleViewListener listener) {
        this.imageDescList = imageDescList;
        imageViews = new ArrayList<>();
        dotsLy.removeAllViews();
        for (int i = 0; i < imageUrlList.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final copy of the index lets each click listener report its own
                    // position.
                    listener.onImageClick(position, v);
                }
            });
            // The listener is used right away, so it must be non-null; loading starts before the
            // view is in the pager.
            listener.displayImage(imageUrlList.get(i), imageView);
            imageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            dotsLy.addView(dot, params);
        }
        // A new adapter makes the pager drop its old pages and build pages from the new list.
        viewPager.setAdapter(new ImageCycleAdapter());
        // Sets the text and dot colors for the first page directly rather than waiting for a page
        // change.
        showPosition(0);
    }

    /**
     * 隐藏/显示底部的描述文字（圆点指示器保留）
     */
    public void hideBottom(boolean isHide) {
        descTextView.setVisibility(isHide ? GONE : VISIBLE);
    }

    /**
     * 隐藏/显示整个底部（描述文字和圆点指示器）
     */
    public void hideAllBottom(boolean isHide) {
        bottomLy.setVisibility(isHide ? GONE : VISIBLE);
    }

    /**
     * 开始自动轮播
     */
    public void startImageCycle() {
        // Removing first leaves only one pending runnable after repeated calls, not several that
        // would advance faster.
        removeCallbacks(cycleRunnable);
        postDelayed(cycleRunnable, CYCLE_DELAY);
    }

    /**
     * 暂停自动轮播
     */
    public void pushImageCycle() {
        removeCallbacks(cycleRunnable);
    }

    /**
     * 更新描述文字和圆点
     */
    private void showPosition(int position) {
        // A description list shorter than the image list leaves the previous text in place for
        // later pages.
        if (position < imageDescList.size()) {
            descTextView.setText(imageDescList.get(position));
        }
        for (int i = 0; i < dotsLy.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new oval: white for the current page and half-transparent white for
            // the rest.
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dotsLy.getChildAt(i).setBackground(dot);
        }
    }

    private class ImageCycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // The pager reuses the same ImageView from the list, so it must already have been
            // removed in destroyItem, since a view can have only one parent.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface ImageCycleViewListener {
        /**
         * 点击第 position 张图片
         */
        void onImageClick(int position, View imageView);

        /**
         * 加载图片到 imageView（由调用方用自己的图片加载工具）
         */
        void displayImage(String imageURL, ImageView imageView);
    }
}
