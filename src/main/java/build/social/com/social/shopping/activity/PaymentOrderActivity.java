/*
 * Shows a pending order's merchant, number and price, runs a 15-minute countdown, and on
 * confirmation pays through WeChat Pay. initData reads the intent extras, and initView draws them
 * and starts a Timer. The Timer's background ticks are posted to the main-thread handler, which
 * counts down and writes the remaining time into timeView. Pressing confirm first checks that text
 * for the timeout marker. confirmPayment then asks the server for prepay parameters, doWXPay hands
 * them to WXPay, and a reported success makes SendDataToServers tell the server and open the order
 * detail screen.
 */
package build.social.com.social.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.Door;
import build.social.com.social.pay.bean.WxOrderBean;
import build.social.com.social.pay.wxpay.WXPay;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PaymentOrderActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "PaymentOrderActivity";
    /**
     * Countdown state, decremented once per tick by the handler; it starts at 15:00 and stops at
     * 0:00.
     */
    private int minute = 15;
    private int second = 0;
    private TextView timeView;
    private String totalPrice, mSjName, mOrderNum;
    private Gson gson;
    private HttpUtils httpUtils;
    /**
     * The timer and its task drive one tick per second; both are dropped when the countdown ends
     * or the activity is destroyed.
     */
    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        // Registers this screen in the shared Door.pages collection, as the other shopping screens
        // also do.
        Door.pages.add(this);
        initData();
        initView();
    }

    private void initData() {
        // Sets a 5000 ms timeout for the xUtils client; a cache expiry of 0 keeps GET responses
        // from being served from its cache, so each order request reaches the server.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();

        // Expects the extras SjName, OrderNum and totalPrice; getExtras() must be non-null when an
        // intent exists, and a missing key leaves the field null, which string concatenation then
        // shows as the text null.
        if (getIntent() != null) {
            mSjName = getIntent().getExtras().getString("SjName");
            mOrderNum = getIntent().getExtras().getString("OrderNum");
            totalPrice = getIntent().getExtras().getString("totalPrice");
        }
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_emailtitle);
        titleView.setText("支付订单");
        LinearLayout closeView = (LinearLayout) findViewById(R.id.ll_phone_exit);
        timeView = (TextView) findViewById(R.id.tv_remaining_time);
        TextView orderPriceView = (TextView) findViewById(R.id.tv_order_price);
        TextView businessNameView = (TextView) findViewById(R.id.tv_business_name);
        TextView realPriceView = (TextView) findViewById(R.id.tv_confirm_order);
        RelativeLayout confirmOrderView = (RelativeLayout) findViewById(R.id.rl_confirm_order);

        // The order price and the payable price both show the same totalPrice string, prefixed
        // with the currency sign.
        orderPriceView.setText("￥" + totalPrice);
        businessNameView.setText(mSjName + "-" + mOrderNum);
        realPriceView.setText("￥" + totalPrice);

        closeView.setOnClickListener(this);
        confirmOrderView.setOnClickListener(this);
        // initTime must run after timeView is bound, because it writes the starting time into it.
        initTime();
    }


    private void initTime() {
        // The starting text is built from the raw fields, so it reads 15:0 until the first tick
        // replaces it.
        timeView.setText(minute + ":" + second);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so it only posts a message; the
                // handler updates the view on the main thread.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // With a delay of 0 and a period of 1000 ms, the first tick fires at once and moves 15:00
        // to 14:59.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;

            case R.id.rl_confirm_order:
                // Expiry is detected only by the exact text the handler writes after 0:00; once
                // expired, the order cannot be paid here and the screen closes.
                if (TextUtils.equals("Time out !", timeView.getText().toString())) {
                    Toast.makeText(this, "订单支付超时，请重新下单", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                confirmPayment();
                break;
        }
    }


    /**
     * Asks the server to create a WeChat prepay order for mOrderNum. When the reply has State 1,
     * the first result's fields go to doWXPay; any other state shows a failure toast, and a
     * network error shows the generic request-error message.
     */
    private void confirmPayment() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("orderNum", mOrderNum);
        Log.d(TAG, "支付时请求服务器数据失败1：" + mOrderNum);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "shoping.asmx/addWeixin", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "支付时请求服务器数据成功：" + responseInfo.result);
                if (responseInfo != null) {
                    WxOrderBean wxOrderBean = gson.fromJson(responseInfo.result.toString(), WxOrderBean.class);
                    // State "1" is the success marker; Results must then hold at least one entry,
                    // because index 0 is read.
                    if (wxOrderBean.getState().equals("1")) {
                        WxOrderBean.ResultsBean results = wxOrderBean.getResults().get(0);
                        Log.d(TAG, "支付时请求服务器数据成功1：" + wxOrderBean.getResults().get(0).toString());

                        try {
                            // Builds the JSON string handed to WXPay.doPay; a JSONException here
                            // is only printed, so no payment starts and no toast appears.
                            JSONObject json = new JSONObject();
                            json.put("appid", results.getAppid());//商户appid ( app_id )
                            json.put("partnerid", results.getPartnerid());//微信支付分配的商户号 ( mch_id )
                            json.put("prepayid", results.getPrepayid());
                            json.put("package", results.getPackageX());
                            json.put("noncestr", results.getNonce_str());
                            json.put("timestamp", results.getNoncestr());
                            json.put("sign", results.getSign());

                            Log.d(TAG, "支付需要的参数：" + json.toString());
                            doWXPay(json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(PaymentOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "支付时请求服务器数据失败：" + e.getMessage());
                Toast.makeText(PaymentOrderActivity.this, R.string.request_data_erro, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Initialises WXPay with the application context and app id before every payment, then starts
     * it; the result comes back as success, cancel or an error code.
     */
    private void doWXPay(String json) {
        WXPay.init(getApplicationContext(), "YOUR_WX_APP_ID");
        WXPay.getInstance().doPay(json, new WXPay.WXPayResultCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                // The server is told to mark the order paid only after the payment client reports
                // success.
                SendDataToServers();
            }

            @Override
            public void onError(int error_code) {
                // Each known error code gets its own toast; any other code is ignored without
                // feedback.
                switch (error_code) {
                    case WXPay.NO_OR_LOW_WX:
                        Toast.makeText(getApplication(), "未安装微信或微信版本过低", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY_PARAM:
                        Toast.makeText(getApplication(), "参数错误", Toast.LENGTH_SHORT).show();
                        break;
                    case WXPay.ERROR_PAY:
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reports the paid order to the server. A JSON reply with State "1" opens OrdersDetailActivity
     * for the same order number and closes this screen. Any other reply is only logged, and a
     * network failure shows a long toast asking the user to check the order status later.
     */
    private void SendDataToServers() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("orderNum", mOrderNum);
        Log.d(TAG, "支付成功后请求服务器数据失败1：" + mOrderNum);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "Shoping.asmx/updateWeixinState", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "支付成功后请求服务器数据成功：" + responseInfo.result);

                if (responseInfo.result != null) {
                    String state = "";
                    try {
                        // optString returns an empty string when the State key is missing, and a
                        // parse error also leaves state empty, so both cases fall into the else
                        // branch.
                        state = new JSONObject(responseInfo.result.toString()).optString("State");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(state)) {
                        Log.d(TAG, "支付成功后请求服务器数据成功1：");
                        Intent intent = new Intent(PaymentOrderActivity.this, OrdersDetailActivity.class);
                        intent.putExtra("orderNum", mOrderNum);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.d(TAG, "支付成功后请求服务器数据成功2：");
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "支付时请求服务器数据失败：" + e.getMessage());
                Toast.makeText(PaymentOrderActivity.this, "支付结果同步失败，请稍后查看订单状态", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch timeView. Each tick counts down one second and formats the result as mm:ss with zero
     * padding; for example 10:00 becomes 09:59, 00:10 becomes 00:09, and 00:00 turns into the
     * timeout text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In the last minute, reaching 0:00 shows the timeout text and cancels the timer, so
            // no further ticks are posted.
            if (minute == 0) {
                if (second == 0) {
                    timeView.setText("Time out !");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    if (timerTask != null) {
                        timerTask = null;
                    }

                } else {
                    second--;
                    if (second >= 10) {
                        timeView.setText("0" + minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":0" + second);
                    }
                }
            } else {
                // Minute rollover: 5:00 becomes 4:59, shown as 04:59; second is 59 here, so it
                // never needs padding.
                if (second == 0) {
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        timeView.setText(minute + ":" + second);
                    } else {
                        timeView.setText("0" + minute + ":" + second);
                    }
                } else {
                    second--;
                    if (second >= 10) {
                        if (minute >= 10) {
                            timeView.setText(minute + ":" + second);
                        } else {
                            timeView.setText("0" + minute + ":" + second);
                        }
                    } else {
                        if (minute >= 10) {
                            timeView.setText(minute + ":0" + second);
                        } else {
                            timeView.setText("0" + minute + ":0" + second);
                        }
                    }

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer thread from posting new ticks after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask = null;
        }

        minute = -1;
        second = -1;
        super.onDestroy();
    }
}
