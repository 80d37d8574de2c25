// Stand-in for thinmoo's TopPush client: keeps this install's alias and hands a message pushed to that alias
// to the registered intent service, within the process.
package com.thinmoo.toppush.core;

import android.content.Context;
import android.content.Intent;

public class TopPushManager {
    private static Context context;
    private static Class<? extends TopPushIntentService> service;
    private static String alias;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setIntentService(Class<? extends TopPushIntentService> cls) {
        service = cls;
    }

    public static void setAlias(Context ctx, String name) {
        init(ctx);
        alias = name;
    }

    /** The push server sends a message to an alias; false when no install here takes it. */
    public static boolean push(String to, String message) {
        if (context == null || service == null || to == null || !to.equals(alias)) return false;
        context.startService(new Intent(context, service).putExtra("message", message));
        return true;
    }
}
