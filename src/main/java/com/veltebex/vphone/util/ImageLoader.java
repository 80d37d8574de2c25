/*
 * Each download opens the URL on a new thread, decodes the stream to a Bitmap, then posts exactly
 * one callback to the main looper.
 */
package com.veltebex.vphone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/** Fetches a picture on a thread of its own and hands it over on the main thread. */
public class ImageLoader {
    public interface Callback {
        /**
         * Receives the URL that failed, not a file path.
         */
        void onFailed(String photoPath);

        void onLoaded(Bitmap bitmap);
    }

    public static void download(final String url, final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                // Any exception, or a stream BitmapFactory cannot decode (it returns null), leaves
                // bitmap null and ends in onFailed. The stream is closed either way.
                final Bitmap loaded = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) callback.onLoaded(loaded);
                        else callback.onFailed(url);
                    }
                });
            }
        }.start();
    }
}
