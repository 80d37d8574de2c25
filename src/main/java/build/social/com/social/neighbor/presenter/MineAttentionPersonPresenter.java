/*
 * Drives a paged list and per-entry follow toggling, all through MineAttentionPersonModel, writing
 * into the caller's mData and signalling the NeighBorView after each change. getHomeData must run
 * first: it loads page "1" over the whole list and sets the counter to 2. getMoreShoppingData then
 * appends that page and moves the counter forward only when the page is non-empty.
 * addAttentionPresenter and deleteAttentionPresenter edit a single item in place and redraw just
 * its row. Every response path calls stopRefreshLoading.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.MineAttentionPersonBean;
import build.social.com.social.neighbor.model.MineAttentionPersonModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a list into the shared mData through MineAttentionPersonModel, appends further pages,
 * and follows or unfollows single entries.
 */
public class MineAttentionPersonPresenter {

    private final String TAG = MineAttentionPersonPresenter.class.getSimpleName();
    private NeighBorView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Shared with the caller and never reassigned, so the view sees the same list that is cleared
     * and appended here.
     */
    private final List<Object> mData;
    /**
     * Page to request next. Page 1 comes from getHomeData, so this begins at 2 and grows by one
     * per non-empty more-load; for example, after pages 2 and 3 arrive it holds 4.
     */
    private int page = 2;

    public MineAttentionPersonPresenter(NeighBorView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    /**
     * 执行第一次获取数据
     */
    public void getHomeData(Context mContext, String userId, final int loadMore) {
        // A fresh model and listener per call, with the outcome delivered to the listener
        // callbacks.
        MineAttentionPersonModel mineAttentionBaModel = new MineAttentionPersonModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取我关注的人presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // Show the empty-state view only if no rows exist, so earlier results stay visible
                // after a failed reload.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取我关注的人presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                if (beanList != null) {
                    for (Object str : beanList) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + str);
                    }
                    // Clearing first makes this a full refresh. An empty response leaves mData
                    // empty, and a null one skips this branch and keeps old rows.
                    mData.clear();
                    mData.addAll(beanList);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        // Set before the request regardless of its result, so paging restarts at 2 after any home
        // load.
        page = 2;
        mineAttentionBaModel.getTieBaListData(userId, "1", "10");
    }

    /***
     * 加载下次更多数据
     */
    public void getMoreShoppingData(Context mContext , String userId) {
        MineAttentionPersonModel tieBaListModel = new MineAttentionPersonModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                // An empty or null page is reported as no more data, and page is not advanced, so
                // the next call asks for the same page again.
                if (beanList != null && beanList.size() > 0) {
                    page++;
                    mData.addAll(beanList);
                    for (Object str : mData) {
                        Log.d(TAG, "集合中所有的数据：：" + str);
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
        // The page number is captured now. The increment waits for the callback, so overlapping
        // calls send the same value.
        tieBaListModel.getTieBaListData(userId, page + "", "10");
    }

    /**
     * Follows item using its getBgzId value and a fixed "2". A non-empty response sets the item's
     * flag to "" and calls notifyItemChanged(position). An empty or null response shows
     * request_no_more_data, and an error shows a failure toast; neither changes the item.
     */
    public void addAttentionPresenter( Context mContext , String userId, final MineAttentionPersonBean.ResultBean item, final int position) {
        MineAttentionPersonModel tieBaListModel = new MineAttentionPersonModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取添加关注presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                if (beanList != null && beanList.size() > 0) {
                    item.setIsAttention("");
                    shoppingView.notifyItemChanged(position);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("关注成功");
                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        tieBaListModel.addAttentionData( userId , item.getBgzId() , "2" );
    }

    /**
     * Reverse of the follow call: a non-empty response sets the flag to "1" and redraws row
     * position. The other paths only show a toast and stop the loading indicator.
     */
    public void deleteAttentionPresenter(Context mContext, String userId, final MineAttentionPersonBean.ResultBean item, final int position) {
        MineAttentionPersonModel tieBaListModel = new MineAttentionPersonModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "程序运行到这儿6");
                shoppingView.showShortToast("取消关注失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取取消关注presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                if (beanList != null && beanList.size() > 0) {
                    item.setIsAttention("1");
                    shoppingView.notifyItemChanged(position);
                    shoppingView.stopRefreshLoading();
                    shoppingView.showShortToast("取消关注成功");
                } else {
                    shoppingView.showShortToast(R.string.request_no_more_data);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        Log.d(TAG, "传递过来的页数：" + page);
        tieBaListModel.deleteAttentionData(userId, item.getBgzId(), "2");
    }

}
