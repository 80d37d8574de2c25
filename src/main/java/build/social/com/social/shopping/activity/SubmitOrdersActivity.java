/*
 * Shows the order-confirmation screen for one business's cart. initData reads the business and
 * timing extras from the launching intent and loads that business's cart through UIHelper. It
 * passes the cart and a new mData list to SubmitOrdersPresenter, and initViewManager wraps that
 * same list in SubmitOrdersAdapter, so whatever the presenter puts into mData appears after
 * notifyDataSetChanged. Pull-to-refresh and both retry buttons request the data again through the
 * presenter. Tapping the address row opens AddressManagerActivity for a result, and the chosen
 * address replaces the first row. initData must run before initViewManager, because the adapter is
 * built around the mData list that initData creates.
 */
package build.social.com.social.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.shopping.adapter.SubmitOrdersAdapter;
import build.social.com.social.shopping.bean.AddressManagerBean;
import build.social.com.social.shopping.bean.OrdersAddressBean;
import build.social.com.social.shopping.bean.ShoppingOrderCartBean;
import build.social.com.social.shopping.presenter.SubmitOrdersPresenter;
import build.social.com.social.shopping.utils.UIHelper;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * activity_submit_orders
 */

public class SubmitOrdersActivity extends BaseRecyvlerViewActivity implements ShoppingView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private final static String TAG = SubmitOrdersActivity.class.getSimpleName();
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private TextView tv_submit_orders;
    private SubmitOrdersAdapter shoppingAdapter;
    private SubmitOrdersPresenter shoppingPresenter;
    /**
     * Row list shared by reference with the presenter and the adapter; onActivityResult treats
     * index 0 as the delivery-address row.
     */
    private ArrayList<Object> mData;
    /**
     * businessId is parsed as an int to look up the cart, while businessId1 is the value sent when
     * the order is submitted.
     */
    private String businessId, businessId1;
    private String businessName, businessImg;
    private List<ShoppingOrderCartBean> list;
    private TextView product_total_price;
    private String Psj,Qsj;
    private String mType;
    private String shopingName[] = {"美食", "超市", "果蔬", "电器", "居家", "户外"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes first because initData and initView look up views such as
        // product_total_price with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_orders);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        if (getIntent() != null) {
            businessId = getIntent().getExtras().getString("businessId");
            businessId1 = getIntent().getExtras().getString("businessId1");
            businessName = getIntent().getExtras().getString("businessName");
            businessImg = getIntent().getExtras().getString("BusinessImg");
            Psj = getIntent().getExtras().getString("Psj");
            Qsj = getIntent().getExtras().getString("Qsj");
            mType = getIntent().getExtras().getString("Type");
            list = UIHelper.getCartList(SubmitOrdersActivity.this, Integer.parseInt(businessId));
        }
        mData = new ArrayList<>();
        product_total_price = (TextView) findViewById(R.id.product_total_price);
        // The presenter gets the cart list and the total-price TextView as well as mData, so it
        // can fill the rows and set the total itself.
        shoppingPresenter = new SubmitOrdersPresenter(SubmitOrdersActivity.this, this, mData, list,
                Psj,Qsj,businessName, businessImg, product_total_price, mType);
        // The first load uses the stored "RID" value, with "" as the default when none is saved;
        // onRefresh repeats this same request.
        shoppingPresenter.getHomeData(SubmitOrdersActivity.this, SPHelper.getBaseMsg(SubmitOrdersActivity.this, "RID", ""));
    }
    /** 返回给定日期往前推若干天后的日期字符串
     *
     * @param TimeStr    yyyy-MM-dd
     * @param day 往前推的天数
     * @return yyyy-MM-dd
     */
    public static String getDateStr(String TimeStr, int day) {
        // Parses TimeStr as midnight of that day in the default time zone, subtracts day whole
        // 24-hour periods and formats the result back to yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(TimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The (long) cast keeps the product from overflowing int: 86,400,000 ms per day passes
        // Integer.MAX_VALUE after about 24 days. For day = 2 the code subtracts 172,800,000 ms,
        // and a negative day moves the date forward.
        Date afterDate = new Date(date.getTime() - (long) day * 24 * 60
                * 60 * 1000);
        String Str=new SimpleDateFormat("yyyy-MM-dd").format(afterDate);

        return Str.toString();
    }
    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        tv_emailtitle.setText("提交订单");
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_phone_exit.setOnClickListener(this);
        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        tv_submit_orders = (TextView) findViewById(R.id.tv_submit_orders);
        tv_submit_orders.setOnClickListener(this);
        // With a connection the refresh indicator is shown straight away; without one the
        // no-network overlay is shown instead.
        if (isConnect()) { // 是否有网络
            // 设置刷新进度是否显示
            swipeToLoadLayout.setRefreshing(true);
        } else {
            setNoNetworkUIVisiable(View.VISIBLE);
        }
        // 设置刷新监听
        swipeToLoadLayout.setOnRefreshListener(this);
        // 设置加载监听
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViewManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(SubmitOrdersActivity.this);
        shopping_recyclerview.setLayoutManager(layoutManager);
        shoppingAdapter = new SubmitOrdersAdapter(this, mData, Glide.with(this), mType);
        System.out.println("最后集合的长度2：" + mData.size());
        shopping_recyclerview.setAdapter(shoppingAdapter);
        // Request code 100 is the value that onActivityResult checks for before it takes the
        // returned address.
        shoppingAdapter.SetOnSubmitOrdersAdressManagerListener(new SubmitOrdersAdapter.OnSubmitOrdersAdressManagerListener() {
            @Override
            public void addressManager(OrdersAddressBean bean) {
                Intent intent = new Intent(SubmitOrdersActivity.this,AddressManagerActivity.class);
                startActivityForResult(intent,100);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        shoppingAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
        // Clears both the refresh and the load-more indicators, so either gesture is ended by the
        // same call.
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

    private void refreshPage() {
        // Without a connection the user only gets a toast and the overlays stay as they are; with
        // one, both overlays are hidden before the refresh indicator is turned on.
        if (!isConnect()) {
            showShortToast(R.string.not_network_connect);
        } else {
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void onRefresh() {
        shoppingPresenter.getHomeData(SubmitOrdersActivity.this, SPHelper.getBaseMsg(SubmitOrdersActivity.this, "RID", ""));
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_submit_orders:
                // Submission is handed entirely to the presenter, using businessId1 rather than
                // businessId.
                shoppingPresenter.submitOrders(SubmitOrdersActivity.this, businessId1);
                Log.d(TAG,"提交订单点击事件");
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"开启activity返回的结果："+requestCode+"::"+resultCode);
        // Only the pair of request code 100 and result code 123 is handled; any other result is
        // logged and ignored.
        if (requestCode == 100 && resultCode == 123) {
            Log.d(TAG,"开启activity返回的结果1：");
            if (data != null) {
                // The "key" extra must hold an AddressManagerBean.ResultBean; its fields are
                // copied into the OrdersAddressBean type that the adapter uses for the address
                // row.
                AddressManagerBean.ResultBean resultBean = (AddressManagerBean.ResultBean) data.getSerializableExtra("key");
                OrdersAddressBean bean = new OrdersAddressBean();
                Log.d(TAG,"当前回调排序的值2："+resultBean.getAddress());
                bean.setAddress(resultBean.getAddress());
                bean.setAddressId(resultBean.getAddressId());
                bean.setMph(resultBean.getMph());
                bean.setExtension(resultBean.getExtension());
                bean.setSex(resultBean.getSex());
                bean.setPhone(resultBean.getPhone());
                Log.d(TAG,"当前回调排序的值3："+bean.getAddress());
                // Removing and re-inserting at index 0 swaps the address row in place and keeps
                // every other row in order; mData must not be empty here, or remove(0) throws
                // IndexOutOfBoundsException.
                mData.remove(0);
                mData.add(0,bean);
                shoppingAdapter.notifyDataSetChanged();
            }

        }

    }
}
