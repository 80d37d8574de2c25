/*
 * Thin wrapper over Android's Log in which debug, verbose and info calls all pass through one
 * static switch, and the one-argument forms log under the fixed tag DMVPhone.
 */
package com.veltebex.vphone.common;

import android.util.Log;

public class DMLog {
    private static final String TAG = "DMVPhone";
    /**
     * Shared by every caller, and while it is false nothing is written.
     */
    private static boolean on = true;

    public static void setLogSwitch(boolean enable) {
        on = enable;
    }

    public static void d(String tag, String msg) {
        if (on) Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (on) Log.v(tag, msg);
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (on) Log.i(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    /**
     * Goes out at info level, not debug.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }
}
