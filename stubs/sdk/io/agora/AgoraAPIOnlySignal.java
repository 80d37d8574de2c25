package io.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Agora signalling SDK's AgoraAPIOnlySignal, working in this process: every instance is
 * one device, holding one account at a time; login puts an account online (logging out this device's
 * previous account, and the device that held it, code 103), an instant message goes to the device where
 * the named account is logged in, and queryUserStatus answers "1" or "0" from who is logged in.
 * Callbacks come later on the main thread, as the SDK's come from its own.
 */
public class AgoraAPIOnlySignal {
    private static final Map<String, AgoraAPIOnlySignal> online = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeAgoraAPI.CallBack callBack;
    private String account;

    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return new AgoraAPIOnlySignal();
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callBack = callBack;
    }

    public void login(String appId, String account, String token, int uid, String deviceID) {
        synchronized (online) {
            online.remove(this.account, this);
            AgoraAPIOnlySignal before = online.put(account, this);
            if (before != null && before != this) {
                before.account = null;
                before.deliver(cb -> cb.onLogout(103));
            }
        }
        this.account = account;
    }

    public void queryUserStatus(String account) {
        String status;
        synchronized (online) {
            status = online.containsKey(account) ? "1" : "0";
        }
        deliver(cb -> cb.onQueryUserStatusResult(account, status));
    }

    public void channelLeave(String channelID) {
    }

    public void messageInstantSend(String account, int uid, String msg, String msgID) {
        AgoraAPIOnlySignal to;
        synchronized (online) {
            to = this.account == null ? null : online.get(account);
        }
        if (to == null) {
            deliver(cb -> cb.onMessageSendError(msgID, 0));
            return;
        }
        String from = this.account;
        to.deliver(cb -> cb.onMessageInstantReceive(from, 0, msg));
        deliver(cb -> cb.onMessageSendSuccess(msgID));
    }

    private interface Call {
        void on(NativeAgoraAPI.CallBack callBack);
    }

    private void deliver(Call call) {
        handler.post(() -> {
            if (callBack != null) {
                call.on(callBack);
            }
        });
    }
}
