package com.veltebex.vphone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/** Fetches a picture on a thread of its own. */
public class ImageLoader {
    public interface Callback {
        void onFailed(String photoPath);

        void onLoaded(Bitmap bitmap);
    }

    public static void download(final String url, final Callback callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            if (bitmap != null) callback.onLoaded(bitmap);
            else callback.onFailed(url);
        }).start();
    }
}
