/*
 * Fetches the user's address list and sends an address reorder request to the Shoping.asmx service
 * as GET calls through xUtils HttpUtils. Both requests report to the one BaseListener given to the
 * constructor. On success they call onRequestSuccess, and on failure onRequestError with the
 * HttpException. The address list reply is parsed with Gson into AddressManagerBean, and its
 * results are appended to a list that lives as long as the model.
 */
package build.social.com.social.shopping.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.shopping.bean.AddressManagerBean;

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
 * 地址列表
 */
public class AddressManagerModel {
    private static final String TAG = "AddressManagerModel";


    private HttpUtils httpUtils;
    /**
     * This list is created once and only ever appended to. Calling getProgramDetailComentedData
     * twice on one instance therefore gives the listener the addresses from both replies.
     */
    private List<Object> data;
    private Gson gson;
    BaseListener listener;
    private Context mContext;

    /**
     * 构造方法
     * @param listener
     */
    public AddressManagerModel(Context context, BaseListener<List<Object>> listener){
        this.listener = listener;
        // 5000 is the xUtils connection timeout in milliseconds. A cache expiry of 0 sends every
        // GET to the server instead of reusing a cached reply.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        mContext = context;
    }

    /**
     *  获取地址列表数据
     */
    public void getProgramDetailComentedData(String userId){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userId);
        Log.d(TAG, "传递过来的userId：" + userId);

        // The base URL comes from ConsBaseURL for the context stored in the constructor, with the
        // service path appended.
        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext)+ "Shoping.asmx/UserAddress",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        System.out.println("订单程序运行到这儿8:"+info.result);
                        if(info!=null){
                            // The raw result is turned into text and mapped onto
                            // AddressManagerBean. Each entry of its result list is appended to
                            // data before the listener is called.
                            AddressManagerBean managerBean = gson.fromJson(info.result.toString(),AddressManagerBean.class);
                            data.addAll(managerBean.getResult());
                        }
                        listener.onRequestSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.i("获取订单信息的数据失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }

    /**
     *  修改排序
     */
    public void getSelectOrdersDataModel(String addressId){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("addressId", addressId);
        Log.d(TAG, "修改排序传递过来的userId：" + addressId);

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext)+ "Shoping.asmx/updateAddressOrder",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        Log.d(TAG, "修改排序成功：" + info.result);
                        // The reply body is only logged. Success is signalled with a null list, so
                        // a listener shared with the address list call must handle null here.
                        listener.onRequestSuccess(null);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d(TAG, "修改排序失败：" + e.getMessage());
                        listener.onRequestError(e);
                    }
                }
        );
    }

}
