// Stand-in for linphone's core (the old 3.x Java API as the vphone SDK calls it): accounts, calls and chat rooms in
// memory; registration and call states reach the listeners on the main thread. No SIP traffic leaves the process.
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum RegistrationState { RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed }

    private final List<DMVPhoneCoreListenerBase> listeners = new CopyOnWriteArrayList<>();
    private final List<LinphoneProxyConfig> proxies = new CopyOnWriteArrayList<>();
    private final List<LinphoneCall> calls = new CopyOnWriteArrayList<>();
    private final Map<String, LinphoneChatRoom> rooms = new HashMap<>();
    private final PayloadType[] codecs = {new PayloadType("VP8"), new PayloadType("H264")};
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * These settings are only stored; no audio or video path here reads them.
     */
    private boolean speaker, video, preview, keepAlive, echoCancel, echoLimit;
    private int rotation, camera;
    private Object previewWindow, videoWindow;

    public void addListener(DMVPhoneCoreListenerBase l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(DMVPhoneCoreListenerBase l) {
        listeners.remove(l);
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        return proxies.toArray(new LinphoneProxyConfig[0]);
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return proxies.isEmpty() ? null : proxies.get(0);
    }

    public void addProxyConfig(LinphoneProxyConfig cfg) {
        cfg.core = this;
        proxies.add(cfg);
        register(cfg);
    }

    public void removeProxyConfig(LinphoneProxyConfig cfg) {
        proxies.remove(cfg);
        cfg.core = null;
        unregister(cfg);
    }

    private void unregister(LinphoneProxyConfig cfg) {
        if (cfg.registered) {
            cfg.registered = false;
            report(cfg, RegistrationState.RegistrationCleared, "Registration cleared");
        }
    }

    public void refreshRegisters() {
        for (LinphoneProxyConfig cfg : proxies) register(cfg);
    }

    /**
     * Any non-empty password counts as success without asking a server, whereas linphone's result
     * comes from the SIP registrar.
     */
    void register(LinphoneProxyConfig cfg) {
        if (!cfg.register) {
            unregister(cfg);
            return;
        }
        report(cfg, RegistrationState.RegistrationProgress, "Refreshing registration");
        boolean ok = cfg.password != null && !cfg.password.isEmpty();
        cfg.registered = ok;
        cfg.error = ok ? Reason.None : Reason.BadCredentials;
        report(cfg, ok ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed, ok ? "Registration successful" : "Bad credentials");
    }

    private void report(final LinphoneProxyConfig cfg, final RegistrationState state, final String msg) {
        main.post(() -> {
            for (DMVPhoneCoreListenerBase l : listeners) l.registrationState(this, cfg, state, msg);
        });
    }

    /** Sets the call's state on the main thread after delayMs and tells the listeners. */
    void setState(final LinphoneCall call, final LinphoneCall.State state, long delayMs) {
        main.postDelayed(() -> {
            if (!calls.contains(call)) return;
            call.state = state;
            if (state == LinphoneCall.State.CallReleased) calls.remove(call);
            for (DMVPhoneCoreListenerBase l : listeners) l.callState(this, call, state, state.name());
        }, delayMs);
    }

    /**
     * The far end always answers: the five states follow at 0, 200, 400, 600 and 800 ms and never
     * reach Error, whereas a real call waits on the remote party.
     */
    public LinphoneCall call(String to) {
        LinphoneCall call = new LinphoneCall(new LinphoneAddress(to), LinphoneCall.State.OutgoingInit);
        calls.add(call);
        LinphoneCall.State[] states = {LinphoneCall.State.OutgoingInit, LinphoneCall.State.OutgoingProgress,
                LinphoneCall.State.OutgoingRinging, LinphoneCall.State.Connected, LinphoneCall.State.StreamsRunning};
        for (int i = 0; i < states.length; i++) setState(call, states[i], 200L * i);
        return call;
    }

    /** A call arriving from a remote party (a test delivers it). */
    public LinphoneCall incomingCall(String from) {
        LinphoneCall call = new LinphoneCall(new LinphoneAddress(from), LinphoneCall.State.IncomingReceived);
        calls.add(call);
        setState(call, LinphoneCall.State.IncomingReceived, 0);
        return call;
    }

    public boolean acceptCall(LinphoneCall call) {
        if (!calls.contains(call) || call.state != LinphoneCall.State.IncomingReceived) return false;
        setState(call, LinphoneCall.State.Connected, 0);
        setState(call, LinphoneCall.State.StreamsRunning, 200);
        return true;
    }

    public LinphoneCall getCurrentCall() {
        return calls.isEmpty() ? null : calls.get(0);
    }

    public LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    public void terminateCall(LinphoneCall call) {
        setState(call, LinphoneCall.State.CallEnd, 0);
        setState(call, LinphoneCall.State.CallReleased, 100);
    }

    /**
     * Conferences are not modelled, so this is always false and terminateConference does nothing.
     */
    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : calls) terminateCall(call);
    }

    /**
     * The call is ignored, and the parameters come back empty.
     */
    public LinphoneCallParams createCallParams(LinphoneCall call) {
        return new LinphoneCallParams();
    }

    /**
     * This is always true, whereas linphone answers with the reachability last set on the core.
     */
    public boolean isNetworkReachable() {
        return true;
    }

    public synchronized LinphoneChatRoom getOrCreateChatRoom(String to) {
        LinphoneChatRoom room = rooms.get(to);
        if (room == null) rooms.put(to, room = new LinphoneChatRoom());
        return room;
    }

    public void enableSpeaker(boolean on) {
        speaker = on;
    }

    public boolean isSpeakerEnabled() {
        return speaker;
    }

    public void setPreviewWindow(Object w) {
        previewWindow = w;
    }

    public void setVideoWindow(Object w) {
        videoWindow = w;
    }

    public void enableVideo(boolean capture, boolean display) {
        preview = capture;
        video = display;
    }

    public void enableKeepAlive(boolean on) {
        keepAlive = on;
    }

    public void enableEchoCancellation(boolean on) {
        echoCancel = on;
    }

    public void enableEchoLimiter(boolean on) {
        echoLimit = on;
    }

    /**
     * This is a fixed pair of codecs, not the set that the build supports.
     */
    public PayloadType[] getVideoCodecs() {
        return codecs;
    }

    public void enablePayloadType(PayloadType pt, boolean on) throws LinphoneCoreException {
        pt.enabled = on;
    }

    public void setDeviceRotation(int r) {
        rotation = r;
    }

    public void setVideoDevice(int id) {
        camera = id;
    }
}
