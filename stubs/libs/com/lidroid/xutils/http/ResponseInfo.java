// Stand-in for the xUtils 2 response holder: only the `result` field this app reads.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
