/*
 * Shows a user's profile page as a pull-to-refresh list. TaDetailPresenter fills mData, which
 * TaDetailAdapter also holds, and then calls back through the NeighBorView methods here to redraw
 * rows or stop the loading indicators. The "userId" extra names the profile owner. It is compared
 * with the id stored under "RID" in SPHelper to pick the title, and both ids go with every load
 * request. Follow, unfollow and message taps come back from the adapter, and leaving the page sets
 * result code 202.
 */
package build.social.com.social.neighbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.adapter.TaDetailAdapter;
import build.social.com.social.neighbor.bean.TaDetailTopBean;
import build.social.com.social.neighbor.presenter.TaDetailPresenter;
import build.social.com.social.neighbor.view.NeighBorView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TaDetailActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * The same list object is handed to the presenter and the adapter, so rows the presenter adds
     * show after a notify call without any copying.
     */
    private ArrayList<Object> mData;
    private TaDetailAdapter taDetailAdapter;
    private TaDetailPresenter taDetailPresenter;
    private String userId;
    /**
     * Request code checked in onActivityResult; a result of 101 under this code reloads the page.
     */
    final private int postRequest = 100;// 发布帖子返回码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_list);
        // initData must run first because initView reads userId to choose the title. initView must
        // come before initViewManager, which needs the RecyclerView that initView looks up.
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // The profile owner's id. Every presenter call below passes it together with the value
            // stored under "RID".
            userId = getIntent().getExtras().getString("userId");
        }
        mData = new ArrayList<>();
        taDetailPresenter = new TaDetailPresenter(this, mData);
        taDetailPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);
    }

    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        // Matching ids mean the viewer is looking at their own page. TextUtils.equals also returns
        // true when both values are null.
        if (TextUtils.equals(userId, SPHelper.getBaseMsg(this, "RID", ""))) {
            tv_emailtitle.setText("我的主页");
        } else {
            tv_emailtitle.setText("Ta的主页");
        }

        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("发帖");

        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);

        //下拉刷新上啦加载
        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // With a connection the refresh indicator starts at once. Offline, the base class's
        // no-network view is shown instead, and tapping it retries through clickNotWork.
        if (isConnect()) {// 已联网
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
        // The adapter gets userId and a Glide request manager tied to this activity's lifecycle.
        taDetailAdapter = new TaDetailAdapter(this, mData, Glide.with(this), userId);
        shopping_recyclerview.setAdapter(taDetailAdapter);
        taDetailAdapter.setOnTieBaListAttentionListener(new TaDetailAdapter.OnTieBaListAttentionListener() {

            @Override
            public void isAttention(TaDetailTopBean taDetailTopBean, int position) {
                // A getGz value of "1" sends an unfollow request. Any other value, null included,
                // sends a follow request.
                if (TextUtils.equals("1", taDetailTopBean.getGz())) {
                    taDetailPresenter.deleteAttentionPresenter(TaDetailActivity.this, SPHelper.getBaseMsg(TaDetailActivity.this, "RID", ""), taDetailTopBean);
                } else {
                    taDetailPresenter.addAttentionPresenter(TaDetailActivity.this, SPHelper.getBaseMsg(TaDetailActivity.this, "RID", ""), taDetailTopBean);
                }
            }

            @Override
            public void sendMessage(TaDetailTopBean taDetailTopBean, int position) {
                // Opens the chat screen with the owner's name, id, avatar and phone number, plus
                // the viewer's own phone number read from SPHelper under "phone".
                Intent intent = new Intent(TaDetailActivity.this, MessageActivity.class);
                intent.putExtra("userName", taDetailTopBean.getName());
                intent.putExtra("userId", taDetailTopBean.getRId());
                intent.putExtra("userImage", taDetailTopBean.getHeadImg());
                intent.putExtra("mode", true);
                intent.putExtra("name", taDetailTopBean.getPhoneNumber());
                intent.putExtra("selfname", SPHelper.getBaseMsg(TaDetailActivity.this, "phone", ""));
                startActivity(intent);
            }
        });
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyDataSetChanged() {
        taDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        taDetailAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefreshLoading() {
        // Both indicators are cleared, so this one callback ends either a pull-to-refresh or a
        // load-more.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void clickNotWork(View v) {
        refreshPage();
    }

    @Override
    public void clickNotData(View v) {
        refreshPage();
    }

    /**
     * Shared retry path for the no-network and no-data views. Offline it only shows a toast;
     * online it hides both placeholders and puts the layout back into its refreshing state.
     */
    private void refreshPage() {
        if (!isConnect()) {// 未联网
            showShortToast(R.string.not_network_connect);
        } else {
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);// 隐藏无数据页面
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        System.out.println("数据刷新中");
        // Reloads with the same arguments as the first load in initData.
        taDetailPresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);
    }

    @Override
    public void onLoadMore() {
        // No page number is passed from here; the presenter is given only the two ids.
        taDetailPresenter.getMoreShoppingData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit://退出页面
                // The result is set before finish() so the caller receives code 202.
                initResult();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 for request 100 triggers a reload; every other combination is ignored.
        if (requestCode == postRequest && resultCode == 101) {
            refreshPage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key press, not only Back, and only records the result. The default
        // handling still runs afterwards.
        initResult();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回结果
     */
    private void initResult() {
        Intent intent = new Intent();
        setResult(202, intent);
    }
}
