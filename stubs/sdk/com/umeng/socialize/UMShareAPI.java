package com.umeng.socialize;

import android.content.Context;

/** Stand-in for the Umeng share SDK's UMShareAPI: the one share entry point, holding nothing. */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }
}
