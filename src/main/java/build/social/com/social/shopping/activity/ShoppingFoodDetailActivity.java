/*
 * Shows the details of one product, identified by the productId extra, in a pull-to-refresh
 * RecyclerView. ShoppingFoodDetailPresenter fills the shared mData list that
 * ShoppingFoodDetailAdapter renders. The presenter also receives the title view, which this screen
 * leaves untouched. Refresh gestures reload the data; load-more gestures are accepted but do
 * nothing.
 */
package build.social.com.social.shopping.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.shopping.adapter.ShoppingFoodDetailAdapter;
import build.social.com.social.shopping.presenter.ShoppingFoodDetailPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShoppingFoodDetailActivity extends BaseRecyvlerViewActivity implements ShoppingView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private ShoppingFoodDetailPresenter shoppingPresenter;
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ShoppingFoodDetailAdapter shoppingAdapter;
    private ArrayList<Object> mData;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_food_detail);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // getExtras() must be non-null when an intent exists; a missing productId key leaves
            // the field null.
            productId = getIntent().getExtras().getString("productId");
        }
        // The list must exist before initView builds the presenter, which needs it.
        mData = new ArrayList<>();
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_emailtitle);
        LinearLayout exitView = (LinearLayout) findViewById(R.id.ll_phone_exit);
        exitView.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        // Unlike on the list screens, the presenter is created in initView, because it needs the
        // bound title view; its first request starts before the adapter is attached.
        shoppingPresenter = new ShoppingFoodDetailPresenter(this, mData, productId, titleView);
        shoppingPresenter.getHomeData(this);

        // If offline at start, the no-network view replaces the spinner; the listeners are
        // attached either way.
        if (isConnect()) {
            swipeToLoadLayout.setRefreshing(true);
        } else {
            setNoNetworkUIVisiable(View.VISIBLE);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViewManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shopping_recyclerview.setLayoutManager(layoutManager);
        shoppingAdapter = new ShoppingFoodDetailAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(shoppingAdapter);
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter shares mData with the presenter, so a plain notify shows new content.
        shoppingAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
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
     * When offline it only shows a toast; when online it clears both empty-state views and shows
     * the refresh indicator.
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

    @Override
    public void onRefresh() {
        System.out.println("数据刷新中");
        shoppingPresenter.getHomeData(this);
    }

    /**
     * Load-more does nothing here; only pull-to-refresh requests data again.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
        }
    }
}
