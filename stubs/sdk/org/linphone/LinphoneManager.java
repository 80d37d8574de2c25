// Stand-in for linphone's manager: holds the core while LinphoneService runs; places and answers calls through it.
package org.linphone;

import android.content.Context;
import android.os.Vibrator;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

public class LinphoneManager implements LinphoneChatMessage.LinphoneChatMessageListener {
    private static volatile LinphoneManager instance;
    private final Context context;
    private final LinphoneCore lc = new LinphoneCore();

    private LinphoneManager(Context context) {
        this.context = context;
    }

    static void createAndStart(Context context) {
        instance = new LinphoneManager(context);
    }

    static void destroy() {
        instance = null;
    }

    public static LinphoneManager getInstance() {
        return instance;
    }

    public static LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        LinphoneManager m = instance;
        return m == null ? null : m.lc;
    }

    /**
     * This gives null once the service is destroyed, whereas linphone's getLc throws when no
     * manager has been created.
     */
    public static LinphoneCore getLc() {
        return getLcIfManagerNotDestroyedOrNull();
    }

    /**
     * The displayName argument is not used here.
     */
    public void newOutgoingCall(String to, String displayName) {
        lc.call(to);
    }

    public boolean acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) {
        return lc.acceptCall(call);
    }

    public void startRinging() {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) v.vibrate(1000);
    }
}
