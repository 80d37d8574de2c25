package com.veltebex.vphone.inter;

public class CallFlags {
    private static boolean autoHangUp = false;
    private static boolean statusBarEnabled = false;

    public static void setAutoHangUp(boolean flag) {
        autoHangUp = flag;
    }

    public static boolean isAutoHangUp() {
        return autoHangUp;
    }

    public static void setStatusBarEnabled(boolean flag) {
        statusBarEnabled = flag;
    }

    public static boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }
}
