/*
 * Static helpers for version lookup, request signing, time strings, message dialogs, input checks
 * and string trimming. getSign and getSignCode both build the same sorted key=value string through
 * getSortedParams, so the appended signature always covers exactly the parameters before it. Both
 * dialog methods go through DialogUtils with a fixed title, a single button and the same icon.
 */
package com.lanvomex.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.lanvomex.utils.DialogUtils;
import com.selnomex.R;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用帮助方法
 */
public class UtilsHelper {

    /**
     * 当前版本号(versionCode)，以字符串返回，读取失败为 "0"
     */
    public static String getCurrVersionCode(Context context) {
        try {
            // The int versionCode is turned into a string by concatenation. The "0" fallback can't
            // be told apart from a real code of 0.
            return "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 参数按 key 排序拼成 "k1=v1&k2=v2"
     */
    private static String getSortedParams(Map<String, Object> map) {
        // Keys are sorted in String natural order, which compares UTF-16 code units and is
        // case-sensitive, so uppercase comes first: {b=2, A=1, a=3} gives A=1&a=3&b=2. Values are
        // appended with their toString, are not URL-encoded, and a null value prints as null.
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(key).append("=").append(map.get(key));
        }
        return sb.toString();
    }

    /**
     * 带签名的请求参数串："k1=v1&k2=v2&sign=..."
     */
    public static String getSign(Map<String, Object> map) {
        // Example: {b=2, a=1} gives a=1&b=2&sign= followed by the 32-character MD5 of a=1&b=2.
        return getSortedParams(map) + "&sign=" + getSignCode(map);
    }

    /**
     * 签名：排序后的 key=value 串的 MD5(小写十六进制)
     */
    public static String getSignCode(Map<String, Object> map) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(getSortedParams(map).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as ff. %02x
                // pads to two digits, giving a 32-character result.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // When hashing fails the signature is empty, so getSign then ends with sign= and
            // nothing after it.
            return "";
        }
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"，与启动图的开始/结束时间按字符串比较
     */
    public static String getCurrDate() {
        // Zero-padded fields and a 24-hour clock make string order match time order, which is what
        // lets these strings be compared as text. A new formatter on each call avoids sharing the
        // non-thread-safe SimpleDateFormat, and the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void showMessageDialog(Context context, String message) {
        DialogUtils.createMessageDialog(context, "提示", message, "确定", null, R.drawable.ts).show();
    }

    /**
     * 显示提示框，time 毫秒后自动关闭
     */
    public static void showMessageDialog(Context context, String message, int time) {
        final Dialog dialog = DialogUtils.createMessageDialog(context, "提示", message, "确定", null, R.drawable.ts);
        dialog.show();
        // Only the dismissal is posted to the main looper; show already ran on the calling thread.
        // isShowing skips dismiss when the user has already closed the dialog with its button.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, time);
    }

    /**
     * 密码：字母和数字组合，长度不少于 minLength
     */
    public static boolean isPassword(String password, int minLength) {
        // The lookaheads require at least one digit and one ASCII letter, and the class allows
        // only ASCII letters and digits. With minLength 6, abc123 passes, while abcdef, 123456 and
        // abc12! fail.
        return password != null && password.length() >= minLength
                && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+$", password);
    }

    /**
     * 中国大陆 11 位手机号
     */
    public static Boolean isMobileNO(String mobile) {
        // A 1, then a digit from 3 to 9, then nine more digits: 13812345678 matches, while a +86
        // prefix, spaces or dashes fail.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 转为 int，null 或非数字为 0
     */
    public static int String2Int(String str) {
        try {
            // null fails at trim and is caught, giving 0. Values out of int range and decimals
            // such as 1.5 also give 0, while " 12 " gives 12 thanks to trim.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 按 "|" 拆分，null 返回空数组
     */
    public static String[] getStringSplitArray(String str) {
        if (str == null) {
            return new String[0];
        }
        // split drops trailing empty strings but keeps leading ones: a|b| gives [a, b], and |a
        // gives an empty first element followed by a.
        return str.split("\\|");
    }

    public static String subString(String str, int length) {
        return subString(str, length, "");
    }

    /**
     * 超过 length 个字符时截断并加上 suffix
     */
    public static String subString(String str, int length, String suffix) {
        // null and strings of at most length chars come back unchanged and without the suffix.
        // Example: ("abcdef", 3, "...") gives abc... because substring keeps indices 0 to 2.
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(0, length) + suffix;
    }
}
