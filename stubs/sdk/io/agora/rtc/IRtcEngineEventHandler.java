package io.agora.rtc;

/** Stand-in for the Agora RTC SDK's IRtcEngineEventHandler: the video-call events, empty unless overridden. */
public abstract class IRtcEngineEventHandler {
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
