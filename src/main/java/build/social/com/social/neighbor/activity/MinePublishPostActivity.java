/*
 * Lists the signed-in user's own posts in a RecyclerView, with pull-to-refresh, load-more and
 * delete-on-confirm. Data comes through MinePublishPostPresenter, keyed by the "RID" value read
 * with SPHelper. The presenter fills the shared mData list, which is the same list given to the
 * adapter. It then reports back through the NeighBorView callbacks, which redraw rows and stop the
 * spinners. A delete tap in the adapter opens a confirmation dialog, and confirming hands the post
 * id and row position to the presenter. Returning from a publish with result code 101 triggers a
 * fresh reload.
 */
package build.social.com.social.neighbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.adapter.MinePublishPostAdapter;
import build.social.com.social.neighbor.bean.MinePublishPostBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.presenter.MinePublishPostPresenter;
import build.social.com.social.neighbor.view.NeighBorView;
import build.social.com.social.shopping.view.ShowCerterDialog;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MinePublishPostActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private final String TAG = MinePublishPostActivity.class.getSimpleName();
    private MinePublishPostPresenter minePublishPostPresenter;
    private TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean;

    /**
     * Request code checked in onActivityResult; only this code together with result 101 causes a
     * reload.
     */
    private final int postRequest = 100;
    /**
     * One list instance is shared by the presenter, which writes it, and the adapter, which reads
     * it, so rows reflect whatever the presenter puts here.
     */
    private ArrayList<Object> mData;
    private RecyclerView shopping_recyclerview;
    private MinePublishPostAdapter minePublishPostAdapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private String bbsConId;
    private String oneId;
    private String commentType="1";
    private int positionItem=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_list);
        // Order matters: initData creates mData, initView finds the RecyclerView, and
        // initViewManager needs both to build and attach the adapter.
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {


        mData = new ArrayList<Object>();
        minePublishPostPresenter = new MinePublishPostPresenter(this, mData);
        // The first page is requested at once, before the views exist; results reach the screen
        // through the NeighBorView callbacks.
        minePublishPostPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""));
    }

    private void initView() {
        TextView tv_email_title = (TextView) findViewById(R.id.tv_emailtitle);
        tv_email_title.setText("我的帖子");
        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("发帖");
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);

        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);


        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Only the visual state depends on connectivity here; the request from initData has
        // already been sent either way.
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
        minePublishPostAdapter = new MinePublishPostAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(minePublishPostAdapter);
        // The adapter reports the tapped post's bean and its list position; both go unchanged to
        // the confirmation dialog.
        minePublishPostAdapter.setOnDeletePublishPostListener(new MinePublishPostAdapter.OnDeletePublishPostListener() {
            @Override
            public void deleteNowItem(MinePublishPostBean.ResultBean resultBean, int position) {
                initDialog(resultBean,position);
            }
        });
    }
    /**
     * 删除帖子的弹框
     */
    private void initDialog(final MinePublishPostBean.ResultBean item, final int position) {
        View inflate = View.inflate(this, R.layout.delete_post_dialog, null);
        final TextView tv_delete_post_cancel = (TextView) inflate.findViewById(R.id.tv_delete_post_cancel);
        final TextView tv_delete_post_confirm = (TextView) inflate.findViewById(R.id.tv_delete_post_confirm);
        ShowCerterDialog.showDialog(this, inflate);
        tv_delete_post_cancel.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCerterDialog.hideDialog(MinePublishPostActivity.this);
            }
        });
        tv_delete_post_confirm.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the post's bbsConId, the user's RID and the
                // adapter position go to the presenter, which performs the deletion.
                ShowCerterDialog.hideDialog(MinePublishPostActivity.this);
                minePublishPostPresenter.deleteNowPost(MinePublishPostActivity.this,item.getBbsConId(),SPHelper.getBaseMsg(MinePublishPostActivity.this, "RID", "" ),position);

            }
        });

    }


    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyDataSetChanged() {
        // NeighBorView callback: redraws every row from mData.
        minePublishPostAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        minePublishPostAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefreshLoading() {
        // Both spinners are cleared because the same callback ends a refresh and a load-more
        // alike.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * 没有网络的界面点击改变状态
     *
     * @param view
     */
    @Override
    public void clickNotWork(View view) {
        refreshPage();
    }

    /**
     * 没有数据界面的点击改变状态
     *
     * @param view
     */
    @Override
    public void clickNotData(View view) {
        refreshPage();
    }


    /**
     * Shared retry path for the two empty-state taps and a returned post. Offline, it only shows a
     * toast and leaves the empty-state views as they are. Online, it hides them and starts the
     * refresh spinner through the layout instead of calling the presenter directly.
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
        // Reloads from the start with getHomeData, while onLoadMore asks for the next batch with
        // getMoreShoppingData.
        minePublishPostPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""));
    }



    @Override
    public void onLoadMore() {
        minePublishPostPresenter.getMoreShoppingData(this, SPHelper.getBaseMsg(this, "RID", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit://返回图标
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PostActivity sets result code 101 after a publish response, so coming back from a sent
        // post reloads the list.
        if (requestCode == postRequest && resultCode == 101) {
            refreshPage();
        }
    }
}
