/*
 * Loads the details of one order, chosen by user id and order number, from the getUserOrderDetail
 * service. A successful reply is parsed with Gson into an OrdersDetailBean and added to a list,
 * followed by a new ShoppingBinderImageBean. The list is then handed to the BaseListener. A
 * failure passes the HttpException to onRequestError.
 */
package build.social.com.social.shopping.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.shopping.bean.OrdersDetailBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrdersDetailModel {


    private static final String TAG = "OrdersDetailModel";
    private HttpUtils httpUtils;
    private List<Object> data;
    private Gson gson;

    BaseListener listener;

    /**
     * 构造方法
     * @param listener
     */
    public OrdersDetailModel(BaseListener<List<Object>> listener){
        this.listener = listener;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
    }

    /**
     * 获取订单详情
     */
    public void getSubmitOrdersData(Context context, String userId, String orderNum){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("orderNum", orderNum);
        Log.d(TAG, "请求订单详情数据参数:" + userId + "::"+ orderNum);

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(context) +"Shoping.asmx/getUserOrderDetail",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        Log.d(TAG, "请求订单详情数据成功:" + info.result);
                            // There is no state check here, so whatever Gson maps from the body is
                            // added.
                            OrdersDetailBean bean = gson.fromJson(info.result.toString(),
                                    OrdersDetailBean.class);
                            data.add(bean);

                            // The image bean is added with its URL unset, after the detail bean. A
                            // list read by position therefore has the detail first and this entry
                            // second.
                            ShoppingBinderImageBean imageBean = new ShoppingBinderImageBean();
                            data.add(imageBean);

                        // The list is kept between calls. A second request on the same instance
                        // passes four entries: two detail beans and two image beans, in
                        // alternating order.
                        listener.onRequestSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d(TAG, "请求订单详情数据失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }
}
