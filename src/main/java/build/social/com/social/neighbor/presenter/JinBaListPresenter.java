/*
 * Loads a paged post list into the caller's mData list and drives ShoppingView to refresh, stop
 * the loading indicator, or show an empty state. getHomeData replaces mData with the first page
 * and resets the page counter to 2. getMoreShoppingData requests the page the counter names and
 * moves the counter on only when rows come back. Each call builds a new JinBaListModel whose
 * callback captures this presenter's view and list.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.model.JinBaListModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.ArrayList;
import java.util.List;

public class JinBaListPresenter {
    private final String TAG = JinBaListPresenter.class.getSimpleName();
    private ShoppingView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Next page for load-more; it starts at 2 because getHomeData always fetches page "1".
     */
    private int page = 2;
    /**
     * Owned by the caller and changed in place, so the view's notifyDataSetChanged sees the new
     * rows without being handed a new list.
     */
    private final List<Object> mData;

    public JinBaListPresenter(ShoppingView shoppingView,List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    /**
     * 获取家吧页面list集合
     */
    public void getHomeData(Context context,String classID) {
        JinBaListModel model = new JinBaListModel(new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view appears only when nothing is shown; after a failed refresh
                // the older rows stay visible.
                if(mData.size()==0){
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (data == null ? 0 : data.size()));

                if (data != null) {
                    for (Object object : data) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + object);
                    }
                }
                if (data != null) {
                    // Refresh replaces the contents rather than appending, so pulling to refresh
                    // never duplicates rows.
                    mData.clear();
                    mData.addAll(data);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        // Resetting here means a load-more after a refresh asks for page 2 again, even if earlier
        // load-mores had moved the counter further.
        page = 2;
        // Passes "1" in the argument position where getMoreShoppingData passes the page counter,
        // with a size of "10".
        model.getTieBaListData(context,classID, "1", "10");
    }

    /**
     * 获取更多数据
     */
    public void getMoreShoppingData(Context context,String classID) {
        JinBaListModel model = new JinBaListModel(new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if(mData.size()==0){
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (data == null ? 0 : data.size()));
                // Only a non-empty response moves the counter. After a refresh (page=2), 10 rows
                // make page 3; an empty or null response keeps page 2 and shows the no-more-data
                // toast, so the next pull retries the same page.
                if (data != null && data.size() > 0) {
                    page++;
                    mData.addAll(data);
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
        });
        Log.d(TAG, "传递过来的页数：" + page);
        model.getTieBaListData(context,classID, page + "", "10");
    }
}
