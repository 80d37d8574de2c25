/*
 * Fetches one order's details for a given user through OrdersDetailModel, places them in a
 * caller-owned list and updates a ShoppingView on success or failure. getHomeData builds a new
 * model and anonymous listener on each call. The constructor also stores an activity reference
 * next to the view and the list.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.activity.OrdersDetailActivity;
import build.social.com.social.shopping.model.OrdersDetailModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.List;

public class OrdersDetailPresenter {
    private final static String TAG = "OrdersDetailPresenter";
    private ShoppingView shoppingView;
    private final List<Object> mData;
    private OrdersDetailActivity ordersDetailActivity;

    public OrdersDetailPresenter(OrdersDetailActivity ordersDetailActivity, ShoppingView shoppingView, List<Object> mData) {
        this.ordersDetailActivity = ordersDetailActivity;
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context, String orderNo, String userId) {
        Log.d(TAG, "getHomeData");
        new OrdersDetailModel(new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取订单详情数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // Shows the no-data view only when the list was already empty, so details loaded
                // earlier stay visible after a failed reload.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取订单详情数据的长度：" + t.size());
                if (t != null) {
                    // Replaces the whole list on each success, so repeated calls never pile up
                    // detail entries.
                    mData.clear();
                    mData.addAll(t);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        }).getSubmitOrdersData(context, orderNo, userId);

    }

    public void submitOrders(String s) {
    }

}
