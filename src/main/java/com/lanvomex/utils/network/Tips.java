/*
 * Shared user-facing messages and server result codes. SUCCESS_CODE is the errno that
 * NetTools.fileUpload treats as a successful upload.
 */
package com.lanvomex.utils.network;

/**
 * 常用提示
 * 
 */
public class Tips {

	/**
	 * 操作成功
	 */
	public static final String SUCCESS = "操作成功!";

	/**
	 * 网络异常
	 */
	public static final String NETWORKERROR = "网络异常或服务器错误,请重试!";

	/**
	 * 暂无记录
	 */
	public static final String NORECORD = "暂无记录";

	/**
	 * 操作成功 CODE
	 */
	public static final int SUCCESS_CODE = 0;
	public static final int ERROR_TOKEN_CODE = 1007;
	public static final int ERROR_NOLOGIN_CODE = 1008;

}
