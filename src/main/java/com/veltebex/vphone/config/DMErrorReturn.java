/*
 * Integer result codes, where 0 means success. Small values 1–9 and 18–19 sit beside a 6xx–9xx
 * block named for initialization, parameter, state and exception errors. All values are distinct,
 * but numeric order does not follow declaration order: 3 is declared after 4, and 821 sits among
 * the small codes.
 */
package com.veltebex.vphone.config;

/**
 * 错误返回
 */

public class DMErrorReturn {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;//没有错误

    public static final int ERROR_OTHER_ACCOUNT_LOGGED_IN = 1;

    /**
     * Codes 1 and 2 have no Javadoc of their own; only their names describe them.
     */
    public static final int ERROR_SDK_TOKEN = 2;

    /**
     * DM手机账号没有绑定VPhone账号
     */
    public static final int ERROR_UNBOUND_VPHONE_ACCOUNT = 821;

    /**
     * 网络连接错误，请稍后再试
     */
    public static final int ERROR_NETWORK_CONNECTION_ERROR = 4;

    public static final int ERROR_DATA = 3;

    public static final int ERROR_VIDEO_UNKNOW_ERROR = 5;

    /**
     * The four Registration codes take the consecutive values 6 to 9, right after the video error
     * 5.
     */
    public static final int ERROR_RegistrationProgress = 6;

    public static final int ERROR_RegistrationNone = 7;

    public static final int ERROR_RegistrationCleared = 8;

    public static final int ERROR_RegistrationFailed = 9;

    /**
     * DMVPhone SDK未初始化
     */
    public static final int ERROR_UNINITIALIZED = 805;

    /**
     * DMVPhone SDK Service连接错误
     */
    public static final int ERROR_SERVICE_NOT_READY = 820;

    /**
     * 错误的cameraId
     */
    public static final int ERROR_WRONG_PARA_CAMERAID = 802;

    /**
     * 错误的Angle
     */
    public static final int ERROR_WRONG_PARA_ANGLE = 803;

    /**
     * 错误的VideoSize
     */
    public static final int ERROR_WRONG_PARA_VIDEOSIZE = 804;

    /**
     * 错误的CodecMime
     */
    public static final int ERROR_WRONG_PARA_CODECMIME = 808;

    /**
     * Not logged on
     */
    public static final int ERROR_NOT_LOGGED_ON = 806;

    /**
     * Not on the phone
     */
    public static final int ERROR_NOT_ON_THE_PHONE = 807;

    /**
     * android Context is Null
     */
    public static final int ERROR_CONTEXT_IS_NULL = 809;

    /**
     * 810 belongs to the 8xx block with the parameter and state errors above.
     */
    public static final int ERROR_WRONG_EXIT_WHEN_CLEAR_PROXYCONFIG = 810;

    /**
     * unknow exception code
     */
    public static final int ERROR_UNKNOW = 999;

    /**
     * 601 and 666 stand apart from the 8xx block, and 999 above is the catch-all.
     */
    public static final int ERROR_DMVPHONE_DMVPHONE_MANAGER_DESTORYED = 601;

    public static final int ERROR_DMVPHONECOREEXCEPTION = 666;

    /**
     * 18 and 19 are door-opening outcomes, kept in the same table as the errors.
     */
    public static final int OPEN_DOOR_SUCCESS = 18;

    public static final int OPEN_DOOR_FAILURE = 19;
}
