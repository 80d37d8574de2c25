/*
 * Shows a swipe-to-refresh list filled by MineAttentionBaPresenter for the stored RID value, and
 * opens TieBaListActivity for a tapped entry. initPage wires the views, initData builds the
 * adapter over an empty list, and getData then creates the presenter with that same list and
 * requests the first page. Pull-down repeats that request and load-more asks the presenter for the
 * next batch. The presenter answers through the NeighBorView callbacks, which only forward to the
 * adapter or stop the spinners. Coming back from the board screen with result 202 reloads the
 * list.
 */
package build.social.com.social.neighbor.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.TieBaListActivity;
import build.social.com.social.neighbor.adapter.JInBaListAdapter;
import build.social.com.social.neighbor.bean.MIneAttentionBaBean;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.presenter.MineAttentionBaPresenter;
import build.social.com.social.neighbor.view.NeighBorView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AttentionBaFragment extends TabHostBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, NeighBorView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private List<Object> mData;
    private MineAttentionBaPresenter mineAttentionBaPresenter;
    private JInBaListAdapter jInBaListAdapter;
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
        // initData must run before getData: the presenter is handed the list that initData
        // creates, and onRefresh and onLoadMore both assume the presenter already exists.
        initData();
        getData();
    }

    private void initData() {
        mData = new ArrayList<>();
        // The adapter and the presenter share mData, so whatever lands in this list is what the
        // adapter renders; replacing the list object would leave one of them holding a stale copy.
        jInBaListAdapter = new JInBaListAdapter(getActivity(), mData, Glide.with(this));
        mRecyclerView.setAdapter(jInBaListAdapter);
        jInBaListAdapter.setOnJinBaListListener(new JInBaListAdapter.OnJinBaListListener() {
            @Override
            public void isjinbalist(TieBaJinBaBean.ResultBean data, int position) {

            }

            @Override
            public void isjinbalist1(MIneAttentionBaBean.ResultBean data, int position) {
                // TieBaListActivity reads a TieBaJinBaBean.ResultBean from the "jinba" extra, so
                // the tapped item is copied field by field into that type: post count, follow
                // count and class id directly, title as class name, content as description and
                // image as picture.
                Intent intent = new Intent(getActivity(), TieBaListActivity.class);
                TieBaJinBaBean.ResultBean result = new TieBaJinBaBean.ResultBean();
                result.setTzNum(data.getTzNum());
                // Gz is fixed to "1" for every entry opened from this list rather than taken from
                // the item.
                result.setGz("1");
                result.setGzNum(data.getFollowNum());
                result.setBbsThreeClassId(data.getBbsThreeClassId());
                result.setBbsThreeClassName(data.getBbsConTitle());
                result.setDes(data.getBbsCon());
                result.setPic(data.getImg());
                intent.putExtra("jinba", result);
                // Request code 201 is matched in onActivityResult, where only a 202 result reloads
                // the list.
                startActivityForResult(intent, 201);
            }
        });
    }

    private void getData() {
        mineAttentionBaPresenter = new MineAttentionBaPresenter(this, mData);
        mineAttentionBaPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), 1);
    }

    @Override
    public void onRefresh() {
        // Pull-down repeats the initial request with the same arguments, so a refresh always
        // starts over from the first page.
        mineAttentionBaPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""), 1);
    }

    @Override
    public void onLoadMore() {
        // No page number is passed, so which batch comes next is decided inside the presenter; the
        // page field here takes no part.
        mineAttentionBaPresenter.getMoreShoppingData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""));

    }

    @Override
    public void notifyDataSetChanged() {
        jInBaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        jInBaListAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefreshLoading() {
        // Clears both spinners at once, so the same call can end either a refresh or a load-more
        // without knowing which one started it.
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
        // With no connection only a toast appears and the placeholder views stay as they are;
        // otherwise they are hidden and the layout is put into refreshing state, which makes
        // SwipeToLoadLayout call onRefresh and reload from the first page.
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
            case 201:
                // Only result 202 from the list-click request reloads; any other result, including
                // a cancelled return, leaves the list unchanged.
                if (resultCode == 202) {
                    refreshPage();
                }
                break;
        }
    }

    @Override
    public void hideAllView() {

    }
}
