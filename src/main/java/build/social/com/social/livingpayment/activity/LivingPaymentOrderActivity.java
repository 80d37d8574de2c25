/*
 * Shows a utility payment order built from the address, amount and customer number passed in by
 * the previous screen, and submits it when the pay button is tapped. onCreate inflates and binds
 * the views, initView reads the intent extras into fields and fills the labels, and initData
 * creates the HTTP client and JSON parser the payment request uses, so clicks rely on onCreate
 * having finished. onClick either closes the screen or, at most once per three seconds, gathers
 * the order fields for getTieBaListData, which sends a GET request and closes the screen only when
 * the reply's state is "1".
 */
package build.social.com.social.livingpayment.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.bean.LivingPaymentBean;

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

public class LivingPaymentOrderActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.tv_house_number)
    TextView tvHouseNumber;
    @Bind(R.id.tv_user_number)
    TextView tvUserNumber;
    @Bind(R.id.tv_company)
    TextView tvCompany;
    @Bind(R.id.tv_common_address)
    TextView tvCommonAddress;
    @Bind(R.id.tv_amount_of_supplement)
    TextView tvAmountOfSupplement;
    @Bind(R.id.tv_amount_of_buckle)
    TextView tvAmountOfBuckle;
    @Bind(R.id.tv_input_account)
    TextView tvInputAccount;
    @Bind(R.id.tv_immediate_payment)
    TextView tvImmediatePayment;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    private final String TAG = LivingPaymentOrderActivity.class.getSimpleName();
    private Gson gson;
    private HttpUtils httpUtils;
    /**
     * Amount string from the "etContent" extra; it is shown with a "￥" prefix in two labels and
     * sent unchanged as the price parameter.
     */
    private String etContent;
    /**
     * Customer number from the "etAccount" extra; shown in tvUserNumber and sent as khbh.
     */
    private String etAccount;
    /**
     * Time of the last accepted payment click in milliseconds; because it starts at 0, the first
     * click always passes the three-second check.
     */
    private long exitTime = 0;
    /**
     * Address record from the "queryBean" extra; initView and every payment request read it, so it
     * must be set before either runs.
     */
    private LivingPaymentBean.ResultBean.UserAddressBean userAddressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_living_payment_order);
        // Binding must come after setContentView so the ids exist in the inflated layout, and
        // before initView, which writes into the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The HTTP client is created with a 5000 ms timeout and is used by every payment request sent
     * from getTieBaListData.
     */
    private void initData() {
        //实例请求
        httpUtils = new HttpUtils(5 * 1000);
        //configCurrentHttpCacheExpiry 设置此次请求的缓存时间 单位默认毫秒
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
    }

    /**
     * Fills the labels from the extras. The full address joins province, city, district,
     * community, then building, unit and room with the suffixes 号楼, 单元 and 室, so building 3, unit
     * 2, room 501 end as "3号楼2单元501室". Both amount labels show the same etContent value.
     */
    private void initView() {
        if (getIntent() != null) {
            userAddressBean = (LivingPaymentBean.ResultBean.UserAddressBean) getIntent().getExtras().getSerializable("queryBean");
            etContent = getIntent().getExtras().getString("etContent");
            etAccount = getIntent().getExtras().getString("etAccount");
        }


        //账户金额
        tvAccount.setText("￥" + etContent);
        tvInputAccount.setText("￥" + etContent);

        tvEmailtitle.setText("缴费订单");
        //房间号
        tvHouseNumber.setText(userAddressBean.getRoomNumber() + "室");
        //客户编号
        tvUserNumber.setText(etAccount);
        //单位
        tvCompany.setText(userAddressBean.getJfDw());
        //地址
        tvCommonAddress.setText(userAddressBean.getProvinceName() + userAddressBean.getCityName() + userAddressBean.getDistrictName() + userAddressBean.getCommunityName() + userAddressBean.getBuildingName() + "号楼" + userAddressBean.getUnitName() + "单元" + userAddressBean.getRoomNumber() + "室");
    }

    @OnClick({R.id.ll_phone_exit, R.id.tv_immediate_payment})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            // Payment is throttled by exitTime. If a click was accepted at 10,000 ms, a click at
            // 12,500 ms (2,500 ms later) only shows the repeat-click toast, and one at 13,001 ms
            // is accepted. Rejected clicks do not move exitTime, so they never extend the wait.
            case R.id.tv_immediate_payment:
                //限制时间 防止用户频繁操作
                if (System.currentTimeMillis() - exitTime > 3000) {
                    exitTime = System.currentTimeMillis();
                    Log.d(TAG, "系统检测到您操作过于频繁1111");
                    //请求立即缴费数据接口
                    String rId = SPHelper.getBaseMsg(this, "RID", "");
                    //单位
                    String jfDw = userAddressBean.getJfDw();
                    String khbh = etAccount;
                    // hm and yhdz split the address that initView shows: yhdz carries province
                    // through community and hm carries building, unit and room, so together they
                    // give the same text in the same order.
                    String hm = userAddressBean.getBuildingName() + "号楼" + userAddressBean.getUnitName() + "单元" + userAddressBean.getRoomNumber() + "室";
                    String yhdz = userAddressBean.getProvinceName() + userAddressBean.getCityName() + userAddressBean.getDistrictName() + userAddressBean.getCommunityName();
                    String lx = userAddressBean.getLx();
                    String provinceId = userAddressBean.getProvinceID();
                    String cityId = userAddressBean.getCityID();
                    //价格
                    String price = etContent;
                    // The request runs asynchronously, so the screen stays open until the callback
                    // reports the outcome.
                    getTieBaListData(rId, jfDw, khbh, hm, yhdz, lx, provinceId, cityId, price);
                } else {
                    Toast.makeText(this, "请不要重复点击", Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    /**
     * 提交缴费订单
     */
    public void getTieBaListData(String rId, String jfDw, String khbh, String hm, String yhdz, String lx, String provinceId, String cityId, String price) {
        // Every value goes into the query string of a GET request, with the names sent exactly as
        // written, including the capitalized ProvinceID and CityID.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("jfDw", jfDw);//缴费单位
        params.addQueryStringParameter("khbh", khbh);// 客户编号
        params.addQueryStringParameter("hm", hm);//房号
        params.addQueryStringParameter("yhdz", yhdz);//用户地址
        params.addQueryStringParameter("lx", lx);//缴费类型
        params.addQueryStringParameter("ProvinceID", provinceId);
        params.addQueryStringParameter("CityID", cityId);
        params.addQueryStringParameter("price", price);

        //接口
        String baseURL = ConsBaseURL.getUrlAPI(this) + "life.asmx/addJf";
        // The request goes to the addJf path appended to the base URL from ConsBaseURL.getUrlAPI,
        // and the callback below decides what the user sees.
        httpUtils.send(HttpRequest.HttpMethod.GET, baseURL, params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Log.d(TAG, "获取缴费订单信息的数据成功:" + responseInfo.result);
                        if (responseInfo.result != null) {

                            // The result is turned into text with toString and parsed as a
                            // BaseBean; a null result skips parsing and takes the outer else
                            // branch, which reports failure.
                            BaseBean baseBean = gson.fromJson(responseInfo.result.toString(), BaseBean.class);
                            // Any state other than "1" is reported as a failed payment and leaves the screen open.
                            if (baseBean != null && "1".equals(baseBean.getState())) {
                                Toast.makeText(LivingPaymentOrderActivity.this, "缴费成功", Toast.LENGTH_SHORT).show();
                                // Only a confirmed payment closes the screen, returning the user
                                // to the screen that started this one.
                                finish();
                            } else {
                                Toast.makeText(LivingPaymentOrderActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(LivingPaymentOrderActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network errors show the same failure toast as a rejected order, so only
                        // the log tells them apart through the exception message.
                        Log.d(TAG, "获取缴费订单信息的数据失败：" + e.getMessage());
                        Toast.makeText(LivingPaymentOrderActivity.this, "缴费失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
