// Stand-in for thinmoo's TopPush intent service: the app's subclass receives each pushed message.
package com.thinmoo.toppush.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class TopPushIntentService extends Service {
    public abstract void onReceiveMessageData(Context context, String message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) onReceiveMessageData(this, intent.getStringExtra("message"));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
