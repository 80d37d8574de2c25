/*
 * Pages a user's orders into a caller-owned list for a ShoppingView through OrderModel.
 * getHomeData loads page "1" and getMoreShoppingData appends later pages. The page counter is the
 * only state the two methods share: a first-page success resets it to 2, and each non-empty later
 * page advances it by one, so load-more requests continue from the last refresh. Each call creates
 * its own model and anonymous listener, and every callback path ends with stopRefreshLoading.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.bean.AllOrderBean;
import build.social.com.social.shopping.model.OrderModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */

public class OrderPresenter {
    private final static String TAG = "OrderPresenter";
    private ArrayList<Object> dataList = new ArrayList<>();
    private ShoppingView shoppingView;
    private final List<Object> mData;
    /**
     * The page number getMoreShoppingData will request next; it starts at 2 because getHomeData
     * always fetches page "1".
     */
    private int page = 2;

    public OrderPresenter(ShoppingView shoppingView, List<Object> mData, String userId) {
        this.shoppingView = shoppingView;
        this.mData = mData;
        this.userId = userId;
    }

    /**
     * Fixed at construction and sent with every page request, first or later.
     */
    private String userId;
    public void getHomeData(Context context) {
        new OrderModel(new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取 订单数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取 订单到数据的长度：" + t.size());
                for (Object o:t){
                    Log.d(TAG,"第一次加载获取到 订单数据的长度："+o);
                    // Casts each element to AllOrderBean.OrderListBean, so any other element type
                    // in the response throws ClassCastException before the list is updated.
                    Log.d(TAG,"第一次加载获取到 订单数据的长度："+((AllOrderBean.OrderListBean)o).getOrderNum());
                }
                if (t != null) {
                    mData.clear();
                    // Resetting here keeps paging consistent after a refresh: after pages 1–3 have
                    // loaded, page is 4, and a refresh sets it back to 2, so the next load-more
                    // asks for page 2 again.
                    page = 2;
                    mData.addAll(t);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        }).getProgramDetailsData(context, this.userId, "1");
    }

    public void getMoreShoppingData(Context context) {
        OrderModel shoppingFoodModel = new OrderModel(new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, " 订单程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, " 订单获取到数据的长度：" + t.size());
                // An empty page counts as the end of the data. page stays unchanged and the
                // no-more-data toast is shown, so the next load-more asks for the same page number
                // again.
                if (t != null && t.size() > 0) {
                    // Advanced only after a page actually arrives; page 2 returning results makes
                    // the next request page 3.
                    page = page + 1;
                    mData.addAll(t);
                    for (Object o : mData) {
                        Log.d(TAG, " 订单集合中所有的数据：：" + o);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }

            }

        });
        Log.d(TAG, " 订单传递过来的页数："+page);
        // page is read when the request is sent, not when the reply arrives, so two load-more
        // calls made before the first reply both request the same page.
        shoppingFoodModel.getProgramDetailsData(context, userId, "" + page);
    }
}
