package org.android.agoo.huawei;

import android.app.Application;

/** Stand-in for the Umeng/Agoo Huawei push channel's HuaWeiRegister: there is no Huawei push service here, so register does nothing. */
public class HuaWeiRegister {
    public static void register(Application application) {
    }
}
