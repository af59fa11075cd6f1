package com.selnomex.activity.base;

import android.os.Bundle;

/**
 * Shared helper contract for screens: toasts, a progress dialog, and starting activities by class
 * or by class name.
 */
public interface BaseInterface {
    /**
     * 显示Toast
     *
     * @param msg
     */
    void showToast(String msg, int time);

    /**
     * The int overloads take string resource ids, which are resolved with getString.
     */
    void showToast(int msg, int time);

    void showToast(String msg);

    void showToast(int msg);

    void showProgress(String msg, Boolean isShow);

    void showProgress(int msg, Boolean isShow);

    void showProgress(Boolean isShow);

    /**
     * 启动Activity
     *
     * @param clazz
     * @param bundle
     */
    void startActivity(Class<?> clazz, Bundle bundle);

    /**
     * 启动Activity
     *
     * @param clazz
     */
    void startActivity(Class<?> clazz);

    /**
     * 启动Activity
     *
     * @param action
     * @param bundle
     * @throws Exception
     */
    void startActivity(String action, Bundle bundle) throws Exception;

    /**
     * 启动Activity
     *
     * @param action
     * @throws Exception
     */
    void startActivity(String action) throws Exception;
}
