/*
 * Shows one order's details, chosen by the orderNum extra, in a pull-to-refresh RecyclerView.
 * OrdersDetailPresenter fills the shared mData list and reports back through notifyDataSetChanged
 * and stopRefreshLoading, while OrdersDetailAdapter, built on the same list with mType "1",
 * displays it. The adapter's call-merchant callback opens a centered confirm dialog with the
 * merchant phone, and confirming dials it with ACTION_CALL. Pulling to refresh reloads the same
 * order; load-more does nothing.
 */
package build.social.com.social.shopping.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.shopping.adapter.OrdersDetailAdapter;
import build.social.com.social.shopping.bean.OrdersDetailBean;
import build.social.com.social.shopping.presenter.OrdersDetailPresenter;
import build.social.com.social.shopping.view.ShoppingView;
import build.social.com.social.shopping.view.ShowCerterDialog;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 订单详情页面
 */

public class OrdersDetailActivity extends BaseRecyvlerViewActivity implements ShoppingView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private static final String TAG = "OrdersDetailActivity";
    private OrdersDetailPresenter shoppingPresenter;
    private OrdersDetailAdapter shoppingAdapter;
    private ArrayList<Object> mData;
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Order number from the launching intent, passed to every presenter load.
     */
    private String orderNum;
    /**
     * Fixed at "1" and handed to the adapter constructor; nothing in this activity changes it.
     */
    private String mType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }


    private void initData() {
        if (getIntent() != null) {
            // orderNum must be read before the load below, which sends it with the RID user id.
            orderNum = getIntent().getExtras().getString("orderNum");
        }
        mData = new ArrayList<>();
        // The activity is passed twice, as context and as the view that receives callbacks, and
        // mData is the list the adapter is given later.
        shoppingPresenter = new OrdersDetailPresenter(this, this, mData);
        shoppingPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), orderNum);
    }

    private void initView() {
        TextView title_tv = (TextView) this.findViewById(R.id.tv_emailtitle);
        title_tv.setText("订单详情");
        LinearLayout ll_title_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_title_exit.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // When connected the spinner covers the load already started in initData; otherwise the
        // no-network view is shown.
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
        shoppingAdapter = new OrdersDetailAdapter(this, mData, Glide.with(this), mType);
        shopping_recyclerview.setAdapter(shoppingAdapter);
        /** 点击联系商家时弹出拨号确认对话框*/
        shoppingAdapter.SetOnOrdersDetailListener(new OrdersDetailAdapter.OnOrdersDetailListener() {
            @Override
            public void orderDetailCallManager(OrdersDetailBean.OrderListBean item) {
                // A fresh dialog view is inflated on each callback, so the listeners below are
                // bound to this call's item.
                View view = View.inflate(OrdersDetailActivity.this, R.layout.call_dialog, null);
                TextView tv_call_dialog_telphone = (TextView) view.findViewById(R.id.tv_call_dialog_telphone);
                TextView tv_call_dialog_cancel = (TextView) view.findViewById(R.id.tv_call_dialog_cancel);
                TextView tv_call_dialog_confirm = (TextView) view.findViewById(R.id.tv_call_dialog_confirm);
                ShowCerterDialog.showDialog(OrdersDetailActivity.this, view);
                // Shows the same phone number that the confirm button will dial.
                tv_call_dialog_telphone.setText(item.getSjPhone());
                tv_call_dialog_cancel.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNodoubleClick(View view) {
                        // Cancel only hides the dialog, so no call is made.
                        ShowCerterDialog.hideDialog(OrdersDetailActivity.this);
                    }
                });
                tv_call_dialog_confirm.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNodoubleClick(View view) {
                        ShowCerterDialog.hideDialog(OrdersDetailActivity.this);
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which requires the CALL_PHONE permission; the dialog above is the user's
                        // confirmation step.
                        intent.setAction("android.intent.action.CALL");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // The tel: URI is built from the merchant phone of the item that was
                        // tapped.
                        intent.setData(Uri.parse("tel:" + item.getSjPhone()));
                        startActivity(intent);
                    }
                });
            }
        });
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
        swipeToLoadLayout.setRefreshing(false);
        // Both states are cleared so that either spinner stops after a response.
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
     * Reconnecting only hides the empty-state views and sets the layout to refreshing; the
     * presenter is not called here.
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
        // Reloads the same order, since orderNum never changes after initData.
        shoppingPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), orderNum);
    }


    @Override
    public void hideAllView() {
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; other clicks routed here do nothing.
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; nothing returned from another activity changes this screen.
        Log.d(TAG, "开启activity返回的结果：" + requestCode + "::" + resultCode);
    }
}
