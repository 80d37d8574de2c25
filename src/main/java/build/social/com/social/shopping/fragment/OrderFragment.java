/*
 * Shows the user's order list in a RecyclerView inside a SwipeToLoadLayout, and acts as the
 * ShoppingView for an OrderPresenter. initPage finds the views and wires the refresh and load-more
 * listeners. It then builds the list and adapter, and only then the presenter, which is handed
 * that same list. Pull-to-refresh and load-more are both forwarded to the presenter.
 * notifyDataSetChanged and stopRefreshLoading are the callbacks that redraw the adapter and stop
 * the spinners.
 */
package build.social.com.social.shopping.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.shopping.adapter.OrderAdapter;
import build.social.com.social.shopping.presenter.OrderPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 全部订单
 */

public class OrderFragment extends TabHostBaseFragment implements View.OnClickListener,
        OnRefreshListener ,OnLoadMoreListener,ShoppingView{

    /** 点击刷新布局 */
    private SwipeToLoadLayout swipeToLoadLayout;
    /***RecyclerView*/
    private RecyclerView mRecyclerView;
    /**页码*/
    private int page =1;
    /**
     * One list object is shared by reference with the adapter and the presenter, so the adapter
     * reads whatever that list holds when notified.
     */
    private List<Object> mData;
    private OrderAdapter rankAdapter;
    private OrderPresenter rankPresenter;

    @Override
    public void hideAllView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initPage() {
       ( (TextView)mContentView.findViewById(R.id.tv_emailtitle)).setText("全部订单");
        ( (LinearLayout)mContentView.findViewById(R.id.ll_phone_exit) ).setVisibility(View.GONE);

        swipeToLoadLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // initData must run before getData, because the presenter is built with mData, which would
        // still be null otherwise.
        initData();
        getData();
    }


    /**
     * 初始化数据
     */
    private void initData(){
        mData = new ArrayList<Object>();
        rankAdapter = new OrderAdapter(getActivity(),mData, Glide.with(this));
        mRecyclerView.setAdapter(rankAdapter);
    }


    /**
     * 获取订单数据
     */
    private void getData(){
        // Passes the shared list, plus the value SPHelper gives for the key RID with an empty
        // default.
        rankPresenter = new OrderPresenter(this, mData,
                SPHelper.getBaseMsg(getActivity(), "RID",""));
        rankPresenter.getHomeData(getActivity());
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        // A pull-down refresh makes the same call as the first load in getData.
        rankPresenter.getHomeData(getActivity());
    }

    //加载更多
    @Override
    public void onLoadMore() {
        // Load-more uses a separate presenter call from the one used for refresh.
        rankPresenter.getMoreShoppingData(getActivity());
    }



    /**
     * 刷新UI
     */
    @Override
    public void notifyDataSetChanged() {
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
        // Both indicators are cleared because either a refresh or a load-more may be the one that
        // is finishing.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);

    }


    @Override
    public void clickNotWork(View view) {
        refreshPage();
    }

    @Override
    public void clickNotData(View view) {
        refreshPage();
    }


    /**
     * 刷新点击后的页面
     */
    private void refreshPage(){
        // With no connection only a toast appears and the error views stay as they are. Otherwise
        // both placeholder views are hidden and the refresh spinner is set running.
        if(!isConnect()){
            showShortToast(R.string.not_network_connect);
            return;
        }else{
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }
    }



    /**
     * 点击
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击了退出
            case R.id.ll_phone_exit:
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
