package com.lanvomex.utils.network.volley;

import android.annotation.SuppressLint;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.lanvomex.utils.network.L;
import com.lanvomex.utils.network.listener.ResponseStringListener;

import java.io.UnsupportedEncodingException;

/**
 * Volley封装
 * 
 */
@SuppressLint("NewApi")
public class RequestManager {

	public static RequestQueue mRequestQueue = null;

	/** 默认is isDebug 为 true 可通过修改这个状态控制整个应用调试输出信息的关闭 */
	public static Boolean isDebug = true;

	/**
	 * @description 初始化http请求工具
	 * @param context
	 */
	public static void initRequestManager(Context context) {
		// Only the first context is used; later calls keep the existing queue. This must run
		// before addRequest or cancelAll, which use the queue without a null check.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
	}

	/**
	 * @description GET 请求 返回字符串
	 * @param url 请求URL
	 * @param tag 请求TAG标识
	 * @param timeout 超时
	 * @param listener 请求回调
	 */
	public static void get(String url, Object tag, int timeout, final ResponseStringListener listener) {
		// tag is cast to String, so callers must pass a String or null.
		ByteArrayRequest req = new ByteArrayRequest(ByteArrayRequest.Method.GET, url, null,
		        responseListener((String) tag, listener), responseError((String) tag, listener));
		// One retry with backoff multiplier 1.0. Volley adds timeout*1.0 on retry, so 5000 ms
		// becomes 10000 ms for the second attempt.
		req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
		addRequest(req, tag);
	}

	/**
	 * @description POST 请求 返回字符串
	 * @param url 请求URL
	 * @param tag 请求TAG标识
	 * @param timeout 超时
	 * @param params 请求参数
	 * @param listener 请求回调
	 */
	public static void post(String url, Object tag, int timeout, RequestParams params,
	        final ResponseStringListener listener) {
		ByteArrayRequest req = new ByteArrayRequest(ByteArrayRequest.Method.POST, url, params,
		        responseListener((String) tag, listener), responseError((String) tag, listener));
		req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
		addRequest(req, tag);
	}

	/**
	 * @description POST 请求 返回字符串
	 * @param url 请求URL
	 * @param tag 请求TAG标识
	 * @param timeout 超时
	 * @param params 请求参数
	 * @param listener 请求回调
	 */
	public static void post(String url, Object tag, int timeout, String params,
	        final ResponseStringListener listener) {
		ByteArrayRequest req = new ByteArrayRequest(ByteArrayRequest.Method.POST, url, params,
		        responseListener((String) tag, listener), responseError((String) tag, listener));
		req.setRetryPolicy(new DefaultRetryPolicy(timeout, 1, 1.0F));
		addRequest(req, tag);
	}

	/**
	 * @description 请求成功返回消息
	 * @param tag 请求TAG标识
	 * @param l 回调
	 * @return Listener<byte[]>
	 */
	protected static com.android.volley.Response.Listener<byte[]> responseListener(final String tag,
	        final ResponseStringListener l) {
		Response.Listener<byte[]> listener = new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] bytes) {
				String data = null;
				try {
					// Bytes are always decoded as UTF-8, whatever charset the response declares.
					data = new String(bytes, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				if (isDebug) {
					L.d(tag, tag + "-返回输出:" + data);
				}

				// Volley delivers this on the main thread by default.
				l.requestSuccess(tag, data);
			}
		};
		return listener;
	}

	/**
	 * @description 请求失败返回消息
	 * @param tag 请求TAG标识
	 * @param l 回调
	 * @return ErrorListener
	 */
	protected static Response.ErrorListener responseError(final String tag, final ResponseStringListener l) {
		Response.ErrorListener listener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The caller sees one of two fixed texts; the Volley error itself is only printed.
				if (error != null && error.getMessage() != null) {
					error.printStackTrace();
					l.requestError(tag, "网络异常或服务器错误,请重试!");
				} else {
					l.requestError(tag, "无错误信息");
					if (isDebug)
						L.d("错误,但无错误信息!");
				}
			}
		};
		return listener;
	}

	/**
	 * @description 添加任务
	 * @param request
	 * @param tag
	 */
	public static void addRequest(Request<?> request, Object tag) {
		// A request with a null tag stays untagged, so cancelAll can never reach it.
		if (tag != null) {
			request.setTag(tag);
		}
		mRequestQueue.add(request);
	}

	/**
	 * @description 取消TAG标识的所有请求
	 * @param tag 请求TAG标识
	 */
	public static void cancelAll(Object tag) {
		// Volley throws on a null tag.
		mRequestQueue.cancelAll(tag);
	}
}
