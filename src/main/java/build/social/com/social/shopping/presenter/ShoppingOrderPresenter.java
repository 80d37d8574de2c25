/*
 * Pages entries into a caller-owned list for a ShoppingView through ShoppingFoodModel. The first
 * load and later loads use the same model call and differ only in the page argument: "1" for
 * getHomeData and the page counter for getMoreShoppingData. A first-load success clears the list
 * and resets the counter to 2, and each non-empty later page appends its entries and advances the
 * counter. Each call creates its own model and listener, and every callback path ends with
 * stopRefreshLoading.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.model.ShoppingFoodModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.List;

public class ShoppingOrderPresenter {
    private final String TAG = "ShoppingOrderPresenter";
    private ShoppingView shoppingView;
    private final List<Object> mData;
    /**
     * The page getMoreShoppingData sends next; 2 follows the "1" that getHomeData always requests.
     */
    private int page = 2;
    private String location;

    public ShoppingOrderPresenter(ShoppingView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context) {

        new ShoppingFoodModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取首页数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // Shows the no-data view only when the list was empty before the failure, so
                // entries already shown stay visible.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取到数据的长度：" + t.size());
                for (Object o : t) {
                    Log.d(TAG, "第一次加载获取到数据的长度：" + o);
                }

                    if (t != null) {
                    mData.clear();
                    // Resetting here makes the next load-more continue straight after the page-1
                    // data that was just loaded.
                    page = 2;
                    mData.addAll(t);

                        shoppingView.notifyDataSetChanged();
                        shoppingView.stopRefreshLoading();
                    } else {
                        shoppingView.showShortToast(R.string.request_data_erro);
                        shoppingView.stopRefreshLoading();
                    }

            }

        }).getProgramDetailComentedData("1", "10");
        location = "121231243";
    }

    public void getMoreShoppingData(Context context) {
        Log.d(TAG, "程序运行到这儿5");
        ShoppingFoodModel shoppingFoodModel = new ShoppingFoodModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取到数据的长度：" + t.size());
                // A null or empty page leaves page unchanged and shows the no-more-data toast, so
                // a later load-more retries the same page.
                if (t != null && t.size() > 0) {
                    // Incremented after a successful non-empty page; page 2 with results moves the
                    // next request to page 3.
                    page = page + 1;
                    mData.addAll(t);
                    for (Object o : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + o);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }

            }

        });
        Log.d(TAG, "传递过来的页数："+page);
        // The page value is read at send time, so overlapping load-more calls made before a reply
        // arrives request the same page.
        shoppingFoodModel.getProgramDetailComentedData("" + page,"10");
    }
}
