package build.social.com.social;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.DatePicker;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.GregorianCalendar;

import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server and the app from its launcher for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppDriver app;

    @Before
    public void startApp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    /** From the launcher to the password login screen. */
    protected void toLoginScreen() {
        app.launch().settle(1.5);
        assertEquals(AppActivity.class, app.activity().getClass());
    }

    /** That web method was asked with a POST: its values went in the body, none in the address. */
    protected void assertPosted(String method) {
        assertTrue(app.server.requests().toString(),
                app.server.requests().stream().anyMatch(r -> r.startsWith("POST ") && r.endsWith("/API/" + method)));
    }

    protected void loginWithPassword(String phone, String password) {
        app.type("et_mid", phone).type("et_pwd", password).tap("bt_login").settle(1.5);
    }

    /** Logs in as 张测试 (RID 1001, 13800000001), confirming that the other device is logged out. */
    protected void loginAsZhang() {
        toLoginScreen();
        loginWithPassword("13800000001", "123456");
        app.tap("确定").settle(1);
    }

    /**
     * Puts WeChat on the phone as the OpenSDK looks it up: the package com.tencent.mm signed with the certificate the
     * SDK checks, its SDK level and its pay entry in the meta-data.
     */
    protected void installWeChat() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.PAY_SUPPORTED_SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The payment order the app handed to WeChat last, as WeChat reads it from the intent that started it. */
    protected PayReq sentToWeChat() {
        Intent intent = app.systemIntents.get(app.systemIntents.size() - 1);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        return req;
    }

    /** WeChat's answer to the payment it was handed, as its app would send it back. */
    protected void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
        app.settle(1.5);
    }

    /** Sets the date (year, month, day) or time (hour, minute) in the dialog on screen and confirms it. */
    protected void pick(int... v) {
        Dialog dialog = app.dialog();
        if (dialog instanceof DatePickerDialog) {
            DatePicker range = ((DatePickerDialog) dialog).getDatePicker();
            long day = new GregorianCalendar(v[0], v[1] - 1, v[2]).getTimeInMillis();
            assertTrue("the picker doesn't reach " + v[0] + "-" + v[1] + "-" + v[2],
                    day > range.getMinDate() - 86400000L && day <= range.getMaxDate());
            ((DatePickerDialog) dialog).updateDate(v[0], v[1] - 1, v[2]);
        } else {
            ((TimePickerDialog) dialog).updateTime(v[0], v[1]);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle(0.5);
    }
}
