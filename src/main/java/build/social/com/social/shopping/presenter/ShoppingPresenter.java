/*
 * Loads the shopping list through ShoppingModel into a list the caller owns and changes in place,
 * then tells the view to redraw. getHomeData replaces the list's contents and resets the paging
 * counter. getMoreShoppingData requests the page held in page with a page size of 10 and appends
 * the result. Both paths stop the refresh indicator on success and on error, and an error with an
 * empty list shows the no-data UI.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.model.ShoppingModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页数据获取
 */
public class ShoppingPresenter {
    private static final String TAG = "ShoppingPresenter";
    private final ShoppingView shoppingView;
    /**
     * Caller's list, changed in place by both callbacks; the view is told to redraw after each
     * change.
     */
    private final List<Object> mData;
    private ArrayList<Object> dataList;
    /**
     * Next page for load-more; the first page comes from getHomeData, so counting starts at 2.
     */
    private int page = 2;

    public ShoppingPresenter(ShoppingView shoppingView, List<Object> mData) {
        dataList = new ArrayList<>();
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    /**
     * 获取首页数据
     */
    public void getHomeData(Context context) {
        ShoppingModel model = new ShoppingModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取到数据的长度：" + list.size());
                for (Object object : list) {
                    Log.d(TAG, "第一次加载获取到数据的长度：" + object);
                }
                if (list != null) {
                    // Clearing before addAll makes a refresh replace the old items rather than
                    // append to them.
                    mData.clear();
                    // After a refresh the next load-more asks for page 2 again.
                    page = 2;
                    mData.addAll(list);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                Log.d(TAG, "获取首页数据失败 erro=" + error.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The no-data UI appears only when nothing has been loaded, so earlier items stay
                // on screen after a failed refresh.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }

            }

        });
        model.getProgramDetailsData(context);
    }

    /**
     * 加载更多数据
     */
    public void getMoreShoppingData(Context context) {
        ShoppingModel model = new ShoppingModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取到数据的长度：" + list.size());
                // An empty page counts as the end of the data: a toast is shown and page is not
                // advanced, so a later load-more asks for the same page.
                if (list != null && list.size() > 0) {
                    // Page advances only after a non-empty result, e.g. once page 2 arrives the
                    // next request asks for page 3.
                    page++;
                    mData.addAll(list);
                    for (Object object : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + object);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }

            @Override
            public void onRequestError(Throwable error) {

                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        // Page number and page size are sent as strings, e.g. "2" and "10".
        model.getProgramDetailComentedData("" + page, "10");
    }


}
