/*
 * Coordinates countdowns for several views that share one main-thread Handler. until keys a new
 * CountDownTimers by its view, first cancelling the one already stored for that view, and then
 * starts it. Each timer reposts itself on the handler until its end time. cancel stops every
 * stored timer and empties the map, after which until can be used again. End times must be on the
 * elapsedRealtime clock that this class exposes.
 */
package com.selnomex.utils.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 管理多个 View 的倒计时(如列表中的每一行)，回调都在主线程。同一个 View 再次 until 时取代之前的倒计时。
 */
public class CountDownTask {

    /**
     * Bound to the main looper, so every onTick and onFinish runs on the UI thread whichever
     * thread calls until.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<View, CountDownTimers> timers = new WeakHashMap<View, CountDownTimers>();

    private CountDownTask() {
    }

    public static CountDownTask create() {
        return new CountDownTask();
    }

    /**
     * 与 until 的结束时刻使用同一时钟
     */
    public static long elapsedRealtime() {
        // Counts from boot and is not moved by wall-clock changes; pass elapsedRealtime() + 60000
        // to count down one minute.
        return SystemClock.elapsedRealtime();
    }

    /**
     * @param endTime  结束时刻(elapsedRealtime 的时间)
     * @param interval onTick 的间隔(毫秒)
     */
    public void until(View view, long endTime, long interval, CountDownTimers.OnCountDownListener listener) {
        CountDownTimers old = timers.get(view);
        if (old != null) {
            // Without removing the old runnable, both timers would keep posting and calling the
            // listener for the same view.
            old.cancel();
        }
        CountDownTimers timer = new CountDownTimers(handler, view, endTime, interval, listener);
        timers.put(view, timer);
        timer.start();
    }

    /**
     * 取消全部倒计时
     */
    public void cancel() {
        for (CountDownTimers timer : timers.values()) {
            timer.cancel();
        }
        timers.clear();
    }
}
