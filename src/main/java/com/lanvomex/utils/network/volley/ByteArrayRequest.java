/*
 * Volley request that sends an optional form or raw-string body and passes the response bytes
 * unchanged to a listener. getBody builds the body from params at send time. parseNetworkResponse
 * wraps the bytes with cache headers, and deliverResponse hands them to the listener.
 */
package com.lanvomex.utils.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 返回原始字节的请求。
 * params 可以是 RequestParams(编码为 UTF-8 表单)、String(原样作为请求体)或 null(无请求体)。
 */
public class ByteArrayRequest extends Request<byte[]> {

    private static final String CHARSET = "UTF-8";

    private final Response.Listener<byte[]> listener;

    private final Object params;

    public ByteArrayRequest(int method, String url, Object params, Response.Listener<byte[]> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.params = params;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        // Declares a form-encoded UTF-8 body for every request, even when params is a raw String.
        return "application/x-www-form-urlencoded; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            if (params instanceof RequestParams) {
                StringBuilder sb = new StringBuilder();
                // Entries are encoded in the map's iteration order. For {"a":"x y","b":null} the
                // body is a=x+y&b=, because a null value leaves only the key and '='.
                for (Map.Entry<String, String> entry : ((RequestParams) params).entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
                    if (entry.getValue() != null) {
                        sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
                    }
                }
                return sb.toString().getBytes(CHARSET);
            }
            if (params instanceof String) {
                return ((String) params).getBytes(CHARSET);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Null params, or any type other than the two above, send no body.
        return null;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Keeps the raw body bytes, and the response's cache headers decide how Volley caches the
        // entry.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
