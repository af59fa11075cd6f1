/*
 * Thin static forwarders to L.i, with and without a tag.
 */
package com.lanvomex.utils;

import com.lanvomex.utils.network.L;

/**
 * 日志输出，交给 network.L 处理(由 L.isDebug 控制)
 */
public class LogUtils {

    public static void i(String msg) {
        L.i(msg);
    }

    public static void i(String tag, String msg) {
        L.i(tag, msg);
    }
}
