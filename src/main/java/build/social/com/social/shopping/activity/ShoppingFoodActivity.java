/*
 * Lists the items of one category chosen by the caller, using the same shared list, presenter,
 * adapter and ShoppingView arrangement as the main shop list. The BigClassId extra is passed to
 * ShoppingFoodPresenter to select the data, and BigClassName becomes the screen title.
 * Pull-to-refresh reloads the first data, load-more asks the presenter for more, and the retry
 * handlers reset the empty-state views.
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
import build.social.com.social.shopping.adapter.ShoppingFoodAdapter;
import build.social.com.social.shopping.presenter.ShoppingFoodPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShoppingFoodActivity extends BaseRecyvlerViewActivity implements View.OnClickListener, ShoppingView, OnRefreshListener, OnLoadMoreListener {

    private ShoppingFoodPresenter shoppingPresenter;
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ShoppingFoodAdapter shoppingAdapter;
    private ArrayList<Object> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        mData = new ArrayList<>();
        // mData must be created first, because the presenter fills it and the adapter later
        // renders the same instance; a missing BigClassId extra reaches the presenter as null.
        shoppingPresenter = new ShoppingFoodPresenter(this, mData, getIntent().getStringExtra("BigClassId"));
        shoppingPresenter.getHomeData(this);
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.tv_emailtitle);
        // A missing BigClassName leaves the title empty.
        titleView.setText(getIntent().getStringExtra("BigClassName"));
        LinearLayout exitView = (LinearLayout) findViewById(R.id.ll_phone_exit);
        exitView.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);

        // If offline at start, the no-network view is shown instead of the spinner; the listeners
        // are still attached.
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
        shoppingAdapter = new ShoppingFoodAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(shoppingAdapter);
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyDataSetChanged() {
        // This works because the adapter holds the same mData list that the presenter changes.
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
        shoppingPresenter.getHomeData(this);
    }

    @Override
    public void onLoadMore() {
        // Delegates paging to the presenter, passing this screen as the context.
        shoppingPresenter.getMoreShoppingData(this);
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
