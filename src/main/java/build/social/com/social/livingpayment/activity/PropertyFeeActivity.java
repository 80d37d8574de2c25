/*
 * Shows the first property-fee order for one room and pays it through WXPay. onCreate binds views,
 * reads the room id from the launching intent, builds one shared HttpUtils and Gson, then requests
 * the orders; the first order fills the screen and its number is kept in orderNum. The pay button
 * sends that number to get payment parameters and passes them as JSON to WXPay. After a reported
 * success it asks the server to mark the order paid, closing the screen when the server answers
 * State 1. Each step starts from the previous callback or a click.
 */
package build.social.com.social.livingpayment.activity;

import android.os.Bundle;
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
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.bean.LivingPaymentOrderBean;
import build.social.com.social.livingpayment.bean.PropertyFeeBean;
import build.social.com.social.pay.wxpay.WXPay;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONObject;

public class PropertyFeeActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.tv_property_fee_name)
    TextView tvPropertyFeeName;
    @Bind(R.id.tv_property_fee_address)
    TextView tvPropertyFeeAddress;
    @Bind(R.id.tv_property_fee_payment_year)
    TextView tvPropertyFeePaymentYear;
    @Bind(R.id.tv_property_fee_oeder_number)
    TextView tvPropertyFeeOederNumber;
    @Bind(R.id.tv_property_fee_money)
    TextView tvPropertyFeeMoney;
    @Bind(R.id.tv_immediate_payment)
    TextView tvImmediatePayment;
    /**
     * Created once in initData and reused by all three requests, so no request can be sent before
     * initData has run.
     */
    private HttpUtils httpUtils;

    private final String TAG = PropertyFeeActivity.class.getSimpleName();
    @Bind(R.id.ll_isHaveOrder)
    LinearLayout llIsHaveOrder;
    @Bind(R.id.tv_isHaveOrder)
    TextView tvIsHaveOrder;
    private Gson gson;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_fee);
        // Binding has to follow setContentView so the binder can find the views, and initView must
        // run before initData because the first request reads roomId.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        tvEmailtitle.setText("物业费订单");
        if (getIntent() != null) {
            // Reads the value the caller put under the key roomId; it is read only once, at
            // creation, and every later order request uses it.
            roomId = getIntent().getExtras().getString("roomId");
        }


    }

    private String roomId;

    private void initData() {
        // The argument is the connection timeout in milliseconds, here five seconds. A cache
        // expiry of zero makes each GET go to the server instead of reusing an earlier response.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        getPropertyFeeData();
    }
    public void getPropertyFeeData(){
        RequestParams params = new RequestParams();
        // The rid saved in SPHelper under RID, with an empty default, and the room id together
        // select which order list the getWyOrder service returns.
        params.addQueryStringParameter("rId", SPHelper.getBaseMsg(this,"RID",""));
        params.addQueryStringParameter("roomId",roomId);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "life.asmx/getWyOrder", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取物业缴费信息成功:" + responseInfo.result);
                if (responseInfo.result != null){

                    // Converts the raw result text to PropertyFeeBean. The screen is filled only
                    // when State is "1" and a result list exists; otherwise nothing changes and no
                    // message is shown.
                    PropertyFeeBean bean = gson.fromJson(responseInfo.result.toString(), PropertyFeeBean.class);

                    if (responseInfo!=null&&bean.getState().equals("1") && bean.getResult() != null) {
                        //页面设置数据
                        initViewData(bean);
                    }

                }else {
                    Toast.makeText(PropertyFeeActivity.this, "获取物业缴费信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取物业缴费信息异常" + e.getMessage());
                Toast.makeText(PropertyFeeActivity.this, "获取物业缴费信息异常", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Order number of the first listed order. It is set only by initViewData and read by
     * immedatePayment and SendDataToServers, so an empty value means no payable order was loaded.
     */
    private String orderNum;
    /**
     * 页面设置数据
     * @param bean
     */
    private void initViewData(PropertyFeeBean bean) {
        // An empty list hides the order details and shows the no-order text instead. Otherwise
        // only the first entry is shown; for example, a price of 120 becomes "120￥".
        if (bean.getResult().size()<1){
            llIsHaveOrder.setVisibility(View.GONE);
            tvIsHaveOrder.setVisibility(View.VISIBLE);
        }else {
            llIsHaveOrder.setVisibility(View.VISIBLE);
            tvIsHaveOrder.setVisibility(View.GONE);
            orderNum  = bean.getResult().get(0).getOrderNum();
            tvPropertyFeeAddress.setText(""+bean.getResult().get(0).getYddz());
            tvPropertyFeePaymentYear.setText(""+bean.getResult().get(0).getBz());
            tvPropertyFeeOederNumber.setText(""+bean.getResult().get(0).getOrderNum());
            tvPropertyFeeMoney.setText(bean.getResult().get(0).getPrice()+"￥");
        }

    }

    @Override
    @OnClick({R.id.ll_phone_exit, R.id.tv_immediate_payment})
    public void onClick(View v) {
        // Handles the two views the binder attaches listeners to: the exit row closes the screen
        // and the pay button starts payment.
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                PropertyFeeActivity.this.finish();
                break;
            case R.id.tv_immediate_payment:
                //立即支付
                immedatePayment();
                break;
        }
    }
    /**
     * 立即支付
     */
    private void immedatePayment() {
        // Payment is refused with a toast until initViewData has stored an order number.
        if (!TextUtils.isEmpty(orderNum)){
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("orderNum",orderNum);
            httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(PropertyFeeActivity.this) + "life.asmx/addWeixin", params, new RequestCallBack<Object>() {
                @Override
                public void onSuccess(ResponseInfo<Object> responseInfo) {
                    Log.d(TAG, "获取缴费的订单参数信息成功:" + responseInfo.result);
                    if (responseInfo.result!=null){
                        // The parameters come from the first entry of results. Any exception while
                        // reading it or building the JSON is printed, and the user sees no
                        // message.
                        LivingPaymentOrderBean bean = gson.fromJson(responseInfo.result.toString(), LivingPaymentOrderBean.class);

                        if (responseInfo!=null&&bean.getState().equals("1") && bean.getResults() != null) {

                            try {

                                LivingPaymentOrderBean.ResultsBean resultBean = bean.getResults().get(0);
                                // Builds the JSON string that doWXPay passes to WXPay.doPay, one
                                // key per prepay field returned by the server.
                                JSONObject object = new JSONObject();
                                object.put("appid",resultBean.getAppid());//appid
                                object.put("partnerid",resultBean.getPartnerid());//partnerid
                                object.put("prepayid",resultBean.getPrepayid());//prepayid
                                object.put("package",resultBean.getPackageX());//package
                                object.put("noncestr",resultBean.getNonce_str());//noncestr
                                object.put("timestamp",resultBean.getNoncestr());//timestamp
                                object.put("sign",resultBean.getSign());//sign
                                Log.d(TAG, "支付需要的参数："+object.toString());
                                doWXPay(object.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                        } else {
                            Toast.makeText(PropertyFeeActivity.this, "获取缴费的订单参数信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(PropertyFeeActivity.this, "获取缴费的订单参数信息失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    Log.d(TAG, "获取物业缴费信息异常" + e.getMessage());
                    Toast.makeText(PropertyFeeActivity.this, "获取缴费的订单参数信息异常", Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(this, "订单获取失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 微信支付
     */
    private void doWXPay(String json) {//微信预支付单对象
        // init is called before getInstance on every payment, with the application context and an
        // app id, so doPay always follows a fresh init.
        WXPay.init(getApplicationContext(), "YOUR_WECHAT_APP_ID");

        WXPay.getInstance().doPay(json, new WXPay.WXPayResultCallBack() {

            @Override
            public void onSuccess() {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                // Only a success reported by WXPay triggers the server update; the cancel and
                // error paths just show a toast and leave the order as it is.
                SendDataToServers();

            }

            @Override
            public void onError(int error_code) {
                // Codes other than the three named constants fall to default and show nothing.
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
     * Tells the server that the stored order is paid and reads back its State field; the screen
     * closes only on "1".
     */
    private void SendDataToServers() {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("orderNum",orderNum);
        Log.d(TAG, "获取是否已经交完了物业费的状态1："+orderNum);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(this) + "life.asmx/updateWeixinState", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d(TAG, "获取是否已经交完了物业费的状态成功："+responseInfo.result);
                if (responseInfo.result!=null){
                    String state = "";
                    try {
                        // optString yields an empty string when State is absent, and a parse error
                        // leaves state empty too, so in both cases the screen stays open and the
                        // result is only logged.
                        state = new JSONObject(responseInfo.result.toString()).optString("State");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if ("1".equals(state)){
                        Log.d(TAG, "获取是否已经交完了物业费的状态1：");
                        PropertyFeeActivity.this.finish();
                    }else {
                        Log.d(TAG, "获取是否已经交完了物业费的状态2：");
                    }

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取是否已经交完了物业费的状态失败："+e.getMessage());
                // WXPay has already reported success at this point, so the toast only asks the
                // user to check the order later.
                Toast.makeText(PropertyFeeActivity.this, "支付结果同步失败，请稍后查看订单状态", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
