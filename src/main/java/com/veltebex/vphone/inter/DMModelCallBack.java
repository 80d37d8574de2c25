/*
 * Groups the callback interfaces: a result callback with an int and a possible DMException, plus
 * call-state, handle-state and message listeners.
 */
package com.veltebex.vphone.inter;

import com.veltebex.vphone.config.DMCallState;
import com.veltebex.vphone.entity.VideoDeviceEntity;
import com.veltebex.vphone.exception.DMException;

public class DMModelCallBack {
    public interface DMCallback {
        void setResult(int ret, DMException e);
    }

    public interface DMCallStateListener {
        void callState(DMCallState state, String message);
    }

    public interface DMHandleListener {
        void onHandleStateReceived(int state);
    }

    /**
     * One listener takes four kinds of message: DTMF codes, text, control codes with a device
     * serial, and call previews.
     */
    public interface DMMsgListener {
        void dtmfMsgReceived(int code);

        void messageReceived(String message);

        void controlMsgReceived(int code, String devSn);

        void onCallPreviewMsgReceived(VideoDeviceEntity entity);
    }
}
