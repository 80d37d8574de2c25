/*
 * Shows a swipe-to-refresh list filled by TieBaHomeListPresenter for the fixed argument "0", under
 * a header with a back control and a visible button that opens PostActivity. initPage sets up the
 * header and the list, initData builds the adapter over an empty list, and getData hands that same
 * list to the presenter and loads it. Pull-down reloads the list, and load-more asks for the next
 * batch. The presenter reports through the ShoppingView callbacks, which redraw the adapter or
 * stop the spinners. A post returned with result 101 reloads the list.
 */
package build.social.com.social.neighbor.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.neighbor.activity.PostActivity;
import build.social.com.social.neighbor.adapter.TieBaHomeListAdapter;
import build.social.com.social.neighbor.presenter.TieBaHomeListPresenter;
import build.social.com.social.shopping.view.ShoppingView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class TieBaHomeFragment extends TabHostBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, ShoppingView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private List<Object> mData;
    private int page = 1;
    private TieBaHomeListAdapter tieBaListAdapter;
    private TieBaHomeListPresenter tieBaListPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initPage() {

        ((TextView) mContentView.findViewById(R.id.tv_emailtitle)).setText("首页");
        LinearLayout ll_phone_exit = (LinearLayout) mContentView.findViewById(R.id.ll_phone_exit);
        final TextView tv_add_address = (TextView) mContentView.findViewById(R.id.tv_add_address);
        // The shared fragment_order layout is used, so the post button is made visible here before
        // its text and click listener are set.
        tv_add_address.setVisibility(View.VISIBLE);
        tv_add_address.setText("发帖");
        ll_phone_exit.setOnClickListener(this);
        swipeToLoadLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        tv_add_address.setOnClickListener(this);
        initData();
        getData();
    }

    private void initData() {
        mData = new ArrayList<>();
        tieBaListAdapter = new TieBaHomeListAdapter(getActivity(), mData, Glide.with(this));
        // The presenter created in getData is given this same list, so its rows are what this
        // adapter draws.
        mRecyclerView.setAdapter(tieBaListAdapter);
    }

    private void getData() {
        tieBaListPresenter = new TieBaHomeListPresenter(this, mData);
        // The same "0" is sent to PostActivity as bbsThreeClassId, so the list and new posts use
        // one value.
        tieBaListPresenter.getHomeData(getActivity(), "0");
    }

    @Override
    public void onRefresh() {
        // Repeats the initial request, so a refresh always starts over from the first batch.
        tieBaListPresenter.getHomeData(getActivity(), "0");
    }

    @Override
    public void onLoadMore() {
        // Load-more uses the same "0" and leaves the choice of the next batch to the presenter.
        tieBaListPresenter.getMoreShoppingData(getActivity(), "0");

    }

    @Override
    public void notifyDataSetChanged() {
        tieBaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
        // Both spinners are cleared together, so one call ends either a refresh or a load-more.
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
        // Offline, only a toast is shown; online, the placeholders are hidden and the layout is
        // set refreshing, which leads SwipeToLoadLayout to call onRefresh.
        if (!isConnect()) {
            showShortToast(R.string.not_network_connect);
        } else {
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_exit:
                // The back control finishes the whole host activity rather than just removing this
                // fragment.
                getActivity().finish();
                break;
            case R.id.tv_add_address:
                Intent intent = new Intent(getActivity(), PostActivity.class);
                intent.putExtra("bbsThreeClassId", "0");
                // Request code 100 is matched in onActivityResult, which reloads only when the
                // result is 101.
                startActivityForResult(intent, postRequest);
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private final int postRequest = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case postRequest:
                // Any result other than 101, including a cancelled post, leaves the list
                // unchanged.
                if (resultCode == 101) {
                    refreshPage();
                }
                break;
        }
    }

    @Override
    public void hideAllView() {

    }
}
