package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for the Umeng share SDK's ShareAction: share() hands the web link (title, description, URL) to the
 * chosen platform's app as plain ACTION_SEND text, and calls the listener as the share service does, on the
 * main thread: onStart, then onResult once the app took it, or onError (no platform chosen, no such app).
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (platform == null) {
                listener.onError(null, new IllegalStateException("no share platform"));
                return;
            }
            listener.onStart(platform);
            try {
                activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.app)
                        .putExtra(Intent.EXTRA_SUBJECT, web.title).putExtra(Intent.EXTRA_TEXT, web.description + "\n" + web.url));
                listener.onResult(platform);
            } catch (ActivityNotFoundException e) {
                listener.onError(platform, e);
            }
        });
    }
}
