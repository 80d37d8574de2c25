/*
 * Empty implementation of DMMsgListener, so clients override only the callbacks they need. The
 * three constants hold the values 1, 3 and 4.
 */
package com.veltebex.vphone.inter;

import com.veltebex.vphone.entity.VideoDeviceEntity;

public class DMPhoneMsgListener implements DMModelCallBack.DMMsgListener {
    public static final int OpenDoor = 1;
    public static final int CancelAlarm = 3;
    public static final int DisplayName = 4;

    @Override
    public void dtmfMsgReceived(int code) {
    }

    @Override
    public void messageReceived(String message) {
    }

    @Override
    public void controlMsgReceived(int code, String devSn) {
    }

    @Override
    public void onCallPreviewMsgReceived(VideoDeviceEntity entity) {
    }
}
