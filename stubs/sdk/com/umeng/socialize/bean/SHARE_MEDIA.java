package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms, each with the package of its app. */
public enum SHARE_MEDIA {
    SINA("com.sina.weibo"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq"), QZONE("com.qzone");

    public final String app;

    SHARE_MEDIA(String app) {
        this.app = app;
    }
}
