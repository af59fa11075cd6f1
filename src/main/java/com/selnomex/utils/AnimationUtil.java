/*
 * Static helpers that start one-shot animations through View.startAnimation. The animations only
 * change how the view is drawn while they play, not its layout position or size. No fill-after is
 * set, so the view returns to its normal look when each one ends.
 */
package com.selnomex.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具
 */
public class AnimationUtil {

    /**
     * 从上方落下并弹跳
     *
     * @param duration    时长(毫秒)
     * @param startOffset 延迟(毫秒)
     */
    public static void playJumpAnimation(View view, int duration, int startOffset) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.3f, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        animation.setStartOffset(startOffset);
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }

    /**
     * 放大再还原，重复 repeatCount 次
     *
     * @param startOffset 延迟(毫秒)
     */
    public static void largerView(View view, int repeatCount, int startOffset) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setStartOffset(startOffset);
        animation.setRepeatCount(repeatCount);
        // Each pass lasts 100 ms and REVERSE plays every other pass backwards, so repeatCount 1
        // grows then shrinks over 200 ms, while 0 only grows and then jumps back.
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
}
