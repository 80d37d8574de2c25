/*
 * Shows a swipe-to-refresh list filled by MineAttentionPersonPresenter for the stored RID value.
 * Each row can toggle its attention state, and tapping a row opens TaDetailActivity for that user.
 * initPage wires the views, initData builds the adapter over an empty list, and getData creates
 * the presenter with that same list and requests the first page. Pull-down repeats that first
 * request, and load-more asks the presenter for the next batch. The presenter answers through the
 * NeighBorView callbacks, which redraw the whole adapter, redraw one position, or stop the
 * spinners.
 */
package build.social.com.social.neighbor.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.adapter.MineAttentionPersonAdapter;
import build.social.com.social.neighbor.bean.MineAttentionPersonBean;
import build.social.com.social.neighbor.presenter.MineAttentionPersonPresenter;
import build.social.com.social.neighbor.view.NeighBorView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AttentionPersonFragment extends TabHostBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, NeighBorView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private List<Object> mData;
    private MineAttentionPersonPresenter mineAttentionPersonPresenter;
    private MineAttentionPersonAdapter mineAttentionPersonAdapter;
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_person;
    }

    @Override
    protected void initPage() {
        swipeToLoadLayout = (SwipeToLoadLayout) mContentView.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.swipe_target);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        initData();
        getData();
    }

    private void initData() {
        mData = new ArrayList<>();
        // mData is shared with the presenter created in getData, so rows it puts in this list are
        // the rows this adapter shows.
        mineAttentionPersonAdapter = new MineAttentionPersonAdapter(getActivity(), mData, Glide.with(this));
        mRecyclerView.setAdapter(mineAttentionPersonAdapter);
        mineAttentionPersonAdapter.setOnTieBaListAttentionListener(new MineAttentionPersonAdapter.OnTieBaListAttentionListener() {
            @Override
            public void isAttention(MineAttentionPersonBean.ResultBean data, int position) {
                // TextUtils.isEmpty treats both null and "" as empty, so a row whose isAttention
                // is null or "" goes to deleteAttentionPresenter, and any other value, e.g. "1",
                // goes to addAttentionPresenter; the row's position is passed along so that single
                // item can be redrawn.
                if (TextUtils.isEmpty(data.getIsAttention())) {
                    mineAttentionPersonPresenter.deleteAttentionPresenter(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), data, position);
                } else {
                    mineAttentionPersonPresenter.addAttentionPresenter(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), data, position);
                }
            }

            @Override
            public void enterAttentionDetail(MineAttentionPersonBean.ResultBean data, int position) {
                Intent intent = new Intent(getActivity(), TaDetailActivity.class);
                // TaDetailActivity receives the row's bgzId under the "userId" key; it is started
                // without a request code, so returning from it never reloads this list.
                intent.putExtra("userId", data.getBgzId());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        mineAttentionPersonPresenter = new MineAttentionPersonPresenter(this, mData);
        // Must run after initData because the presenter is given mData, which initData creates;
        // onRefresh, onLoadMore and both row toggles all depend on this presenter.
        mineAttentionPersonPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), 1);
    }

    @Override
    public void onRefresh() {
        // Repeats the initial request with the same arguments, so a refresh always starts again
        // from the first page.
        mineAttentionPersonPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), 1);
    }

    @Override
    public void onLoadMore() {
        // No page number is passed; the presenter decides which batch comes next.
        mineAttentionPersonPresenter.getMoreShoppingData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""));
    }

    @Override
    public void notifyDataSetChanged() {
        mineAttentionPersonAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        // Rebinds a single position, e.g. position 3 redraws only row 3 and leaves the rest of the
        // list untouched.
        mineAttentionPersonAdapter.notifyItemChanged(position);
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
        // Offline, only a toast is shown; online, the placeholder views are hidden and the layout
        // is put into refreshing state, which leads SwipeToLoadLayout to call onRefresh.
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
        view.getId();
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
            // Only request 100 paired with result 101 reloads the list; any other pair is ignored.
            case postRequest:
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
