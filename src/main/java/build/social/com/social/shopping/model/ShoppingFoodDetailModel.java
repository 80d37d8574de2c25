/*
 * Fetches one product's details by product id from the getProductDetail service and reports them
 * through a BaseListener. The context given to the constructor supplies the base URL for each
 * request. A successful reply is parsed with Gson into ShoppingFoodDetailBean. It joins the result
 * list only when its state is "1" and its result is present.
 */
package build.social.com.social.shopping.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.shopping.bean.ShoppingFoodDetailBean;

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
   *  美食详情Model
 */
public class ShoppingFoodDetailModel {
    private static final String TAG = "ShoppingFoodDetailModel";


    private HttpUtils httpUtils;
    private List<Object> data;
    private Gson gson;
    BaseListener listener;
    private Context mContext;

    /**
     * 构造方法
     * @param listener
     */
    public ShoppingFoodDetailModel(Context context, BaseListener<List<Object>> listener){
        this.listener = listener;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        mContext = context;
    }

    /**
     *  获取详情基本数据
     */
    public void getProgramDetailsData(String productId){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("productId",productId);

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) +"Shoping.asmx/getProductDetail",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        LogUtil.i("获取美食详情数据成功:"+info.result);
                        // The body is parsed before any check, so state and result are tested on
                        // the parsed bean.
                        ShoppingFoodDetailBean foodDetailBean = gson.fromJson(info.result.toString(), ShoppingFoodDetailBean.class);

                        if(info != null && foodDetailBean.getState().equals("1") && foodDetailBean.getResult()!=null) {
                            data.add(foodDetailBean);

                        }
                        // The listener is called on every HTTP success. If state is not "1", it
                        // gets an empty list on the first call, or whatever earlier calls added,
                        // since data is never cleared.
                        listener.onRequestSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.d(TAG, "获取美食详情数据失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }


}
