/*
 * Holds request settings with fixed defaults: a 5000 ms timeout and debug logging on. There are no
 * setters to change them.
 */
package com.lanvomex.utils.network.volley;

/**
 * 请求设置：超时和是否输出调试日志
 */
public class RequestSetting {

    /**
     * 默认超时(毫秒)
     */
    public static final int REQUEST_DEFAULT_TIMEOUT_MS = 5000;

    private int timeout = REQUEST_DEFAULT_TIMEOUT_MS;

    private boolean debug = true;

    public int getTimeout() {
        return timeout;
    }

    public boolean getDebug() {
        return debug;
    }
}
