package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng common SDK's UMConfigure: there is no Umeng service to set up, so init keeps nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
