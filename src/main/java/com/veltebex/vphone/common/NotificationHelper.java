/*
 * Posts the SDK's notifications through one high-importance channel that init registers on Android
 * 8.0 (API 26) and later. The singleton holds no state, and showNotification is static.
 */
package com.veltebex.vphone.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/** The SDK's notifications (a door asking to be opened), on a channel of their own. */
public class NotificationHelper {
    private static final String CHANNEL = "dm_vphone";
    private static final NotificationHelper instance = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Channels exist only from API 26, so on those versions init must run before
        // showNotification, whose notifications name this channel.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .createNotificationChannel(new NotificationChannel(CHANNEL, "VPhone", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /**
     * Posting again with the same id replaces the earlier notification, and auto-cancel dismisses
     * it when it is tapped.
     */
    public static void showNotification(Context context, String title, String text, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id,
                new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(android.R.drawable.sym_call_incoming)
                        .setContentTitle(title).setContentText(text).setAutoCancel(true).build());
    }
}
