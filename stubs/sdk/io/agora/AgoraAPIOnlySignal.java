package io.agora;

import android.content.Context;

/**
 * Stand-in for the Agora signalling SDK's AgoraAPIOnlySignal. There is no signalling server: queries
 * get no answer, leaving a channel does nothing, and a sent message is reported to the callback as sent.
 */
public class AgoraAPIOnlySignal {
    private NativeAgoraAPI.CallBack callBack;

    public static AgoraAPIOnlySignal getInstance(Context context, String appId) {
        return new AgoraAPIOnlySignal();
    }

    public void callbackSet(NativeAgoraAPI.CallBack callBack) {
        this.callBack = callBack;
    }

    public void queryUserStatus(String account) {
    }

    public void channelLeave(String channelID) {
    }

    public void messageInstantSend(String account, int uid, String msg, String msgID) {
        if (callBack != null) {
            callBack.onMessageSendSuccess(msgID);
        }
    }
}
