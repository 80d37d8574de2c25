/*
 * Keeps the latest preview in a static field and passes each one to DMVPhoneManager.
 */
package com.veltebex.vphone.inter;

import com.veltebex.vphone.entity.VideoDeviceEntity;

public class CallPreviewHandler {
    private static VideoDeviceEntity preview;

    static void handlePreview(VideoDeviceEntity entity) {
        // Set first, so getPreview already returns this entity while the manager handles it.
        preview = entity;
        DMVPhoneManager.getInstance().onPreviewReceived(entity);
    }

    /** The latest door preview. */
    public static VideoDeviceEntity getPreview() {
        return preview;
    }
}
