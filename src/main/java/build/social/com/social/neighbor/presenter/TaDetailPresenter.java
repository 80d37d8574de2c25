/*
 * Loads and updates a user's profile page list, whose row 0 is a header bean, and keeps the
 * caller's shared list in step with the view. getHomeData asks for page 1 (size 10), replaces the
 * list's contents and resets the paging counter. getMoreShoppingData asks for the counter's page
 * and appends all but the first returned item, advancing the counter only on a useful response.
 * The follow and unfollow methods send a request and, on a non-empty reply, change the header's
 * follower count and follow flag and redraw row 0. Each call builds a new TaDetailModel whose
 * listener callbacks do all list and view updates.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.TaDetailTopBean;
import build.social.com.social.neighbor.model.TaDetailModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

public class TaDetailPresenter {
    private final String TAG = TaDetailPresenter.class.getSimpleName();
    private NeighBorView shoppingView;
    /**
     * The caller's list, changed in place by clear/addAll/add, so the view must read this same
     * instance for notifyDataSetChanged to show the changes.
     */
    private final List<Object> mData;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Next page number for load-more; it starts at 2 because getHomeData always fetches page 1,
     * and it only advances in the load-more success callback.
     */
    private int page = 2;

    public TaDetailPresenter(NeighBorView view, List<Object> mData) {
        shoppingView = view;
        this.mData = mData;
    }

    /**
     * 获取TA的主页第一页贴吧列表数据
     *
     * @param context
     */
    public void getHomeData(Context context, String queryFtrId, String queryRId) {
        // A fresh model is bound to this listener on each call, so the callbacks below close over
        // this call's arguments and the shared list.
        TaDetailModel shoppingModel = new TaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + erroBean.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();

                // The empty-state view is shown only when nothing has loaded yet; if a refresh
                // fails after earlier data, the old rows stay on screen.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (data == null ? 0 : data.size()));
                if (data != null) {
                    for (Object bean : data) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + bean);
                    }
                    // The contents are replaced in place rather than the field being reassigned,
                    // keeping the view's list reference valid; a null response leaves the old rows
                    // untouched.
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
        // Reset before the request is sent, so the next load-more asks for page 2 even if this
        // refresh later fails.
        page = 2;
        // Page and size are passed as strings: page "1", ten items.
        shoppingModel.getTieBaListData(queryFtrId, queryRId, "1", "10");
    }

    /**
     * 加载下一页贴吧列表数据
     *
     * @param context
     */
    public void getMoreShoppingData(Context context, String queryFtrId, String queryRId) {
        TaDetailModel shoppingModel = new TaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();

                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (data == null ? 0 : data.size()));
                // A response of one item holds only the header, so it counts as no more data, just
                // like null or empty.
                if (data != null && data.size() > 1) {
                    // For example, if page 2 returns items, the next call asks for page 3. If it
                    // returns nothing, the next call asks for page 2 again. Item 0 is the profile
                    // header, already shown.
                    page++;
                    // subList(1, size) drops index 0; for example an 11-item response appends 10
                    // rows.
                    mData.addAll(data.subList(1, data.size()));
                    for (Object bean : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + bean);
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
        // The page sent is the value left by the last successful load-more or refresh, since the
        // increment happens only in the callback.
        shoppingModel.getTieBaListData(queryFtrId, queryRId, page + "", "10");
    }

    /**
     * TA的主页面，添加关注
     *
     * @param context
     * @param ftrRId
     * @param itemData
     */
    public void addAttentionPresenter(Context context, String ftrRId, TaDetailTopBean itemData) {
        TaDetailModel shoppingModel = new TaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("关注失败");
                shoppingView.stopRefreshLoading();

            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取添加关注presenter数据的长度：" + (data == null ? 0 : data.size()));
                // Only a non-empty reply counts as success; null or empty shows the no-more-data
                // toast and leaves the count and flag unchanged.
                if (data != null && data.size() > 0) {
                    // The follower count is stored as a numeric string, for example "12" becomes
                    // "13"; a non-numeric value would make Integer.parseInt throw
                    // NumberFormatException. Gz "1" marks the user as followed, and row 0 is the
                    // header holding this bean.
                    itemData.setFsNum((Integer.parseInt(itemData.getFsNum()) + 1) + "");
                    itemData.setGz("1");
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("关注成功");

                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        // The target is the header bean's RId, paired with the caller's ftrRId.
        shoppingModel.addAttentionData(ftrRId, itemData.getRId(),"2");
    }

    /**
     * TA的主页面，取消关注
     *
     * @param context
     * @param ftrRId
     * @param itemData
     */
    public void deleteAttentionPresenter(Context context, String ftrRId, TaDetailTopBean itemData) {
        TaDetailModel shoppingModel = new TaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("取消关注失败");
                shoppingView.stopRefreshLoading();

            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取取消关注presenter数据的长度：" + (data == null ? 0 : data.size()));
                if (data != null && data.size() > 0) {
                    // Mirror of the follow case: "12" becomes "11" and Gz goes back to "0", then
                    // row 0 is redrawn.
                    itemData.setFsNum((Integer.parseInt(itemData.getFsNum()) - 1) + "");
                    itemData.setGz("0");
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("取消关注成功");

                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        shoppingModel.deleteAttentionData(ftrRId, itemData.getRId(),"2");
    }
}
