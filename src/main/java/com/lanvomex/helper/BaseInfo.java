/*
 * Converts between dates and text: it formats a Date as "yyyy-MM-dd HH:mm:ss" and counts the whole
 * days between two "yyyy-MM-dd" strings.
 */
package com.lanvomex.helper;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 基础信息
 */
public class BaseInfo {

	@SuppressLint("SimpleDateFormat")
	public static String dateToString(Date time) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ctime = formatter.format(time);
		return ctime;
	}
	
	
	/**
	 * Returns 0 when the dates are equal or either string fails to parse, -1 when end precedes
	 * begin, and otherwise the whole days from integer division by 86,400,000 ms, so a three-day
	 * gap gives 3.
	 */
	public static int diffDate(String begin_date, String end_date) {
		int days = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date begin = df.parse(begin_date);
			Date end = df.parse(end_date);
			long diff = end.getTime() - begin.getTime();		
			if(diff > 0)
				days = (int) (diff / (1000 * 60 * 60 * 24));
			else if(diff < 0)
				days = -1;
		} catch (Exception e) {
		}
		return days;
	}

}
