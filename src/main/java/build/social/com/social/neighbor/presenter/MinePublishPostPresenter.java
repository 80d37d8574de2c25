/*
 * Loads a paged list through MinePublishPostModel into the caller's mData and deletes single
 * entries, notifying the NeighBorView after each change. getHomeData replaces the list with page
 * "1" and resets page to 2. getMoreShoppingData appends the current page and advances page only
 * when the result is non-empty. deleteNowPost removes a row by index once the server call returns
 * a non-null list. Each callback path ends with stopRefreshLoading.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.model.MinePublishPostModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧列表纯MVP模式
 */
public class MinePublishPostPresenter {

    private final String TAG = MinePublishPostPresenter.class.getSimpleName();
    private NeighBorView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * The caller's list, held by reference, so edits here are what the view redraws.
     */
    private final List<Object> mData;
    /**
     * Next page to fetch; it is 2 after a home load and rises by one per non-empty more-load.
     */
    private int page = 2;

    public MinePublishPostPresenter(NeighBorView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    /**
     * 执行第一次获取数据
     */
    public void getHomeData(Context mContext, String userId) {
        MinePublishPostModel mineAttentionBaModel = new MinePublishPostModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view appears only when mData has no rows.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                if (beanList != null) {
                    for (Object str : beanList) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + str);
                    }
                    // Full refresh: old rows are dropped before page 1 is added. A null result
                    // skips this and keeps them.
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
        // Reset before the request is sent, whatever it returns.
        page = 2;
        mineAttentionBaModel.getTieBaListData(userId, "1", "10");
    }

    /***
     * 加载下次更多数据
     */
    public void getMoreShoppingData(Context mContext , String userId) {
        MinePublishPostModel tieBaListModel = new MinePublishPostModel(mContext, new BaseListener<List<Object>>() {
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
                // An empty or null page leaves page unchanged, so the next more-load repeats it.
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
        tieBaListModel.getTieBaListData( userId , page + "", "10" );
    }

    /**
     * Deletes postId for userId. The UI row is removed only on a non-null response, and an error
     * leaves mData as it is.
     */
    public void deleteNowPost( Context mContext , String userId, String postId, final int position) {
        MinePublishPostModel tieBaListModel = new MinePublishPostModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取贴吧列表信息presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> beanList) {
                Log.d(TAG, "获取到贴吧列表信息presenter数据的长度：" + (beanList == null ? 0 : beanList.size()));
                if (beanList != null ) {
                    // position is an int, so List.remove(int) removes by index, not by value. It
                    // must still point at the deleted post when the response arrives, and an index
                    // at or beyond the size throws IndexOutOfBoundsException.
                    mData.remove(position);
                    // The whole list is redrawn, because every row after position has shifted up
                    // by one.
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        tieBaListModel.deletePostData( userId , postId );
    }
}
