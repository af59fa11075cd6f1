/*
 * Answers a QQ UI callback with a short toast in the context given at construction: one each for
 * success, error (with the error message) and cancellation.
 */
package com.lanvomex.wxqq;

import android.content.Context;

import com.lanvomex.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 分享结果的通用回调：提示结果
 */
public class BaseUIListener implements IUiListener {

    private Context context;

    public BaseUIListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.show(context, "分享成功");
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.show(context, "分享失败：" + e.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtils.show(context, "分享取消");
    }
}
