/*
 * Lists the user's saved addresses in a pull-to-refresh RecyclerView and lets one be picked or a
 * new one added. AddressManagerPresenter fills the shared mData list and reports back through
 * notifyDataSetChanged and stopRefreshLoading, while AddressManagerAdapter shows the same list.
 * Picking an item sets result code 123 carrying that item and passes its address id to the
 * presenter's getSelectOrdersData. The add button opens AddAddressActivity with blank extras for
 * request 200, and a 201 result refreshes the page.
 */
package build.social.com.social.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.shopping.adapter.AddressManagerAdapter;
import build.social.com.social.shopping.bean.AddressManagerBean;
import build.social.com.social.shopping.bean.OrdersAddressBean;
import build.social.com.social.shopping.presenter.AddressManagerPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressManagerActivity extends BaseRecyvlerViewActivity implements ShoppingView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private static final String TAG = "AddressManagerActivity";
    private AddressManagerPresenter shoppingPresenter;
    private AddressManagerAdapter shoppingAdapter;
    /**
     * Shared list: the presenter writes into it and the adapter reads from it, so both must get
     * this same instance.
     */
    private ArrayList<Object> mData;
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private OrdersAddressBean ordersAddressBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager_list);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }


    private void initData() {
        // mData is created before the presenter and, later, the adapter, so both hold one list.
        mData = new ArrayList<>();
        shoppingPresenter = new AddressManagerPresenter(this, mData);
        // The first load is requested here, before initView and initViewManager have created the
        // swipe layout and adapter.
        shoppingPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""));
    }

    private void initView() {
        TextView title_tv = (TextView) this.findViewById(R.id.tv_emailtitle);
        title_tv.setText("我的地址");
        LinearLayout ll_title_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_title_exit.setOnClickListener(this);

        TextView tv_add_address = (TextView) this.findViewById(R.id.tv_add_address);
        RelativeLayout rl_address_empty = (RelativeLayout) this.findViewById(R.id.rl_address_empty);
        tv_add_address.setVisibility(View.VISIBLE);
        title_tv.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // When connected, the spinner is shown for the load already started in initData; otherwise
        // the no-network view is shown instead.
        if (isConnect()) {
            swipeToLoadLayout.setRefreshing(true);
        } else {
            setNoNetworkUIVisiable(View.VISIBLE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViewManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        shopping_recyclerview.setLayoutManager(manager);
        shoppingAdapter = new AddressManagerAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(shoppingAdapter);
        shoppingAdapter.setOnclickVoteCompleteListener(new AddressManagerAdapter.OnclickVoteCompleteListener() {
            @Override
            public void clickAddressManagerItem(AddressManagerBean.ResultBean item) {
                Log.d(TAG, "当前回调排序的值：" + item.getAddress());
                /** 返回数据到当前中心页面使用 */
                initResult(item);
                /** 请求数据*/
                shoppingPresenter.getSelectOrdersData(AddressManagerActivity.this, item.getAddressId(),AddressManagerActivity.this);
            }
        });
    }

    /**
     * 返回该条地址到订单中心页面
     *
     * @param item
     */
    private void initResult(AddressManagerBean.ResultBean item) {
        Intent intent = new Intent();
        // The bean is cast to Serializable for putExtra and travels under "key" with result code
        // 123.
        intent.putExtra("key", (Serializable) item);
        //只填结果码一的时候
        this.setResult(123, intent);
    }

    /**
     * 更新数据中心数据
     */
    @Override
    public void notifyDataSetChanged() {
        shoppingAdapter.notifyDataSetChanged();
    }

    /**
     * 数据加载完毕后，停止加载动画，释放资源
     */
    @Override
    public void stopRefreshLoading() {
        // Both states are cleared so that whichever spinner is showing stops once a response has
        // been handled.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * 当网络，图片，视频都不能使用时，点击重新加载数据使用
     *
     * @param view
     */
    @Override
    public void clickNotWork(View view) {
        refreshPage();
    }

    /**
     * 当网络，图片，视频都不能使用时，点击重新加载数据使用
     *
     * @param view
     */
    @Override
    public void clickNotData(View view) {
        refreshPage();
    }

    /**
     * Reconnecting only hides the empty-state views and sets the layout to refreshing; this method
     * never calls the presenter itself.
     */
    private void refreshPage() {
        if (!isConnect()) {
            showShortToast(R.string.not_network_connect);
        } else {
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    /**
     * Pulling up to load more starts no request.
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * 刷新活动时使用，数据刷新
     */
    @Override
    public void onRefresh() {
        System.out.println("数据刷新中");
        // Reloads the whole list for the user id stored under RID.
        shoppingPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""));
    }

    @Override
    public void hideAllView() {
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_add_address:
                // Empty strings and id "0" make AddAddressActivity open with blank fields and the
                // man and home buttons checked.
                intent = new Intent(this, AddAddressActivity.class);
                intent.putExtra("Address", "");
                intent.putExtra("Mph", "");
                intent.putExtra("Sex", "");
                intent.putExtra("Phone", "");
                intent.putExtra("Extension", "");
                intent.putExtra("Mrdz", "");
                intent.putExtra("id", "0");
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 返回数据条件分析*/
        if (requestCode == 200 && resultCode == 201) {
            /** 返回刷新数据*/
            refreshPage();
        }
    }
}
