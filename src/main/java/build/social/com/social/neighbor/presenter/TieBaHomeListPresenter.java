/*
 * Loads a paged list of posts filtered by `type` into the caller's list `mData`, and tells
 * `shoppingView` to refresh after each change. `getHomeData` replaces the list with page 1, ten
 * items per page, and resets the next-page counter to 2. `getMoreShoppingData` requests the page
 * in `page`, appends the results, and advances the counter only when that page returned items.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.model.TieBaListModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.ArrayList;
import java.util.List;

public class TieBaHomeListPresenter {

    private final String TAG = TieBaHomeListPresenter.class.getSimpleName();
    private ShoppingView shoppingView;
    /**
     * Shared with the constructor's caller and changed in place; the view is only told to redraw
     * after each change.
     */
    private final List<Object> mData;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Number of the next page to request. It starts at 2 because page 1 always comes from
     * `getHomeData`.
     */
    private int page = 2;

    public TieBaHomeListPresenter(ShoppingView shoppingView, List<Object> shoppingBeanList) {
        this.shoppingView = shoppingView;
        this.mData = shoppingBeanList;
    }

    /**
     * 获取首页列表数据
     */
    public void getHomeData(Context context, String type) {
        TieBaListModel model = new TieBaListModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view is shown only when nothing is loaded yet, so earlier
                // content stays after a failed request.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (shoppingBeanList == null ? 0 : shoppingBeanList.size()));
                if (shoppingBeanList != null) {
                    for (Object o : shoppingBeanList) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + o);
                    }
                    //刷新成功
                    mData.clear();
                    mData.addAll(shoppingBeanList);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        //获取后台数据
        page = 2;

        model.getTieBaListData("1", "10", type);
    }


    /**
     * 加载更多数据
     */
    public void getMoreShoppingData(Context context, String type) {
        // Failures are handled as in `getHomeData`, but a successful page is appended rather than
        // replacing the list.
        TieBaListModel model = new TieBaListModel(context, new BaseListener<List<Object>>() {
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
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                //刷新成功
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (shoppingBeanList == null ? 0 : shoppingBeanList.size()));
                // A null or empty page is treated as the end of the list and leaves `page`
                // unchanged, so the next pull asks for the same page again; a filled page 2, for
                // example, moves `page` to 3.
                if (shoppingBeanList != null && shoppingBeanList.size() > 0) {
                    page++;
                    mData.addAll(shoppingBeanList);
                    for (Object o : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + o);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    //加载到底
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        //获取后台数据
        model.getTieBaListData(page + "", "10", type);
    }


}
