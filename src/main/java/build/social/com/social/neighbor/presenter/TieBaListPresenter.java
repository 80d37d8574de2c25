/*
 * Loads the post list for one forum board and handles following or unfollowing that board, writing
 * results into a list owned by the caller and telling NeighBorView to redraw. Each method builds a
 * TieBaListModel with a one-shot BaseListener and starts a request. The listener then edits mData
 * or the header bean and refreshes the view. getHomeData reloads page 1 and resets the page
 * counter that getMoreShoppingData uses to append later pages. The follow methods only patch the
 * header bean, which getHomeData places at index 0.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.model.TieBaListModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

public class TieBaListPresenter {

    private final String TAG = TieBaListPresenter.class.getSimpleName();
    /**
     * Shared with the caller and edited in place, so anyone holding the same list sees the changes
     * before the view is told to redraw.
     */
    private final List<Object> mData;
    private NeighBorView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Next page for getMoreShoppingData to request; page 1 always comes from getHomeData, so this
     * starts at 2.
     */
    private int page = 2;

    public TieBaListPresenter(NeighBorView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context, final TieBaJinBaBean.ResultBean jinbaBean, final int successType) {

        TieBaListModel model = new TieBaListModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view appears only when nothing is shown yet; a failed refresh
                // keeps the old items on screen.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (list == null ? 0 : list.size()));
                if (list == null) {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                } else {
                    for (Object o : list) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + o);
                    }
                    // The list is rebuilt rather than merged, so the header bean always lands at
                    // index 0, ahead of the page-1 posts.
                    mData.clear();
                    if (successType == 1) {
                        // successType 1 raises the post count stored as a string, e.g. "7" becomes
                        // "8"; text that is not a number makes parseInt throw
                        // NumberFormatException.
                        jinbaBean.setTzNum(1 + Integer.parseInt(jinbaBean.getTzNum()) + "");
                    }
                    mData.add(jinbaBean);
                    mData.addAll(list);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                }
            }

        });
        // This is reset before the request starts, so the next load-more asks for page 2 no matter
        // when this reply arrives.
        page = 2;
        // Page 1 with a page size of 10, the same size the load-more requests use.
        model.getTieBaListData("1", "10", jinbaBean.getBbsThreeClassId());
    }

    public void getMoreShoppingData(Context context, String classifyId) {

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
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (list == null ? 0 : list.size()));
                // An empty page is read as the end of the list, not as an error.
                if (list == null || list.size() <= 0) {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                } else {
                    // The counter moves on only when posts arrive, so an empty or failed load asks
                    // for the same page again next time.
                    page++;
                    mData.addAll(list);
                    for (Object o : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + o);
                    }
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        model.getTieBaListData(page + "", "10", classifyId);
    }

    public void addAttentionPresenter(Context context, String userId, final TieBaJinBaBean.ResultBean item) {

        TieBaListModel model = new TieBaListModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取添加关注presenter数据的长度：" + (list == null ? 0 : list.size()));
                if (list == null || list.size() <= 0) {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                } else {
                    // Follow succeeded: the count goes up ("12" becomes "13") and gz "1" marks the
                    // board as followed. Row 0 is redrawn because that is where getHomeData put
                    // this bean.
                    item.setGzNum(1 + Integer.parseInt(item.getGzNum()) + "");
                    item.setGz("1");
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("关注成功");

                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        model.addAttentionData(userId, item.getBbsThreeClassId(), "0");
    }

    public void deleteAttentionPresenter(Context context, final String userId, final TieBaJinBaBean.ResultBean item) {

        TieBaListModel model = new TieBaListModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("取消关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> list) {
                Log.d(TAG, "获取取消关注presenter数据的长度：" + (list == null ? 0 : list.size()));
                // An empty reply counts as no change, so the bean keeps its old count and gz flag.
                if (list == null || list.size() <= 0) {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                } else {
                    // Unfollow lowers the count ("13" becomes "12") and sets gz to "0"; a count
                    // that is not a number makes parseInt throw.
                    item.setGzNum(Integer.parseInt(item.getGzNum()) - 1 + "");
                    item.setGz("0");
                    shoppingView.notifyItemChanged(0);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("取消关注成功");

                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        model.deleteAttentionData(userId, item.getBbsThreeClassId(), "0");
    }
}
