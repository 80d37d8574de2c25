/*
 * Loads records for a list screen and keeps them in a list supplied by the caller, filling it in
 * place before telling the NeighBorView to redraw. Each public method builds a model with an
 * anonymous BaseListener. The model's result comes back to onRequestSuccess or onRequestError, and
 * every branch ends with stopRefreshLoading so the view's loading indicator is cleared.
 * getHomeData replaces the list, getMoreShoppingData appends the next page and advances the page
 * counter, and the two attention methods change one item's follow state and count.
 */
package build.social.com.social.livingpayment.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.livingpayment.model.LivingPaymentModel;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.model.TieBaListModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

public class LivingPaymentPresenter {

    private final String TAG = LivingPaymentPresenter.class.getSimpleName();

    /**
     * View that receives the toast, refresh-stop, empty-state and redraw calls from every
     * callback.
     */
    private NeighBorView shoppingView;

    private ArrayList<Object> dataList = new ArrayList<>();

    /**
     * Next page number for getMoreShoppingData. It starts at 2, so the first call asks for page 2,
     * and it rises by one only after a non-empty page arrives.
     */
    private int page = 2;

    /**
     * Caller-owned list shown by the view; this class clears and appends to it but never replaces
     * the reference.
     */
    private final List<Object> mData;

    public LivingPaymentPresenter(NeighBorView shoppingView, List<Object> data) {
        this.shoppingView = shoppingView;
        mData = data;
    }

    /**
     * Fetches the payment records for rid and the community id and replaces the shown list with
     * them; page is left unchanged.
     */
    public void getHomeData(final Context context, final String rid, final String mPropertyCommunityId) {
        LivingPaymentModel used = new LivingPaymentModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取生活缴费信息presenter数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view is shown only when nothing was loaded before, so a failed
                // refresh keeps existing rows visible.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> dataEntity) {
                Log.d(TAG, "获取生活缴费信息presenter数据的长度：" + (dataEntity == null ? 0 : dataEntity.size()));
                if (dataEntity != null) {
                    for (Object str : dataEntity) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + str);
                    }
                    // Clearing before addAll replaces rather than appends, so an empty but
                    // non-null result empties the list.
                    mData.clear();
                    mData.addAll(dataEntity);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    // servers error
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        used.getLivingPaymentRecordData(rid,mPropertyCommunityId);
    }

    /**
     * Requests the next page of ten records from url and appends it to the shown list.
     */
    public void getMoreShoppingData(final Context context, String url) {
        TieBaListModel used = new TieBaListModel(context, new BaseListener<List<Object>>() {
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
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到生活缴费信息presenter数据的长度：" + (data == null ? 0 : data.size()));
                // A null or empty page counts as no more data and page stays put, so the next call
                // retries the same number. For example, after pages 2 and 3 load, page is 4, and
                // an empty reply leaves it at 4.
                if (data != null && data.size() > 0) {
                    page += 1;
                    mData.addAll(data);
                    for (Object str : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + str);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    // servers error
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        // Page and size are sent as strings, e.g. page 2 becomes "2" with size "10".
        used.getTieBaListData(page + "", "10",url);

    }

    /**
     * Sends a follow request for the item's BbsThreeClassId. On a non-empty reply it marks the
     * item followed and raises its count by one.
     */
    public void addAttentionPresenter(final Context context, String url, final TieBaJinBaBean.ResultBean item) {

        TieBaListModel used = new TieBaListModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取添加关注presenter数据的长度：" + (data == null ? 0 : data.size()));
                if (data != null && data.size() > 0) {
                    // gzNum is stored as text, so it is parsed, incremented and turned back into a
                    // string, e.g. "5" becomes "6". A value that is not a decimal integer makes
                    // parseInt throw NumberFormatException.
                    item.setGzNum((Integer.parseInt(item.getGzNum()) + 1) + "");
                    item.setGz("1");
                    // Only adapter position 0 is refreshed, whatever row the item occupies.
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("关注成功");
                } else {
                    // servers error
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);

        used.addAttentionData(url, item.getBbsThreeClassId(), "0");

    }

    /**
     * Mirror of addAttentionPresenter. On a non-empty reply it sets gz to "0" and lowers the count
     * by one, e.g. "6" becomes "5".
     */
    public void deleteAttentionPresenter(final Context context, String url, final TieBaJinBaBean.ResultBean item) {

        TieBaListModel used = new TieBaListModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("取消关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取取消关注presenter数据的长度：" + (data == null ? 0 : data.size()));
                if (data != null && data.size() > 0) {
                    item.setGzNum((Integer.parseInt(item.getGzNum()) - 1) + "");
                    item.setGz("0");
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("取消关注成功");
                } else {
                    // servers error
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);

        used.deleteAttentionData(url, item.getBbsThreeClassId(), "0");

    }

}
