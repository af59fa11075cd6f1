/*
 * Static logging helpers. Each i/d/e/v overload turns a null message into an empty string and
 * writes to Android Log only while isDebug is true. It then passes the same tag and message to
 * saveDebug, which forwards a joined line only while isPring is true. Overloads without a tag use
 * the fixed TAG.
 */
package com.lanvomex.utils.network;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 调试状态设置类
 * 
 */
public class L {
	/**
	 * The constructor throws, so the class holds only static members and even reflective
	 * construction fails.
	 */
	private L() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	private static final String TAG = "TAG";

	/** 默认is isDebug 为 true 可通过修改这个状态控制整个应用调试输出信息的关闭 */
	public static boolean isDebug = true;

	public static boolean isPring = false;
	/**
	 * Computed once when the class loads, so the yyyyMMdd part of the name keeps the date of class
	 * loading for the rest of the process.
	 */
	public static String LogFileName = "log-" + new SimpleDateFormat("yyyyMMdd").format(new Date())
	        + ".txt";

	public static void i(String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.i(TAG, msg);
		saveDebug(TAG, msg);
	}

	public static void d(String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.d(TAG, msg);
		saveDebug(TAG, msg);
	}

	public static void e(String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.e(TAG, msg);
		saveDebug(TAG, msg);
	}

	public static void v(String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.v(TAG, msg);
		saveDebug(TAG, msg);
	}

	public static void i(String tag, String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.i(tag, msg);
		saveDebug(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.d(tag, msg);
		saveDebug(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.e(tag, msg);
		saveDebug(tag, msg);
	}

	public static void v(String tag, String msg) {
		if (msg == null)
			msg = "";
		if (isDebug)
			Log.v(tag, msg);
		saveDebug(tag, msg);
	}

	public static void saveDebug(String tag, String msg) {
		if (isPring) {
			// Joins tag and message with two underscores and ends the line with CRLF, e.g. tag
			// "Net" and message "ok" give "Net__ok\r\n".
			saveDebug(tag + "__" + msg + "\r\n");
		}
	}

	public static void saveDebug(String msg) {
	}
}
