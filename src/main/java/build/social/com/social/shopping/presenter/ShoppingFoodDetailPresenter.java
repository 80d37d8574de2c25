/*
 * Loads one product's detail by id through ShoppingFoodDetailModel. On success it writes the first
 * result's extension text into a TextView, replaces the caller-owned list with the response and
 * refreshes a ShoppingView. The product id and the TextView are fixed at construction, and each
 * getHomeData call creates a new model and listener. A failure leaves the list as it was and shows
 * the no-data view only if the list is still empty.
 */
package build.social.com.social.shopping.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.shopping.bean.ShoppingFoodDetailBean;
import build.social.com.social.shopping.model.ShoppingFoodDetailModel;
import build.social.com.social.shopping.view.ShoppingView;

import java.util.List;

public class ShoppingFoodDetailPresenter {
    private final String TAG = "ShoppingFoodDetailPresenter";
    private ShoppingView shoppingView;
    private final List<Object> mData;
    private String productId;
    private int page = 2;
    /**
     * Receives the extension text of the first result inside the first element of each successful,
     * non-empty response.
     */
    private TextView tv_emailtitle;

    public ShoppingFoodDetailPresenter(ShoppingView shoppingView, List<Object> mData, String productId, TextView tv_emailtitle) {
        this.tv_emailtitle = tv_emailtitle;
        this.shoppingView = shoppingView;
        this.mData = mData;
        this.productId = productId;
    }

    public void getHomeData(Context context) {
        ShoppingFoodDetailModel shoppingFoodDetailModel = new ShoppingFoodDetailModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取商品详情页数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> t) {
                Log.d(TAG, "获取到商品详情页数据的长度：" + t.size());
                for (Object o : t) {
                    Log.d(TAG, "第一次加载商品详情页获取到数据的长度：" + o);
                }

                    // A non-empty response is required; an empty one is handled like a failure,
                    // with the error toast shown and the list unchanged.
                    if (t != null && t.size() > 0) {
                        // The first element must be a ShoppingFoodDetailBean whose getResult()
                        // holds at least one entry, or the cast or get(0) throws before the list
                        // is touched.
                        ShoppingFoodDetailBean foodDetailBean = ((ShoppingFoodDetailBean) t.get(0));
                        tv_emailtitle.setText(foodDetailBean.getResult().get(0).getExtension());
                    // Clear then addAll swaps in the new detail instead of appending it after the
                    // old one.
                    mData.clear();
                    mData.addAll(t);

                        shoppingView.notifyDataSetChanged();
                        shoppingView.stopRefreshLoading();
                    } else {
                        shoppingView.showShortToast(R.string.request_data_erro);
                        shoppingView.stopRefreshLoading();
                    }

            }

        });
        shoppingFoodDetailModel.getProgramDetailsData(productId);
    }

}
