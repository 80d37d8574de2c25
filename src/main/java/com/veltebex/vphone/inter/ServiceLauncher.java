package com.veltebex.vphone.inter;

import android.content.Context;

import com.thinmoo.toppush.core.TopPushManager;

/** Starts the push client with the SDK and gives it this account's alias, taken back at logout. */
class ServiceLauncher {
    static void init(Context context) {
        TopPushManager.init(context);
    }

    static void setAlias(Context context, String alias) {
        TopPushManager.setAlias(context, alias);
    }

    static void release(Context context) {
        TopPushManager.setAlias(context, null);
    }
}
