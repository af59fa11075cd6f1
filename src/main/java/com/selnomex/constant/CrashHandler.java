/*
 * Installs itself as the process-wide default handler for uncaught exceptions. init remembers the
 * previous default handler, and uncaughtException logs the error with the thread name and then
 * passes it on to that earlier handler.
 */
package com.selnomex.constant;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交还给系统默认的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // 重复 init 时不要把自己当成默认处理器，否则会递归调用
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // When no handler was installed before init, the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
