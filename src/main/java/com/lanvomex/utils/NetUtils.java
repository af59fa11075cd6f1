/*
 * Blocking HTTP GET and form POST over HttpURLConnection, plus async wrappers and a connectivity
 * check. Every request goes through request, which applies the same timeouts, writes params as the
 * body when given, reads the whole response as UTF-8, and returns null on any status other than
 * 200 or on any exception. The async methods start a new thread per call and run the callback on
 * that thread, so callers must switch to the main thread before touching views.
 */
package com.lanvomex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的 HTTP 请求(HttpURLConnection)，异步方法在新线程中执行并在该线程回调
 */
public class NetUtils {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_IN_MILLIONS = 5000;

    public interface CallBack {
        void onRequestComplete(String result);
    }

    /**
     * 异步 GET，失败时回调 null
     */
    public static void doGetAsyn(final String urlStr, final CallBack callBack) {
        // A new unpooled thread per call. The request still runs when callBack is null; only the
        // callback is skipped.
        new Thread() {
            public void run() {
                String result = doGet(urlStr);
                if (callBack != null) {
                    callBack.onRequestComplete(result);
                }
            }
        }.start();
    }

    /**
     * 异步 POST(表单参数 "a=1&b=2")，失败时回调 null
     */
    public static void doPostAsyn(final String urlStr, final String params, final CallBack callBack) {
        new Thread() {
            public void run() {
                String result = doPost(urlStr, params);
                if (callBack != null) {
                    callBack.onRequestComplete(result);
                }
            }
        }.start();
    }

    /**
     * 同步 GET，返回内容，失败返回 null
     */
    public static String doGet(String urlStr) {
        return request(urlStr, "GET", null);
    }

    private static String doPost(String urlStr, String params) {
        return request(urlStr, "POST", params);
    }

    private static String request(String urlStr, String method, String params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.setReadTimeout(TIMEOUT_IN_MILLIONS);
            conn.setConnectTimeout(TIMEOUT_IN_MILLIONS);
            conn.setRequestMethod(method);
            // Only POST sets the form content type and turns on output. doGet always passes null
            // params, so no body is written.
            if ("POST".equals(method)) {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setDoOutput(true);
            }
            // The body must be written before getResponseCode, because reading the status sends
            // the request.
            if (params != null) {
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            // Any final status other than 200, including 201 or 204, gives null, as does a
            // redirect that is not followed.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream is) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) != -1) {
            baos.write(buf, 0, len);
        }
        is.close();
        // The whole body is buffered and decoded once, so a multi-byte UTF-8 character split
        // across two reads stays intact.
        return baos.toString("UTF-8");
    }

    /**
     * 是否有可用网络
     */
    public static Boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Gives false when there is no active network or the active one is not yet connected.
        return info != null && info.isConnected();
    }
}
