/*
 * A started service that, each time it is started, shows a long toast with a fixed message and
 * then returns whatever restart mode the base Service class gives.
 */
package build.social.com.social.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

public class MyService extends Service {
    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "启动服务成功", Toast.LENGTH_LONG).show();
        return super.onStartCommand(intent, flags, startId);
    }
}
