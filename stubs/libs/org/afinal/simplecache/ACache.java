// Stand-in for the ASimpleCache ACache: only the members this app calls. Keeps each string in a file under
// the app's cache dir; the first line of the file holds the expiry time (0 = never expires).
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static ACache get(Context ctx) {
        return new ACache(new File(ctx.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, 0, value);
    }

    /** saveTime：保存时间，单位秒 */
    public void put(String key, String value, int saveTime) {
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    /** 读取字符串；没有或已过期返回 null */
    public String getAsString(String key) {
        File file = new File(cacheDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                int n;
                while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                    off += n;
                }
            } finally {
                in.close();
            }
            String text = new String(bytes, "UTF-8");
            int newline = text.indexOf('\n');
            long deadline = Long.parseLong(text.substring(0, newline));
            if (deadline != 0 && System.currentTimeMillis() > deadline) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return new File(cacheDir, String.valueOf(key.hashCode())).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private void write(String key, long deadline, String value) {
        try {
            FileOutputStream out = new FileOutputStream(new File(cacheDir, String.valueOf(key.hashCode())));
            try {
                out.write((deadline + "\n" + value).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
