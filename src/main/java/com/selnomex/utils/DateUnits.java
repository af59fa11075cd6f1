/*
 * Turns a count of remaining seconds into countdown text at three levels of detail: days plus a
 * clock, whole days or hours, or minutes and seconds.
 */
package com.selnomex.utils;

/**
 * 剩余时间格式化(参数为剩余秒数)
 */
public class DateUnits {

    /**
     * 剩余秒数 → "X天HH:mm:ss"(不足一天时为 "HH:mm:ss")
     */
    public static String formatDateTime(long second) {
        if (second < 0) {
            second = 0;
        }
        long day = second / 86400;
        // 90061 s gives day 1 and a remainder of 3661 s, i.e. "1天01:01:01"; negative input is
        // shown as "00:00:00".
        String time = String.format("%02d:%02d:%02d", second % 86400 / 3600, second % 3600 / 60, second % 60);
        return day > 0 ? day + "天" + time : time;
    }

    public static String formatDateTime(String second) {
        // Throws NumberFormatException when the text is not a decimal long.
        return formatDateTime(Long.valueOf(second));
    }

    /**
     * 剩余秒数 → 到天或小时："剩余X天" / "剩余X小时"
     */
    public static String formatTime(String second) {
        long value = Long.valueOf(second);
        // Units are truncated: 172799 s shows "剩余1天" and 7199 s shows "剩余1小时".
        if (value >= 86400) {
            return "剩余" + value / 86400 + "天";
        }
        return "剩余" + (value < 0 ? 0 : value / 3600) + "小时";
    }

    /**
     * 剩余秒数 → "mm:ss"(分钟不封顶)
     */
    public static String formatDateMinute(Long second) {
        long value = second == null || second < 0 ? 0 : second;
        // Minutes are not carried into hours, so 3725 s shows "62:05".
        return String.format("%02d:%02d", value / 60, value % 60);
    }
}
