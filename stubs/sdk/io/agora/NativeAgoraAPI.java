package io.agora;

/** Stand-in for the Agora signalling SDK's NativeAgoraAPI: only its CallBack, whose methods do nothing unless the app overrides them. */
public class NativeAgoraAPI {
    public static class CallBack {
        public void onChannelUserJoined(String account, int uid) {
        }

        public void onChannelUserLeaved(String account, int uid) {
        }

        public void onLogout(int ecode) {
        }

        public void onQueryUserStatusResult(String name, String status) {
        }

        public void onMessageInstantReceive(String account, int uid, String msg) {
        }

        public void onMessageChannelReceive(String channelID, String account, int uid, String msg) {
        }

        public void onError(String name, int ecode, String desc) {
        }

        public void onLog(String txt) {
        }

        public void onMessageSendError(String messageID, int ecode) {
        }

        public void onMessageSendSuccess(String messageID) {
        }
    }
}
