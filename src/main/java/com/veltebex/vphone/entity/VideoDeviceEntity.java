package com.veltebex.vphone.entity;

import android.graphics.Bitmap;

/** A door unit's preview push: which unit, for which room, and its picture. */
public class VideoDeviceEntity {
    public String dev_sn;
    public String room_id;
    public String dev_name;
    public String capture_image;
    public transient Bitmap bitmap;

    @Override
    public String toString() {
        return "VideoDeviceEntity{" + dev_sn + "," + room_id + "," + dev_name + "," + capture_image + "}";
    }
}
