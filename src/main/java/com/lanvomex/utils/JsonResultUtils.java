/*
 * Parses a response body with fastjson into the requested type. For BaseResDto results it reacts
 * to token and not-logged-in error codes through MyApplication.
 */
package com.lanvomex.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvomex.utils.network.Tips;
import com.selnomex.constant.MyApplication;
import com.selnomex.model.BaseResDto;

import java.lang.reflect.Type;

/**
 * 接口返回解析
 */
public class JsonResultUtils {

    /**
     * 按 type 解析返回内容，解析失败返回 null。
     * 返回 token 失效或未登录时(且给了 context)清除登录状态并打开登录界面。
     */
    public static <T> T parseObject(Context context, String text, Type type) {
        T result;
        try {
            // Malformed text gives null after the raw text is logged.
            result = JSON.parseObject(text, type);
        } catch (Exception e) {
            LogUtils.i("JsonResultUtils", "parse error: " + text);
            return null;
        }
        if (context != null && result instanceof BaseResDto) {
            int errno = ((BaseResDto<?>) result).getErrno();
            if (errno == Tips.ERROR_TOKEN_CODE || errno == Tips.ERROR_NOLOGIN_CODE) {
                // Clears the stored login first, then calls isLogin with the context. The parsed
                // result is still returned to the caller.
                MyApplication.clearLoginInfo();
                MyApplication.isLogin(context);
            }
        }
        return result;
    }
}
