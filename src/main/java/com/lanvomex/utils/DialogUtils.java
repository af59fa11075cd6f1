/*
 * Builds AlertDialogs and a bare Dialog without showing them; the caller calls show.
 * createMessageDialog goes through createRandomDialog with one positive button and no custom view.
 * Each AlertDialog variant starts from the private builder, which skips a null title or message
 * and an icon of zero or less.
 */
package com.lanvomex.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框工具(AlertDialog.Builder)。按钮按参数顺序：第一个为确认按钮，第二个为取消按钮；名称为 null 的按钮不显示。
 * icon 为图标资源 id，小于等于 0 时不显示图标。
 */
public class DialogUtils {

    /**
     * 单按钮提示框
     */
    public static Dialog createMessageDialog(Context ctx, String title, String message, String btnName,
            DialogInterface.OnClickListener listener, int icon) {
        // btnName2 is null, so only the positive button appears. A null btnName gives a dialog
        // with no buttons.
        return createRandomDialog(ctx, title, message, btnName, null, listener, null, icon);
    }

    /**
     * 双按钮确认框
     */
    public static Dialog createConfirmDialog(Context ctx, String title, String message, String btnName1,
            String btnName2, DialogInterface.OnClickListener listener1, DialogInterface.OnClickListener listener2,
            int icon) {
        // Unlike createRandomDialog, each button gets its own listener. A button whose listener is
        // null still shows and simply closes the dialog when clicked.
        AlertDialog.Builder builder = builder(ctx, title, message, icon);
        if (btnName1 != null) {
            builder.setPositiveButton(btnName1, listener1);
        }
        if (btnName2 != null) {
            builder.setNegativeButton(btnName2, listener2);
        }
        return builder.create();
    }

    /**
     * 自定义内容的对话框，两个按钮共用 listener(通过 which 区分)
     */
    public static Dialog createRandomDialog(Context ctx, String title, String message, String btnName1,
            String btnName2, DialogInterface.OnClickListener listener, View view, int icon) {
        // Both buttons share the listener, which tells them apart by the which argument:
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        AlertDialog.Builder builder = builder(ctx, title, message, icon);
        if (view != null) {
            builder.setView(view);
        }
        if (btnName1 != null) {
            builder.setPositiveButton(btnName1, listener);
        }
        if (btnName2 != null) {
            builder.setNegativeButton(btnName2, listener);
        }
        return builder.create();
    }

    /**
     * 只显示 view 的提示框(无标题、无按钮)
     */
    public static Dialog createTipsDialog(Context ctx, View view) {
        Dialog dialog = new Dialog(ctx);
        // Window features must be requested before setContentView; requesting one after the
        // content is set throws.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    private static AlertDialog.Builder builder(Context ctx, String title, String message, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (icon > 0) {
            builder.setIcon(icon);
        }
        return builder;
    }
}
