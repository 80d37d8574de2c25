/*
 * Wraps one shared IWXAPI: init must run first to create and register it, after which getInstance
 * returns the object. doPay checks that WeChat can pay, turns a JSON order into a PayReq and sends
 * it, keeping the callback only when the send succeeds. The answer later arrives in onResp, which
 * calls one callback method and then clears the stored callback.
 */
package build.social.com.social.pay.wxpay;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay through the WeChat OpenSDK: hands a prepay order to the WeChat app, whose answer
 * comes back through wxapi.WXPayEntryActivity to the caller's callback.
 */
public class WXPay {

    /**
     * Codes passed to onError; they are this class's own values, not WeChat errCodes.
     */
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    /**
     * Null until init runs; a second init replaces it, and the new object starts with no stored
     * callback.
     */
    private static WXPay instance;
    private final IWXAPI api;
    private WXPayResultCallBack callback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(appId);
    }

    public static void init(Context context, String appId) {
        instance = new WXPay(context, appId);
    }

    public static WXPay getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    /** Sends the order {appid, partnerid, prepayid, package, noncestr, timestamp, sign} to WeChat. */
    public void doPay(String payParam, WXPayResultCallBack callback) {
        // A missing WeChat app, or one below the pay API level, reports NO_OR_LOW_WX at once,
        // before any parsing.
        if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // A missing key or bad JSON throws; clearing appId sends that case to the
            // ERROR_PAY_PARAM branch even if appId had already been read.
            JSONObject param = new JSONObject(payParam);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            req.appId = null;
        }
        if (TextUtils.isEmpty(req.appId) || !req.checkArgs()) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // The callback is kept only when sendReq returns true; when it is false doPay returns
        // without calling it.
        if (api.sendReq(req)) {
            this.callback = callback;
        }
    }

    /** WeChat's answer to the last order sent. */
    public void onResp(int errCode) {
        if (callback == null) {
            return;
        }
        // ERR_OK goes to onSuccess, ERR_USER_CANCEL to onCancel, and any other code to
        // onError(ERROR_PAY).
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(ERROR_PAY);
        }
        // Cleared after dispatch, so a repeated answer meets the null check above and is ignored.
        callback = null;
    }
}
