/*
 * One countdown that is its own Runnable. start posts it to the handler. Each run recomputes the
 * time left from the clock and either calls onTick and reposts itself, or calls onFinish once and
 * stops. cancel removes any pending run. The constructor, start and cancel are package-private, so
 * only code in this package, such as CountDownTask, can create and drive a timer.
 */
package com.selnomex.utils.countdown;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

/**
 * 一个 View 的倒计时：在 handler 所在线程每 interval 毫秒回调一次 onTick，到时回调 onFinish。
 */
public class CountDownTimers implements Runnable {

    public interface OnCountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private final Handler handler;

    private final View view;

    private final long endTime;

    private final long interval;

    private final OnCountDownListener listener;

    /**
     * @param endTime 结束时刻(SystemClock.elapsedRealtime() 的时间)
     */
    CountDownTimers(Handler handler, View view, long endTime, long interval, OnCountDownListener listener) {
        this.handler = handler;
        this.view = view;
        this.endTime = endTime;
        this.interval = interval;
        this.listener = listener;
    }

    void start() {
        handler.post(this);
    }

    void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Recomputed on every run rather than decremented, so late runs don't add up to drift.
        long left = endTime - SystemClock.elapsedRealtime();
        // An end time that has already passed at start gives onFinish with no onTick.
        if (left <= 0) {
            listener.onFinish(view);
            return;
        }
        listener.onTick(view, left);
        // The last wait is cut to what is left, so onFinish lands on the end time. With 2500 ms
        // left and an interval of 1000, the ticks report 2500, 1500 and 500, then a 500 ms wait
        // leads to finish.
        handler.postDelayed(this, Math.min(interval, left));
    }
}
