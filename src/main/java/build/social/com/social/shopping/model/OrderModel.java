/*
 * Requests one page of the user's orders from the getUserOrder service and passes a growing list
 * of order entries to a BaseListener. The user id and page index go out as query strings. The
 * reply is parsed with Gson into AllOrderBean. Its order list is added only when the state is "1"
 * and the list is present.
 */
package build.social.com.social.shopping.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.shopping.bean.AllOrderBean;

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
 *
 *获取订单列表Model
 */
public class OrderModel {


    private static final String TAG = "OrderModel";
    private HttpUtils httpUtils;
    private List<Object> data;
    private Gson gson;

    BaseListener listener;

    /**
     * 构造方法
     * @param listener
     */
    public OrderModel(BaseListener<List<Object>> listener){
        this.listener = listener;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
    }

    /**
     *  获取订单数据
     */
    public void getProgramDetailsData(Context context, String userId, String pageIndex){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userId);
        // pageIndex is sent as text, exactly as the caller formats it.
        params.addQueryStringParameter("pageIndex", pageIndex);

        Log.d(TAG, "获取订单数据请求:");

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(context) +"Shoping.asmx/getUserOrder",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        Log.d(TAG, "获取订单数据请求成功:" + info.result);

                        AllOrderBean allOrderBean = gson.fromJson(info.result.toString(), AllOrderBean.class);

                        if(info != null && allOrderBean.getState().equals("1") && allOrderBean.getOrderList()!=null) {
                            // Entries are appended to the same list as earlier calls, so asking
                            // for page 1 and then page 2 on one instance gives both pages in
                            // order.
                            data.addAll(allOrderBean.getOrderList());
                        }

                        // This runs on every successful HTTP reply, even when state is not "1". In
                        // that case the listener gets the list unchanged from the previous call.
                        listener.onRequestSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d(TAG, "获取订单数据请求失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }

}
