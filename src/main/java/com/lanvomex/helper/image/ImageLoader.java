/*
 * Loads network images into ImageViews. DisplayImage first checks a process-wide memory LRU; on a
 * miss it submits a task to a five-thread pool that reads or downloads the file cache through
 * getBitmap, decodes a downsampled bitmap, caches it in memory and posts it to the main thread.
 * The imageViews map remembers the latest URL requested for each view, and a finished load is
 * applied only if it still matches, so recycled list rows don't show stale images. Cache, pool,
 * handler and map are static and shared by all instances, while each instance points at the same
 * images folder under the app cache.
 */
package com.lanvomex.helper.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载(HttpURLConnection)，内存和文件双缓存，主线程设置到 ImageView。
 * int 参数为解码尺寸：图片按 2 的倍数缩小，直到宽高接近这个值。
 */
public class ImageLoader {

    private static final int DEFAULT_SIZE = 600;

    /**
     * The capacity is one eighth of the VM's maximum heap in bytes, and sizeOf reports each
     * bitmap's byte count, so the limit is a byte budget, not an entry count. The key is the URL
     * alone, so one URL requested at two sizes shares whichever bitmap was decoded first.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * At most five loads run at once, and further requests wait in the pool's unbounded queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 每个 ImageView 最后要显示的地址，列表复用时旧的加载结果不再设置
     */
    private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        // The result of mkdirs is ignored. If the folder can't be made, writing the temp file
        // throws in getBitmap, which then returns null.
        cacheDir.mkdirs();
    }

    public void DisplayImage(String url, ImageView imageView) {
        DisplayImage(url, imageView, null, DEFAULT_SIZE);
    }

    public void DisplayImage(String url, ImageView imageView, ImageView.ScaleType scaleType) {
        DisplayImage(url, imageView, scaleType, DEFAULT_SIZE);
    }

    public void DisplayImage(String url, ImageView imageView, int requiredSize) {
        DisplayImage(url, imageView, null, requiredSize);
    }

    public void DisplayImage(final String url, final ImageView imageView, final ImageView.ScaleType scaleType,
            final int requiredSize) {
        // The URL is recorded before the empty check, so an empty URL still stops a pending load
        // from landing on this view, though the view keeps its current image.
        imageViews.put(imageView, url);
        if (url == null || url.length() == 0) {
            return;
        }
        // A memory hit is applied synchronously on the calling thread, so DisplayImage must be
        // called on the main thread.
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            setBitmap(imageView, bitmap, scaleType);
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // Network and disk work run on the pool thread. A null result leaves the view
                // unchanged and is not cached.
                final Bitmap bmp = getBitmap(url, requiredSize);
                if (bmp == null) {
                    return;
                }
                memoryCache.put(url, bmp);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This drops the result if the view was asked to show another URL while
                        // the load ran.
                        if (url.equals(imageViews.get(imageView))) {
                            setBitmap(imageView, bmp, scaleType);
                        }
                    }
                });
            }
        });
    }

    private void setBitmap(ImageView imageView, Bitmap bitmap, ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            imageView.setScaleType(scaleType);
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 同步取图：先读文件缓存，没有则下载到缓存文件；失败返回 null
     */
    public Bitmap getBitmap(String url, int requiredSize) {
        if (url == null || url.length() == 0) {
            return null;
        }
        // The file name is the URL's hashCode, so a URL that was downloaded once is read from disk
        // on later calls with no expiry.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setInstanceFollowRedirects(true);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // Writing to a temp file and renaming it means a half-finished download never
                // appears under the real name, which the exists check relies on.
                File tmp = new File(cacheDir, file.getName() + ".tmp");
                InputStream is = conn.getInputStream();
                OutputStream os = new FileOutputStream(tmp);
                byte[] buf = new byte[4096];
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                }
                os.close();
                is.close();
                tmp.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        // Also reached when the file already existed. decodeFile gives null if the file isn't a
        // decodable image.
        return decodeFile(file, requiredSize);
    }

    private Bitmap decodeFile(File file, int requiredSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int scale = 1;
        // The sample size doubles while both dimensions divided by the next size stay at least
        // requiredSize. Example: a 2400x1800 image with 600 goes to scale 2 (1200x900 fits), then
        // stops because 1800/4 = 450 < 600, so the bitmap is 1200x900.
        while (options.outWidth / (scale * 2) >= requiredSize && options.outHeight / (scale * 2) >= requiredSize) {
            scale *= 2;
        }
        // A fresh Options object clears inJustDecodeBounds, so this second pass returns pixels
        // instead of only the size.
        options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
