package com.lanvomex.utils.network.listener;

/**
 * requestError always receives a fixed message, never the underlying Volley error text.
 */
public interface ResponseStringListener {
	/**
	 * @Description: 请求成功
	 * @param result 返回数据字符串
	 */
	void requestSuccess(String tag, String result);

	/**
	 * @Description: 请求失败
	 * @param result
	 */
	void requestError(String tag, String result);
}
