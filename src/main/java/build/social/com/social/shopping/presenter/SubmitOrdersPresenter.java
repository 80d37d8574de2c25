/*
 * Builds the order confirmation list and submits the order. getHomeData fetches data for an
 * address id through SubmitOrdersModel and puts it in mData. It then appends a SubmitOrdersBean
 * that sums the cart's items, packaging fee and Psj fee into totalPrice, and displays that total
 * in the given TextView. submitOrders takes the address id from the first element of mData,
 * serialises the cart and totalPrice to JSON and sends it. When the reply has state 1, it opens
 * PaymentOrderActivity and finishes this activity and, depending on mType, an earlier one.
 * submitOrders relies on getHomeData having succeeded first: before that, totalPrice is still 0
 * and mData may hold no address.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.customview.recvclerviewother.LogUtil;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.shopping.activity.PaymentOrderActivity;
import build.social.com.social.shopping.activity.ShoppingFoodDetailActivity1;
import build.social.com.social.shopping.activity.ShoppingOrderActivity1;
import build.social.com.social.shopping.activity.SubmitOrdersActivity;
import build.social.com.social.shopping.bean.OrderBean;
import build.social.com.social.shopping.bean.OrdersAddressBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingOrderCartBean;
import build.social.com.social.shopping.bean.SubmitOrdersBean;
import build.social.com.social.shopping.model.SubmitOrdersModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class SubmitOrdersPresenter {
    private static final String TAG = "SubmitOrdersPresenter";
    private final ShoppingView shoppingView;
    private final List<Object> mData;
    private ArrayList<Object> dataList;
    private int page = 2;
    private SubmitOrdersActivity submitOrdersActivity;
    private List<ShoppingOrderCartBean> list;
    private List<SubmitOrdersBean.ResultBean> listSubmit;
    /**
     * Packaging fee: the sum of every cart item's getBzf parsed as an integer, rebuilt on each
     * load.
     */
    private int bzf = 0;
    /**
     * Computed in getHomeData, then sent as zje and passed to the payment screen by submitOrders.
     */
    private double totalPrice = 0;
    /**
     * Psj is parsed as a double and added to the total; Qsj is only copied into the summary bean.
     */
    private String Psj;
    private String Qsj;
    private SubmitOrdersBean bean;
    private String businessName;
    private String businessImg;
    /**
     * The presenter writes the total straight into this TextView.
     */
    private TextView product_total_price;
    /**
     * "1" or "2" picks which earlier activity is finished after a successful submission; any other
     * value finishes neither.
     */
    private String mType;

    public SubmitOrdersPresenter(SubmitOrdersActivity submitOrdersActivity, ShoppingView shoppingView,
                                 List<Object> mData, List<ShoppingOrderCartBean> list, String psj,
                                 String qsj, String businessName, String businessImg,
                                 TextView product_total_price, String type) {
        dataList = new ArrayList<>();
        listSubmit = new ArrayList<>();
        this.submitOrdersActivity = submitOrdersActivity;
        this.list = list;
        this.shoppingView = shoppingView;
        this.mData = mData;
        this.Psj = psj;
        this.Qsj = qsj;
        this.businessName = businessName;
        this.businessImg = businessImg;
        this.product_total_price = product_total_price;
        this.mType = type;
    }

    /**
     * 获取首页数据
     */
    public void getHomeData(Context context, String addressId) {
        System.out.println("程序运行到这儿5");
        LogUtil.i("getHomeData");
        SubmitOrdersModel model = new SubmitOrdersModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestSuccess(List<Object> list) {

                System.out.println("获取到数据的长度：" + list.size());
                for (Object object : list) {
                    System.out.println("第一次加载获取到数据的长度：" + object);
                }
                if (list != null) {
                    mData.clear();
                    // Resetting the list and both accumulators keeps a repeated load from counting
                    // the cart twice.
                    listSubmit.clear();
                    bzf = 0;
                    totalPrice = 0;
                    mData.addAll(list);
                    // The callback's parameter hides the cart field, so the outer class is named
                    // to iterate the cart rather than the server result.
                    for (ShoppingOrderCartBean shoppingOrderCartBean : SubmitOrdersPresenter.this.list) {
                        SubmitOrdersBean.ResultBean resultBean = new SubmitOrdersBean.ResultBean();
                        resultBean.setFoodName(shoppingOrderCartBean.getName());
                        resultBean.setImageUrl(shoppingOrderCartBean.getImageUrl());
                        resultBean.setCount(shoppingOrderCartBean.getSaleCount());
                        resultBean.setFoodPrice(shoppingOrderCartBean.getPrice());
                        // getBzf must hold an integer string; anything else makes parseInt throw
                        // NumberFormatException inside this callback.
                        bzf += Integer.parseInt(shoppingOrderCartBean.getBzf());
                        // Line subtotal is price times count, e.g. 12.5 × 2 = 25.0.
                        totalPrice += shoppingOrderCartBean.getPrice() * shoppingOrderCartBean.getSaleCount();
                        listSubmit.add(resultBean);
                    }

                    // Example: items 25.0 + packaging 2 + Psj "5" gives 32.0; a non-numeric Psj
                    // throws NumberFormatException.
                    totalPrice = totalPrice + bzf + Double.parseDouble(Psj); // 加上包装费

                    bean = new SubmitOrdersBean();
                    bean.setPacking(bzf + "");
                    bean.setResult(listSubmit);
                    bean.setBusinessName(businessName);
                    bean.setBusinessImg(businessImg);
                    bean.setPsj(SubmitOrdersPresenter.this.Psj);
                    bean.setQsj(SubmitOrdersPresenter.this.Qsj);
                    bean.setTotalPrice(totalPrice + "");
                    // Order in mData: server items first, then this summary, then the image bean;
                    // submitOrders expects index 0 to be an OrdersAddressBean.
                    mData.add(bean);

                    ShoppingBinderImageBean imageBean = new ShoppingBinderImageBean();
                    mData.add(imageBean);

                    // Uses Double's default text form, so 32.0 shows as "￥32.0".
                    product_total_price.setText("￥" + totalPrice);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {

                System.out.println("程序运行到这儿6");
                LogUtil.e("获取首页数据失败 erro=" + error.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }

            }

        });
        model.getProgramDetailsData(addressId);
    }

    /**
     * 提交订单
     */
    public void submitOrders(Context context, String businessId) {
        // An empty list gives a null id; a first element that is not an OrdersAddressBean throws
        // ClassCastException.
        String addId = mData.isEmpty() ? null : ((OrdersAddressBean) mData.get(0)).getAddressId();
        Log.d(TAG, "提交订单addressId：" + addId);
        // isEmpty covers both null and "", so no request is sent without an address.
        if (TextUtils.isEmpty(addId)) {
            shoppingView.showShortToast("当前地址为空，请先添加地址在提交订单");
            return;
        }
        JSONObject datas = new JSONObject();
        JSONArray productListArray = new JSONArray();

        //订单商品
        try {
            for (ShoppingOrderCartBean shoppingOrderCartBean : list) {
                JSONObject productListDatas = new JSONObject();
                productListDatas.put("productId", "" + shoppingOrderCartBean.getProductId());
                productListDatas.put("num", "" + shoppingOrderCartBean.getSaleCount());
                // xj is the line subtotal and dj the unit price, both as strings, e.g. "25.0" and
                // "12.5".
                productListDatas.put("xj", "" + (shoppingOrderCartBean.getPrice() * shoppingOrderCartBean.getSaleCount()));
                productListDatas.put("dj", "" + shoppingOrderCartBean.getPrice());
                productListArray.put(productListDatas);
            }
            // User id is read through SPHelper under key "RID", with "" as the default.
            datas.put("userId", SPHelper.getBaseMsg(submitOrdersActivity, "RID", ""));  // 用户id
            // Total from the latest getHomeData, sent as a number rather than a string.
            datas.put("zje", totalPrice); //订单总价
            datas.put("addressId", addId); //地址id
            datas.put("sjName", businessName); //商家名称
            datas.put("businessId", businessId); // 商家id
            datas.put("productList", productListArray);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "Json数据异常1" + e.getMessage());
        }
        SubmitOrdersModel model = new SubmitOrdersModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestSuccess(List<Object> list) {
                if (list != null && list.size() > 0) {
                    // Only the first element is read, and it is cast to OrderBean.
                    OrderBean orderBean = (OrderBean) list.get(0);
                    // State 1 means the order was accepted; any other state only shows a failure
                    // toast.
                    if (orderBean.getState() == 1) {
                        shoppingView.showShortToast("订单提交成功");
                        Intent intent = new Intent(submitOrdersActivity, PaymentOrderActivity.class);
                        // Seller name and order number come from the first entry of getResults.
                        intent.putExtra("SjName", orderBean.getResults().get(0).getSjName());
                        intent.putExtra("OrderNum", orderBean.getResults().get(0).getOrderNum());
                        intent.putExtra("totalPrice", totalPrice + "");
                        submitOrdersActivity.startActivity(intent);
                        submitOrdersActivity.finish();
                        // The earlier screen is reached through a static field on its activity
                        // class and closed, so going back does not return to it.
                        if (TextUtils.equals("1", mType)) {
                            ShoppingFoodDetailActivity1.shoppingFoodDetailActivity1.finish();
                        } else if (TextUtils.equals("2", mType)) {
                            ShoppingOrderActivity1.shoppingOrderActivity1.finish();
                        }
                    } else {
                        shoppingView.showShortToast("订单提交失败");
                    }
                } else {
                    shoppingView.showShortToast("订单提交失败啦");
                }
                // Logged for every reply, including failed ones.
                Log.d(TAG, "提交订单成功：" + list);
            }

            @Override
            public void onRequestError(Throwable error) {

                Log.d(TAG, "提交订单失败：" + error.getMessage());
                shoppingView.showShortToast("订单提交失败");

            }
        });
        // The whole order goes to the model as a single JSON string.
        model.getSubmitOrdersData(datas.toString());
    }


}
