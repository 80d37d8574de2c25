/*
 * Each intent, whether from creation or a new launch, goes to the WXPay instance's API for
 * parsing; with no instance, or an intent it does not handle, the activity finishes at once. A
 * handled intent leads to onResp, which passes a payment reply's error code to WXPay and then
 * finishes.
 */
package build.social.com.social.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import build.social.com.social.pay.wxpay.WXPay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Where WeChat hands back the result of a payment; it passes it on to WXPay and closes. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (WXPay.getInstance() == null || !WXPay.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WXPay.getInstance() != null) {
            WXPay.getInstance().onResp(resp.errCode);
        }
        finish();
    }
}
