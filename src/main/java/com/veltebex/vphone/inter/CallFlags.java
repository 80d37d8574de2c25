/*
 * Process-wide boolean switches kept in static fields with plain setters and getters. Any caller
 * may change them at any time, and no locking or call order is imposed.
 */
package com.veltebex.vphone.inter;

public class CallFlags {
    private static boolean autoHangUp = false;
    private static boolean statusBarEnabled = false;
    /**
     * initialized and loggedIn start false by Java default, like the two flags set explicitly
     * above.
     */
    private static boolean initialized, loggedIn;

    public static void setInitialized(boolean flag) {
        initialized = flag;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setLoggedIn(boolean flag) {
        loggedIn = flag;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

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
