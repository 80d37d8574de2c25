/*
 * Loads the data for an order screen and submits orders, using asynchronous GET requests. Loading
 * has two chained steps. First the user's addresses are fetched and reduced to one order-address
 * entry in a shared list; then a business request is sent, and its success hands that list to the
 * listener. Submitting is separate: it sends the order JSON as a query parameter and delivers a
 * new one-element list holding the parsed order. Both paths report through the same listener,
 * which gets either the address list or the order list.
 */
package build.social.com.social.shopping.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.shopping.bean.AddressManagerBean;
import build.social.com.social.shopping.bean.OrderBean;
import build.social.com.social.shopping.bean.OrdersAddressBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrdersModel {

    /**
     * Filled only by the address step and delivered by the business step. It is created once, so
     * each repeated load appends one more address entry.
     */
    private List<Object> data;
    BaseListener listener;
    private HttpUtils httpUtils;
    private Gson gson;
    private Context mContext;
    private static final String TAG = "SubmitOrdersModel";

    public SubmitOrdersModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        httpUtils = new HttpUtils(1000 * 5);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        this.mContext = context;


    }

    /**
     * Entry point for loading. The user id is passed to the address request.
     */
    public void getProgramDetailsData(String userId) {
        getProgramDetailComentedData(userId);
    }

    //获取用户的收货地址，取第一条作为订单地址
    public void getProgramDetailComentedData(String userId) {
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("userId", userId);
        Log.d(TAG, "获取商城页中地址管理的数据：" + userId);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "Shoping.asmx/UserAddress",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtil.i("获取商城页中地址管理的数据成功：" + responseInfo.result);
                        // Whatever this check decides, the business request at the end of
                        // onSuccess still runs.
                        if (responseInfo != null) {
                            AddressManagerBean addressManagerBean = gson.fromJson(responseInfo.result.toString(), AddressManagerBean.class);

                            // Created before the result check, so an entry is added even when the
                            // user has no saved address; its fields are then left unset.
                            OrdersAddressBean ordersAddressBean = new OrdersAddressBean();

                            if (addressManagerBean.getResult() != null && addressManagerBean.getResult().size() > 0) {
                                // Only the first returned address is used; any others are ignored.
                                AddressManagerBean.ResultBean resultsBean = addressManagerBean.getResult().get(0);
                                ordersAddressBean.setAddress(resultsBean.getAddress());
                                ordersAddressBean.setMph(resultsBean.getMph());
                                ordersAddressBean.setPhone(resultsBean.getPhone());
                                ordersAddressBean.setExtension(resultsBean.getExtension());
                                ordersAddressBean.setAddressId(resultsBean.getAddressId());
                            }
                            data.add(ordersAddressBean);

                        }

                        // Calls the no-argument overload, which sends the business request as the
                        // chain's second step.
                        getProgramDetailComentedData();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.i("获取商城页中地址管理的数据失败");
                        // Stops the chain: the business request is not sent and no success is
                        // delivered.
                        listener.onRequestError(e);
                    }
                });
    }

    //请求商家数据，成功后把已收集的数据交给监听器
    public void getProgramDetailComentedData() {
        RequestParams requestParams = new RequestParams();
        requestParams.addQueryStringParameter("jwd", "39.9941209907,116.4517432349");
        requestParams.addQueryStringParameter("pageIndex", "1");
        // Asks for a single record on the first page.
        requestParams.addQueryStringParameter("pageSize", "1");

        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "/Shoping.asmx/getBusiness",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtil.i("获取订单信息的数据成功:" + responseInfo.result);
                        // The business response is only logged. Success here delivers the list
                        // built by the address step.
                        listener.onRequestSuccess(data);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.i("获取订单信息的数据失败");
                        listener.onRequestError(e);
                    }
                });

    }

    /**
     * Works on its own, outside the load chain and the shared list.
     */
    public void getSubmitOrdersData(String json) {

        Log.d(TAG, "提交订单点击事件2");

        RequestParams requestParams = new RequestParams();
        // The whole order JSON is sent as one query string parameter of a GET request.
        requestParams.addQueryStringParameter("json", json);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "shoping.asmx/addOrder",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        Log.d(TAG, "提交订单数据成功:" + responseInfo.result);

                        // A new list for each submission, so the shared address list is never
                        // delivered with the order.
                        List<Object> orders = new ArrayList<Object>();
                        //提交订单成功
                        OrderBean order = gson.fromJson(responseInfo.result.toString(), OrderBean.class);
                        orders.add(order);

                        // The listener has to tell this one-element order list apart from the
                        // address list the load path delivers.
                        listener.onRequestSuccess(orders);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        Log.d(TAG, "提交订单数据失败");
                        listener.onRequestError(e);
                    }
                });
    }
}
