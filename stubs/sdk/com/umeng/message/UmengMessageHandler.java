/*
 * Builds each notification push as a plain system notification, with ids counting up from 1 so
 * that none replaces another.
 */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.umeng.message.entity.UMessage;

/** Stand-in for the Umeng push SDK's UmengMessageHandler: receives pushed messages. */
public class UmengMessageHandler {
    private static int nextId;

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** Shows the message's title and text as a plain system notification. */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("push");
        }
        nm.notify(++nextId, builder.build());
    }
}
