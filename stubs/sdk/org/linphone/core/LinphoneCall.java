// Stand-in for a linphone call: its remote party and state (the core moves it); snapshots are blank pictures.
package org.linphone.core;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class LinphoneCall {
    public enum State { IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, Connected,
        StreamsRunning, Pausing, Paused, Resuming, Refered, Error, CallEnd, CallReleased }

    private final LinphoneAddress remote;
    volatile State state;
    private float zoom = 1;

    LinphoneCall(LinphoneAddress remote, State state) {
        this.remote = remote;
        this.state = state;
    }

    public LinphoneAddress getRemoteAddress() {
        return remote;
    }

    public String getRemoteContact() {
        return remote.asString();
    }

    public State getState() {
        return state;
    }

    public void takeSnapshot(String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException ignored) {
        }
    }

    /**
     * The factor is stored, but no picture is zoomed and the centre is ignored.
     */
    public void zoomVideo(float factor, float cx, float cy) {
        zoom = factor;
    }
}
