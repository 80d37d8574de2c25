// Stand-in for linphone's service: runs the manager and its core; shows the chosen screen on an incoming call
// and the SDK's preview screen when a door's preview arrives.
package org.linphone;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veltebex.vphone.activity.DMPreviewActivity;
import com.veltebex.vphone.entity.VideoDeviceEntity;

import org.linphone.core.DMVPhoneCoreListenerBase;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

public class LinphoneService extends Service {
    private static volatile LinphoneService instance;
    private Class<? extends Activity> incomingActivity;

    public static boolean isReady() {
        return instance != null;
    }

    public static LinphoneService instance() {
        return instance;
    }

    /**
     * Unlike linphone's service, this one sets up no notification or foreground state; it only
     * starts the manager and adds the incoming-call listener.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LinphoneManager.createAndStart(this);
        LinphoneManager.getLc().addListener(new DMVPhoneCoreListenerBase() {
            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
                if (state == LinphoneCall.State.IncomingReceived && incomingActivity != null) show(incomingActivity);
            }
        });
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        LinphoneManager.destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void setActivityToLaunchOnIncomingReceived(Class<? extends Activity> activity) {
        incomingActivity = activity;
    }

    public void onPreviewReceived(VideoDeviceEntity entity) {
        show(DMPreviewActivity.class);
    }

    private void show(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
