/*
 * Fetches a paged list through MineAttentionBaModel into the caller's mData and reports every
 * change to the NeighBorView. It also follows or unfollows one entry through
 * MineAttentionPersonModel. getHomeData replaces the list with page "1" and resets page to 2.
 * getMoreShoppingData then appends the page held in page and advances it only on a non-empty
 * result, so a failed or empty load repeats the same page on the next call. Every callback branch,
 * success or error, ends by calling stopRefreshLoading on the view.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.MineAttentionPersonBean;
import build.social.com.social.neighbor.model.MineAttentionBaModel;
import build.social.com.social.neighbor.model.MineAttentionPersonModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧列表纯MVP模式
 */
public class MineAttentionBaPresenter {

    private final String TAG = MineAttentionBaPresenter.class.getSimpleName();
    private NeighBorView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * The caller's list, stored by reference and never reassigned, so clear and addAll here change
     * the same list the view is told to redraw.
     */
    private final List<Object> mData;
    /**
     * Next page for getMoreShoppingData. It starts at 2 because getHomeData always asks for page
     * "1": a home load followed by two non-empty more-loads requests pages 1, 2 and 3 and leaves
     * page at 4.
     */
    private int page = 2;

    public MineAttentionBaPresenter(NeighBorView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    /**
     * 执行第一次获取数据
     */
    public void getHomeData(Context mContext, String userId, final int loadMore) {
        // Each call builds its own model and listener, and results arrive through the listener
        // rather than as a return value.
        MineAttentionBaModel mineAttentionBaModel = new MineAttentionBaModel(mContext, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取我关注的人presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The no-data view is shown only when nothing has loaded yet, so a failed refresh
                // keeps the rows already on screen.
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
                    // A refresh replaces the list instead of appending, so page 1 is not stacked
                    // on earlier pages. An empty result still clears mData.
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
        // Reset before the request goes out, whatever its outcome, so the next more-load asks for
        // page 2.
        page = 2;
        mineAttentionBaModel.getTieBaListData(userId, "1", "10");
    }

    /***
     * 加载下次更多数据
     */
    public void getMoreShoppingData(Context mContext , String userId) {
        MineAttentionBaModel tieBaListModel = new MineAttentionBaModel(mContext, new BaseListener<List<Object>>() {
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
                // Only a non-empty page advances the counter. An empty or null one is treated as
                // the end of the list and page stays as it was.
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
        // page is read when the request is built, and the increment happens later in the callback,
        // so calls issued before a response arrives all send the same number.
        tieBaListModel.getTieBaListData(userId, page + "", "10");
    }

    /**
     * Follows item, identified by its getBgzId value, with a fixed "2" argument. On a non-empty
     * response the item's attention flag becomes "" and only row position is redrawn. An empty or
     * null response shows request_no_more_data and leaves the item unchanged.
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
        // page is only logged here, and following does not touch paging.
        Log.d(TAG, "传递过来的页数：" + page);
        tieBaListModel.addAttentionData( userId , item.getBgzId() , "2" );
    }

    /**
     * Mirror of addAttentionPresenter: on a non-empty response the flag becomes "1" and row
     * position is redrawn. An error shows a failure toast without changing the item.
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
