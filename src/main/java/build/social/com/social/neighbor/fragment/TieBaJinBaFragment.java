/*
 * Shows the neighbor-circle list of forum boards with pull-to-refresh and load-more, and opens a
 * board's post list when a row is tapped. initPage finds the views. initData then builds the
 * adapter over mData, and getData creates JinBaListPresenter with this fragment as its view and
 * the same mData list, so both work on one list object. Refresh, load-more and a 202 result from
 * the board activity each send a new request through that presenter, keyed by the "RID" value read
 * through SPHelper. notifyDataSetChanged and stopRefreshLoading are the view hooks that redraw the
 * adapter and end the spinners.
 */
package build.social.com.social.neighbor.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.TieBaListActivity;
import build.social.com.social.neighbor.adapter.JInBaListAdapter;
import build.social.com.social.neighbor.bean.MIneAttentionBaBean;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.presenter.JinBaListPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 邻友圈的贴吧选项下的贴吧列表详情页
 */

public class TieBaJinBaFragment extends TabHostBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ShoppingView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private JInBaListAdapter jInBaListAdapter;
    private int page = 1;
    /**
     * One list object shared by the adapter and the presenter; it is created once in initData and
     * never replaced, so both keep pointing at it.
     */
    private List<Object> mData;
    private JinBaListPresenter jinBaListPresenter;

    private final String TAG = TieBaJinBaFragment.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initPage() {
        TextView tvTitle = (TextView) mContentView.findViewById(R.id.tv_emailtitle);
        tvTitle.setText("邻友圈");
        LinearLayout llExit = (LinearLayout) mContentView.findViewById(R.id.ll_phone_exit);
        // The exit button is hidden on this tab, but it keeps its listener so onClick still
        // handles it if the layout shows it.
        llExit.setVisibility(View.GONE);
        llExit.setOnClickListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.swipe_target);
        // A RecyclerView shows no rows until it has a layout manager; this one stacks them
        // vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // initData must run first because it creates mData, which getData hands to the presenter.
        initData();
        getData();
    }

    private void initData() {
        mData = new ArrayList<>();
        // Glide.with(this) ties image loading in the rows to this fragment's lifecycle.
        jInBaListAdapter = new JInBaListAdapter(getActivity(),mData,Glide.with(this));
        mRecyclerView.setAdapter(jInBaListAdapter);
        jInBaListAdapter.setOnJinBaListListener(new JInBaListAdapter.OnJinBaListListener() {
            @Override
            public void isjinbalist(TieBaJinBaBean.ResultBean resultBean,int jinbaId) {
                //点击的是哪一个选项
                Intent intent = new Intent(getActivity(), TieBaListActivity.class);
                intent.putExtra("jinba",resultBean);
                // Request code 201 is matched in onActivityResult, where a 202 result reloads the
                // list.
                startActivityForResult(intent,201);
            }

            @Override
            public void isjinbalist1(MIneAttentionBaBean.ResultBean resultBean, int jinbaId) {

            }
        });
    }

    private void getData() {
        jinBaListPresenter = new JinBaListPresenter(this, mData);
        jinBaListPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(),"RID",""));

    }

    @Override
    public void onRefresh() {
        // A refresh repeats the same request as the first load.
        jinBaListPresenter.getHomeData(getActivity(),  SPHelper.getBaseMsg(getActivity(),"RID",""));
    }

    @Override
    public void onLoadMore() {
        jinBaListPresenter.getMoreShoppingData(getActivity(),  SPHelper.getBaseMsg(getActivity(),"RID",""));
    }

    @Override
    public void notifyDataSetChanged() {
        jInBaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
        swipeToLoadLayout.setRefreshing(false);
        // Both indicators are cleared because the call does not say whether a refresh or a
        // load-more finished.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void clickNotWork(View view) {
        // 网络没有连接，点击网络连接界面让其刷新
        refreshPage();
    }

    @Override
    public void clickNotData(View view) {
        // 没有数据，点击无数据界面让其刷新
        refreshPage();
    }

    //刷新页面
    private void refreshPage(){
        // When offline, only a toast is shown and the placeholders stay as they are.
        if (!isConnect()) {
            showShortToast(R.string.not_network_connect);
            return;
        }
        setNoNetworkUIVisiable(View.GONE);
        setNoDataUIVisiable(View.GONE);
        // This only puts the layout into its refreshing state; no request is sent from this
        // method.
        swipeToLoadLayout.setRefreshing(true);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_phone_exit: //退出键
                getActivity().finish();
                break;
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult返回值："+requestCode+"::"+resultCode);
        // Any other code pair, such as a cancelled result from the user backing out, leaves the
        // list unchanged.
        if (requestCode == 201 && resultCode == 202){
            //从贴吧的每一个贴吧中的列表回调到上一个贴吧信息列表页面
            jinBaListPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(),"RID",""));
        }
    }

    @Override
    public void hideAllView() {

    }
}
