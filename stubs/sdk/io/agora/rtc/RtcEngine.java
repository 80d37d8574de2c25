package io.agora.rtc;

import android.content.Context;

/** Stand-in for the Agora RTC SDK's RtcEngine: video calls are not rebuilt, so the engine does nothing and raises no events. */
public class RtcEngine {
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine();
    }
}
