/*
 * Loads the shopping page's content through a chain of asynchronous GET requests, where each
 * success callback starts the next step and all steps add mixed item types to one shared list. The
 * chain fixes the order of the entries: optional category data, a banner image, a discount
 * heading, a discount group, a nearby-business heading, then the business records. Only the last
 * request hands the list to the listener. A failed request reports its error and ends the chain,
 * so no partial list is delivered. Calls start at getProgramDetailsData.
 */
package build.social.com.social.shopping.model;

import android.content.Context;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class ShoppingModel {

    /**
     * Shared by every callback of the chain. It is created once in the constructor and only
     * appended to, so each step adds after the one before it, and a repeated run appends after the
     * earlier items.
     */
    private List<Object> data;
    /**
     * Raw-typed, so onRequestSuccess takes the mixed List<Object> built by the chain.
     * onRequestError receives the HttpException from whichever step failed.
     */
    BaseListener listener;
    private HttpUtils httpUtils;
    private Gson gson;
    private Context mContext;
    public ShoppingModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        // xUtils takes this argument as a connection timeout in milliseconds, here 1000 * 5 =
        // 5000.
        httpUtils = new HttpUtils(1000 * 5);
        // A cache expiry of 0 stops xUtils from serving a stored GET response, so each step reads
        // from the network.
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        // Stored because the later steps take no Context parameter but still need one to build the
        // base URL.
        this.mContext = context;
    }

    /**
     * Entry point. The context passed here builds only the first URL; every later step uses the
     * one given to the constructor.
     */
    public void getProgramDetailsData(Context context) {
        getProgramDetailBasicData(context);
    }

    //节商城页面中顶部基本信息数据，里面包括分类
    public void getProgramDetailBasicData(Context context) {
        System.out.println("程序运行到这儿7");
        RequestParams requestParams = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(context) + "Shoping.asmx/getBigClass",
                requestParams,new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        System.out.println("程序运行到这儿8:" + responseInfo.result);
                        LogUtil.i("获取商城页中顶部基本信息的数据成功:" + responseInfo.result);
                        // Gson maps the response body, taken as a string, onto the category bean.
                        ShoppingClassifiCationBean programsData =
                                gson.fromJson(responseInfo.result.toString(), ShoppingClassifiCationBean.class);

                        // The category bean is added only when its state is "1" and it has a
                        // result. Otherwise the list starts with the banner entry.
                        if (responseInfo != null && programsData.getState().equals("1") && programsData.getResult() != null) {
                            data.add(programsData);
                        }
                        // Placed outside the if, so a rejected category response still moves on to
                        // the banner step.
                        getProgramDetailActivityData();
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        System.out.println("程序运行到这儿9");

                        LogUtil.i("获取节商城页中顶部基本信息的数据失败");
                        // Ends the chain: no later step runs and onRequestSuccess is never called
                        // for this run.
                        listener.onRequestError(e);
                    }
                });
    }

    //商城页中的轮播图数据及宣传数据
    private void getProgramDetailActivityData() {
        RequestParams requestParams = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "Shoping.asmx/getBigClass",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtil.i("获取商城页中图片数据成功:" + responseInfo.result);
                        // The response body is only logged, never parsed. The banner entry is
                        // built locally with a fixed image address.
                        ShoppingBinderImageBean imageData = new ShoppingBinderImageBean();
                        imageData.setaddressUrl("http://203.0.113.10:9500/shopping/image/8990.jpg");

                        data.add(imageData);

                        // Runs synchronously and adds the discount heading before the discount
                        // request is sent, so the heading always comes before the discount group.
                        getShoppingDisCountData();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.i("获取商城页中图片的数据失败");
                        listener.onRequestError(e);
                    }
                });

    }

    //加入标准特惠商品的标题--用于配合展示特惠商品
    public void getShoppingDisCountData(){
        //做特惠商品的标题
        ShoppingDiscountTittleBean shoppingDiscountTittleBean = new ShoppingDiscountTittleBean();
        shoppingDiscountTittleBean.setName("特惠商品");
        // The heading is a list entry of its own, placed directly before the group it labels.
        data.add(shoppingDiscountTittleBean);
        getProgramDetailWonderfulScreenData();

    }

    //商城页中特惠 商品的数据
    public void getProgramDetailWonderfulScreenData() {
        RequestParams requestParams = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "Shoping.asmx/getBigClass",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtil.i("获取商城页中特惠商品的数据成功:" + responseInfo.result);

                        // The response is not parsed here either; the discount group is filled
                        // locally.
                        List<ShoppingDiscountBean.ResultBena>  discountList = new ArrayList<>();
                        ShoppingDiscountBean shoppingDiscountDatas = new ShoppingDiscountBean();
                        // Runs for i = 1 to 4 and makes four items. The index is built into each
                        // item's name and top name, so i = 3 gives the third item its labels.
                        for (int i= 1;i<5;i++){
                            ShoppingDiscountBean.ResultBena bena = new ShoppingDiscountBean.ResultBena();
                            bena.setaddressUrl("http://203.0.113.10:9500/shopping/image/8990.jpg");
                            bena.setName("周"+i+"折上折");
                            bena.setTopName("天天特惠"+i);
                            discountList.add(bena);
                        }
                        shoppingDiscountDatas.setResult(discountList);
                        // The four items go in together as a single ShoppingDiscountBean entry,
                        // not as four separate entries.
                        data.add(shoppingDiscountDatas);

                        getNearByShoppingData();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.i("获取商城页中特惠商品的数据失败");
                        listener.onRequestError(e);
                    }
                });
    }

    //添加标准的 "附近商家"
    public void getNearByShoppingData(){
        //做附近商家的标题
        ShoppingBusinessTittleBean shoppingBusinessTittleBean = new ShoppingBusinessTittleBean();
        shoppingBusinessTittleBean.setName("附近商家");
        // Added before the business request is sent, so this heading sits directly before the
        // business records.
        data.add(shoppingBusinessTittleBean);
        // Asks for page 1 with 10 records. Both values are strings because they become query
        // parameters.
        getProgramDetailComentedData("1","10");
    }

    /**
     *
     * @param pageIndex  当前页数
     * @param pageSize  每页数据条数
     */
    public void getProgramDetailComentedData(String pageIndex,String pageSize) {
        RequestParams requestParams = new RequestParams();
        // Every business request sends this fixed "jwd" value; the caller cannot change it.
        requestParams.addQueryStringParameter("jwd","39.9941209907,116.4517432349");
        requestParams.addQueryStringParameter("pageIndex", pageIndex);
        requestParams.addQueryStringParameter("pageSize", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.GET,
                ConsBaseURL.getUrlAPI(mContext) + "/Shoping.asmx/getBusiness",
                requestParams, new RequestCallBack<Object>() {
                    @Override
                    public void onSuccess(ResponseInfo<Object> responseInfo) {
                        LogUtil.i("获取商城页中商家信息的数据成功:" + responseInfo.result);



                        System.out.println("程序运行到这儿8:" + responseInfo.result);
                        LogUtil.i("获取商城页中顶部基本信息的数据成功:" + responseInfo.result);
                        ShoppingBusinessBean programsData =
                                gson.fromJson(responseInfo.result.toString(), ShoppingBusinessBean.class);

                        if (responseInfo != null && programsData.getState().equals("1") && programsData.getResult() != null) {
                            // Business records are flattened into the list, one entry per record,
                            // unlike the discount group. A full page of 10 adds 10 entries.
                            data.addAll(programsData.getResult());
                        }

                        // The only success delivery in the class. It hands over the shared list
                        // object itself after all steps have appended to it.
                        listener.onRequestSuccess(data);

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        LogUtil.i("获取商城页中商家信息的数据失败");
                        listener.onRequestError(e);
                    }
                });

    }
}
