/*
 * A started service with no binding support whose lifecycle callbacks only pass through to the
 * base class.
 */
package build.social.com.social.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.lidroid.xutils.HttpUtils;

public class NotifyService extends Service {
    private HttpUtils utils;
    private boolean isLoginHuanxin = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService callers get no IBinder, so the service can only be used
        // by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
