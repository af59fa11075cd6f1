// Stand-in for the xUtils 2 handle of a request that HttpUtils.send returns: only cancel, after which no callback is called.
package com.lidroid.xutils.http;

public class HttpHandler<T> {

    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
