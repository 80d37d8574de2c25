/*
 * Holds constants the SDK shares. The logo field selects which HTTP base address getUrlBase
 * returns and which host getDOMAIN returns. Both methods read logo on every call, so reassigning
 * logo changes later results but not values another class has already cached. The path suffixes
 * are appended to the base address by ConfigManager, and PORT is ConfigManager's fallback video
 * port.
 */
package com.veltebex.vphone.config;

/**
 * 对外SDK常量
 */

public class DMConstants {
    /**
     * These codes are compared against logo. YOHO is the only public one, and neither method below
     * has a branch for it, so it gets the default address.
     */
    private static final int THINMOO = 0;
    private static final int YJ = 1;
    public static final int YOHO = 2;
    private static final int ZY = 3;
    private static final int SMART_TALK = 4;
    private static final int ChongQing_JinKe = 5;
    private static final int THINMOO_HUAWEI = 6;

    /**
     * Mutable selector. Its default 0 (THINMOO) matches no branch in getUrlBase or getDOMAIN, so
     * both methods reach their final, default return.
     */
    public static int logo = 0;

    public static final String URL_LOGIN2VPHONE = "/veltebex/vphone/login";
    public static final String URL_CALLVPHONE = "/veltebex/vphone/call";
    public static final String URL_MODIFY_ANDROID_INFO = "/veltebex/vphone/login/info";
    public static final String URL_CALL_EVENT = "/veltebex/vphone/event";
    public static final String URL_WHITELIST = "/veltebex/vphone/whitelist";
    public static final String URL_REMOTE_CONTROL = "/veltebex/vphone/remote_control";

    /**
     * Example: logo 3 matches ZY and returns the second address, while logo 0 or 2 falls through
     * to the last return. ConfigManager calls this only when appServerIp or appServerPort is
     * empty.
     */
    public static String getUrlBase() { //http请求基础地址
        if (logo == YJ) {
            return "http://app-server.example:8099";
        } else if (logo == ZY) {
            return "http://203.0.113.3:8099";
        } else if (logo == SMART_TALK) {
            return "http://203.0.113.4:8099";
        } else if (logo == ChongQing_JinKe) {
            return "http://203.0.113.5:8099";
        } else if (logo == THINMOO_HUAWEI) {
            return "http://203.0.113.6:8099";
        }
        return "http://203.0.113.7:8099";
    }

    /**
     * YJ is the only value with its own domain; every other logo value shares the default.
     */
    public static String getDOMAIN() {
        if (logo == YJ) {
            return "203.0.113.1";
        }
        return "203.0.113.2";
    }

    /**
     * Not final, so it can be reassigned at run time. ConfigManager.getVideoServerPort copies it
     * when no videoServerPort is configured.
     */
    public static String PORT = "55060";

    public static final String ACTION_HOOK_STATUS = "cn.thinmoo.manager.hookstatus";
    public static final String ACTION_HOOK_STATUS2 = "cn.kaer.pstn.hookstatus";
    public static final int HOOK_OFF = 0;
    public static final int HOOK_ON = 1;

    public final static String VOIP_ACCOUNT = "voip_account";
    public final static String VOIP_PWD = "voip_pwd";

    public final static String DM_LOGIN_ACCOUNT = "dm_loginaccount";
    public final static String DM_DEVSN = "dm_devsn";

    public final static String DM_DISPLAYNAME = "dm_displayname";
    public final static String DM_VIDEOROTATION = "dm_set_videoRotation";
    public final static String DM_VIDEOCODEC = "dm_videocodec";
    public final static String DM_VIDEOSIZE = "dm_videosize";
    public final static String DM_CAMERAID = "dm_set_cameraid";
    public final static String IS_TAG_SET_SUCCESS = "is_tag_set_success";

    public final static String DM_HASSURFACE = "dm_hasSurface";
    public final static String DM_ISLOGINSUCCESS = "dm_isloginsuccess";
    public final static String SUCCESS = "success";

    public final static String DM_AUTOACCEPT = "dm_autoAccept";
    public final static String DM_CALL_REMINDER = "dm_call_reminder";
    public final static String DM_BLACKLIST = "dm_blacklist";
}
