package com.umeng.socialize;

/** Stand-in for the Umeng share SDK's PlatformConfig: sharing is not rebuilt, so the platform keys are not kept. */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
