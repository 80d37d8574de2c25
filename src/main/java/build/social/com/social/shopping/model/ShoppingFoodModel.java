/*
 * Builds the mixed item list for the food home page by chaining three web requests, each started
 * from the success callback of the one before. First a recommendation header bean is added. Then
 * come the getProduct reply (by location) and the getTwoClass reply (by BigClassId), then a
 * "nearby" title bean and the getBusiness entries. Each reply is added only when its state is "1"
 * and it has a result, but the chain continues either way. onRequestSuccess fires once, at the
 * end, with the whole list. A failure at any request ends the chain with onRequestError.
 */
package build.social.com.social.shopping.model;

import android.content.Context;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingFoodOneBean;
import build.social.com.social.shopping.bean.ShoppingFoodThreeBean;
import build.social.com.social.shopping.bean.ShoppingFoodTwoBean;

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
 *  美食首页Model
 */
public class ShoppingFoodModel {


    private HttpUtils httpUtils;
    /**
     * Holds items of several bean types in display order. It is never cleared, so a second run on
     * one instance appends a second header, product, class and business set after the first.
     */
    private List<Object> data;
    private Gson gson;
    BaseListener listener;
    private Context mContext;

    /**
     * 构造方法
     * @param listener
     */
    public ShoppingFoodModel(Context context, BaseListener<List<Object>> listener){
        this.listener = listener;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        mContext =context;
    }

    /**
     *  获取首页数据
     */
    public void getProgramDetailsData(String location,String BigClassId){
        getShoppingDisCountData(location,BigClassId);
    }



    /**
       * 折扣商家
     */
    public void getShoppingDisCountData(String location,String BigClassId){
        ShoppingFoodOneBean foodOneBean = new ShoppingFoodOneBean();
        foodOneBean.setName("今日套餐推荐");
        foodOneBean.setDsc("智能推荐，便捷下单");
        // Added synchronously before any request, so on a new instance this is item 0.
        data.add(foodOneBean);
        getProgramDetailBasicData(location,BigClassId);
    }

    /**
     *  获取顶部基本信息
     */
    public void getProgramDetailBasicData(String location,final String BigClassId){

        RequestParams params = new RequestParams();
        // The location is sent under the parameter name weizhi.
        params.addQueryStringParameter("weizhi", location);

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext)+ "Shoping.asmx/getProduct",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        System.out.println("程序运行到这儿8:"+info.result);
                        ShoppingFoodTwoBean foodTwoBean = gson.fromJson(info.result.toString(),ShoppingFoodTwoBean.class);
                        if(info != null && foodTwoBean.getState().equals("1") &&
                                foodTwoBean.getResult()!=null) {
                            // The whole ShoppingFoodTwoBean is added as one item, not its
                            // individual result entries.
                            data.add(foodTwoBean);
                        }


                        // This runs even when the reply was rejected, so a bad product reply only
                        // leaves that item out and does not stop the chain.
                        getProgramDetailActivityData(BigClassId);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.println("程序运行到这儿9");
                        LogUtil.i("获取节商城页中顶部基本信息的数据失败");
                        // A failure here ends the chain before the class and business requests are
                        // sent.
                        listener.onRequestError(e);
                    }
                }
        );
    }

    /**
     *  获取商城页中图片
     */
    private void getProgramDetailActivityData(String BigClassId){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("BigClassId",BigClassId);


        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext)+ "Shoping.asmx/getTwoClass",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        LogUtil.i("获取商城页中图片数据成功:"+info.result);
                        ShoppingFoodThreeBean foodThreeBean = gson.fromJson(info.result.toString(), ShoppingFoodThreeBean.class);

                        if(info != null && foodThreeBean.getState().equals("1") &&
                                foodThreeBean.getResult()!=null) {
                            data.add(foodThreeBean);
                        }
                        // The chain continues whatever state the class reply had.
                        getNearByShoppingData();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.i("获取商城页中图片的数据失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }

    /**
     * 附近美食
     */
    public void getNearByShoppingData(){

        ShoppingBusinessTittleBean nearStoreTittleBean = new ShoppingBusinessTittleBean();
        nearStoreTittleBean.setName("附近商家");
        data.add(nearStoreTittleBean);
        // Always requests page 1 with 10 entries per page.
        getProgramDetailComentedData("1","10");
    }

    /**
     * 附近商家
     */
    public  void getProgramDetailComentedData(String pageIndex, String pageSize){

        RequestParams params = new RequestParams();
        // jwd carries a fixed latitude,longitude pair written into the code; the location argument
        // is not used by this request.
        params.addQueryStringParameter("jwd","39.9941209907,116.4517432349");
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);

        httpUtils.send(
                HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext)+ "/Shoping.asmx/getBusiness",
                params,
                new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> info) {
                        LogUtil.i("获取商城页中商家信息的数据成功:"+info.result);
                        System.out.println("程序运行到这儿8:"+info.result);
                        LogUtil.i("获取商城页中顶部基本信息的数据成功:"+info.result);

                        ShoppingBusinessBean foodFiveBean = gson.fromJson(info.result.toString(), ShoppingBusinessBean.class);

                        if(info != null && foodFiveBean.getState().equals("1") &&
                                foodFiveBean.getResult()!=null) {
                            // Unlike the earlier steps, each business entry is added separately,
                            // after the title bean.
                            data.addAll(foodFiveBean.getResult());
                        }
                        // This is the only success callback in the chain, so the listener sees the
                        // list once, after all three requests have finished.
                        listener.onRequestSuccess(data);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        LogUtil.i("获取商城页中商家信息的数据失败");
                        listener.onRequestError(e);
                    }
                }
        );
    }
}
