package com.intelligoo.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the Intelligoo Bluetooth lock SDK's device model. The lock is a device that is not here: openDoor
 * checks the model as the lock would (a key and a serial, today within the key's window yyyyMMddHHmmss) and answers
 * through the callback, from another thread, with 0 (opened), STATE_NO_KEY or STATE_EXPIRED.
 */
public class LibDevModel {
    public static final int STATE_NO_KEY = 1, STATE_EXPIRED = 2;
    public String devSn, devMac, eKey, startDate, endDate, cardno;
    public int devType, openType, privilege, useCount, verified;

    /** Starts an opening; 0 = started. */
    public static int openDoor(Context context, final LibDevModel model, final LibInterface.ManagerCallback callback) {
        new Thread(() -> {
            String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
            int state = TextUtils.isEmpty(model.eKey) || TextUtils.isEmpty(model.devSn) ? STATE_NO_KEY
                    : now.compareTo(model.startDate) < 0 || now.compareTo(model.endDate) > 0 ? STATE_EXPIRED : 0;
            callback.setResult(state, new Bundle());
        }).start();
        return 0;
    }
}
