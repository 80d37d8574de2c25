/*
 * Shows a swipe-to-refresh list filled by MessageListPresenter for the stored RID value, under a
 * header with a back control and a button that opens PostActivity. initPage sets the header text
 * and click targets, initData creates the adapter over an empty list, and getData gives the
 * presenter that same list and loads it. Pull-down repeats the first request and load-more asks
 * the presenter for more. The presenter replies through the MessageView callbacks, of which only
 * notifyDataSetChanged and stopRefreshLoading act here. A post finished with result 101 reloads
 * the list.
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
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.PostActivity;
import build.social.com.social.neighbor.adapter.MessagelistAdapter;
import build.social.com.social.neighbor.presenter.MessageListPresenter;
import build.social.com.social.neighbor.view.MessageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends TabHostBaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, MessageView {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private List<Object> mData;
    private int page = 1;
    private MessagelistAdapter messagelistAdapter;
    private MessageListPresenter messageListPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initPage() {

        ((TextView) mContentView.findViewById(R.id.tv_emailtitle)).setText("消息");
        // The shared fragment_order layout has its header texts overwritten here, and both
        // ll_phone_exit and tv_add_address route their clicks to onClick.
        LinearLayout ll_phone_exit = (LinearLayout) mContentView.findViewById(R.id.ll_phone_exit);
        final TextView tv_add_address = (TextView) mContentView.findViewById(R.id.tv_add_address);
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
        messagelistAdapter = new MessagelistAdapter(getActivity(), mData, Glide.with(this));
        // The adapter and the presenter created in getData share this list, so initData has to run
        // first.
        mRecyclerView.setAdapter(messagelistAdapter);
    }

    private void getData() {
        messageListPresenter = new MessageListPresenter(this, mData);
        // Only the activity and the RID are passed, with no page argument; onRefresh repeats
        // exactly this call.
        messageListPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""));
    }

    @Override
    public void onRefresh() {
        messageListPresenter.getHomeData(getActivity(), SPHelper.getBaseMsg(getActivity(), "RID", ""));
    }

    @Override
    public void onLoadMore() {
        // Load-more passes only the RID, without the activity, and leaves the choice of the next
        // batch to the presenter.
        messageListPresenter.getMoreShoppingData(SPHelper.getBaseMsg(getActivity(), "RID", ""));
    }

    @Override
    public void notifyDataSetChanged() {
        messagelistAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshLoading() {
        // Both spinners are cleared together, so the same call ends a refresh or a load-more.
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
                // PostActivity gets bbsThreeClassId "0" and request code 100; onActivityResult
                // waits for result 101 on that code before reloading.
                intent.putExtra("bbsThreeClassId", "0");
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
                // Only result 101 reloads; a cancelled or other result leaves the list as it was.
                if (resultCode == 101) {
                    refreshPage();
                }
                break;
        }
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyItemChanged(int position) {

    }

    @Override
    public void scrowPositionY(int position) {

    }
}
