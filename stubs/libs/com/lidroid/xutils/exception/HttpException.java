// Stand-in for the xUtils 2 HTTP error: only what this app needs (a failed status or an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int statusCode, String detailMessage) {
        super(statusCode + " " + detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
