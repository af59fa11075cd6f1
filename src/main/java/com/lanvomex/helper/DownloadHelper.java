/*
 * Downloads the startup image on a background thread and saves it to a fixed file under
 * SysConstants.filepath. Callers can also check for that file or delete it. All three operations
 * resolve the same path through getImgFile.
 */
package com.lanvomex.helper;

import com.selnomex.constant.SysConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 启动图下载，保存为 SysConstants.filepath + "i3done.png"
 */
public class DownloadHelper {

    private static final String IMG_NAME = "i3done.png";

    private static File getImgFile() {
        return new File(SysConstants.filepath + IMG_NAME);
    }

    /**
     * 在新线程中下载启动图
     */
    public static void downloadFirst(final String url) {
        // Each call starts a new unpooled thread and returns at once without reporting anything.
        // Callers learn of success only by checking isImgFileExited later.
        new Thread() {
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(10000);
                    // Any status other than 200 ends the thread without touching a previously
                    // saved image.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    // 先写临时文件，完成后再改名，避免读到不完整的图片
                    File tmp = new File(SysConstants.filepath + IMG_NAME + ".tmp");
                    InputStream is = conn.getInputStream();
                    OutputStream os = new FileOutputStream(tmp);
                    byte[] buf = new byte[4096];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    os.close();
                    is.close();
                    // The visible file changes only once the body has been fully written. The
                    // boolean result of renameTo is not checked.
                    tmp.renameTo(getImgFile());
                } catch (Exception e) {
                    // Network and file errors are printed and swallowed, and the thread simply
                    // ends.
                    e.printStackTrace();
                } finally {
                    // conn is null only if opening the connection failed. disconnect also runs
                    // after the early return on a non-200 status.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    public static void removeImgFile() {
        File file = getImgFile();
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isImgFileExited() {
        return getImgFile().exists();
    }
}
