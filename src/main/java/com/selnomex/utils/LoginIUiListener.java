/*
 * Implements the Tencent SDK's IUiListener by only writing each outcome to the log under one tag:
 * the response, the error code and message, or a cancel. It keeps no state and passes nothing
 * back.
 */
package com.selnomex.utils;

import com.lanvomex.utils.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 登录界面返回时交给 Tencent.onActivityResultData 的回调，只记录结果(登录处理在 LoginActivity 的登录回调中)
 */
public class LoginIUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        LogUtils.i("LoginIUiListener", "onComplete: " + response);
    }

    @Override
    public void onError(UiError e) {
        LogUtils.i("LoginIUiListener", "onError: " + e.errorCode + " " + e.errorMessage);
    }

    @Override
    public void onCancel() {
        LogUtils.i("LoginIUiListener", "onCancel");
    }
}
