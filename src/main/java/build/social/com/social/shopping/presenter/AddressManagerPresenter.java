/*
 * Loads a list of entries through AddressManagerModel into a caller-owned list and reports
 * progress to a ShoppingView. It also sends a separate id-based request that closes the given
 * activity when it succeeds. Both methods build a new model with an anonymous BaseListener on
 * every call, so the presenter keeps no request state beyond the shared list, and results arrive
 * only through the listener's error or success callback. On success the list is replaced as a
 * whole, and whether it is empty after a failure decides if the no-data UI is shown.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.activity.AddressManagerActivity;
import build.social.com.social.shopping.model.AddressManagerModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.List;

public class AddressManagerPresenter {
    private final static String TAG = "AddressManagerPresenter";
    private ShoppingView shoppingView;
    /**
     * Owned by the caller and edited in place; the presenter never reassigns it, so whoever passed
     * it sees the new contents once notifyDataSetChanged is called.
     */
    private final List<Object> mData;
    public AddressManagerPresenter(ShoppingView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context, String id) {
        Log.d(TAG, "getHomeData");
        new AddressManagerModel(context,new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取首页数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // Shows the no-data view only when nothing was loaded before, so a failed refresh
                // leaves an already filled list on screen.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取到数据的长度：" + t.size());
                if (t != null) {
                    // Clearing before addAll replaces the old contents instead of appending, so
                    // repeated refreshes don't duplicate entries.
                    mData.clear();
                    mData.addAll(t);
                    for (Object o: mData) {
                        Log.d(TAG, "获取到地址数据的遍历：" + o);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        }).getProgramDetailComentedData(id);
    }

    public void getSelectOrdersData(Context context, String addressId, final AddressManagerActivity addressManagerActivity) {
        Log.d(TAG, "getHomeData");
        new AddressManagerModel(context,new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "修改排序失败：" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "修改排序成功：");
                // On success the activity is closed without touching mData or the view; the
                // returned list is ignored.
                addressManagerActivity.finish();
            }
        }).getSelectOrdersDataModel(addressId);
    }
}
