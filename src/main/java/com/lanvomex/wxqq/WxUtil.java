/*
 * Turns a bitmap into PNG bytes and can recycle the bitmap afterwards. The quality value has no
 * effect on PNG output.
 */
package com.lanvomex.wxqq;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class WxUtil {

    /**
     * 图片转 PNG 字节(微信缩略图)
     *
     * @param needRecycle 转换后是否回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling runs only after compression has written the pixels to the stream. The
            // bitmap cannot be drawn afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
