/*
 * Shows the living-payment list screen: a presenter fills a shared list that a RecyclerView
 * adapter renders, and this activity serves as the presenter's view callback. onCreate builds the
 * list and presenter and requests the first page, then wires the title bar, the swipe layout and
 * the adapter over that same list. Later reloads go through refreshPage, which only puts the swipe
 * layout into its refreshing state; onRefresh then queries the presenter again with the stored
 * RID. A post screen can be opened for a result, and the exit paths set result code 202 for the
 * caller.
 */
package build.social.com.social.livingpayment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.adapter.LivingPaymentAdapter;
import build.social.com.social.livingpayment.presenter.LivingPaymentPresenter;
import build.social.com.social.neighbor.activity.PostActivity;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.view.NeighBorView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 生活缴费
 */

public class LivingPaymentActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener,
        OnLoadMoreListener,View.OnClickListener {
    private LivingPaymentAdapter livingPaymentAdapter;
    /**
     * Created here but filled by the presenter; the adapter reads this same instance, so the
     * presenter's changes show up once a notify callback runs.
     */
    private ArrayList<Object> mData;
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private LivingPaymentPresenter livingPaymentPresenter;
    /**
     * Request code for the post screen; onActivityResult reacts only when it comes back together
     * with result code 101.
     */
    private final int postRequest = 100;
    private int successType = 0;
    private TieBaJinBaBean.ResultBean jinbaBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_refresh_recycleview);
        initData();
        initView();
        initViewManager();
        // Registers this activity in the shared Door.pages list.
        Door.pages.add(this);
    }

    /**
     * Must run before initViewManager, because the adapter is built over the mData created here;
     * replacing the list later would leave the adapter and presenter on different lists. The first
     * query passes the RID value read through SPHelper and page "0".
     */
    private void initData() {
        mData = new ArrayList<Object>();
        livingPaymentPresenter = new LivingPaymentPresenter(this,mData);
        livingPaymentPresenter.getHomeData(LivingPaymentActivity.this, SPHelper.getBaseMsg(LivingPaymentActivity.this,"RID",""),"0");

    }
    /**
     * Returning to this screen from another activity triggers a reload through refreshPage.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshPage();
    }
    private void initView() {
        TextView tvEmailTitle = (TextView) this.findViewById(R.id.tv_emailtitle);
        tvEmailTitle.setText("生活缴费");
        TextView tvAddAddress = (TextView)this.findViewById(R.id.tv_add_address);
        tvAddAddress.setText("生活缴费");
        LinearLayout llExit = (LinearLayout) this.findViewById(R.id.ll_phone_exit);
        llExit.setOnClickListener(this);
        tvAddAddress.setOnClickListener(this);
        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // With a connection the layout is put into its refreshing state; without one the
        // no-network view is shown instead and no refresh is started.
        if (isConnect()) {
            //做网络请求获取数据开启刷新状态
            swipeToLoadLayout.setRefreshing(true);
        } else {
            //没有网络需要让用户去开启网络
            setNoNetworkUIVisiable(View.VISIBLE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViewManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        shopping_recyclerview.setLayoutManager(linearLayoutManager);
        livingPaymentAdapter = new LivingPaymentAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(livingPaymentAdapter);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * View callback that redraws the whole list from mData.
     */
    @Override
    public void notifyDataSetChanged() {
        livingPaymentAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        livingPaymentAdapter.notifyItemChanged(position);
    }

    /**
     * Clears both the refresh and the load-more indicators, whichever one was active.
     */
    @Override
    public void stopRefreshLoading() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    /**
     * Retry handler for the no-network view; it and the no-data handler below both reuse
     * refreshPage.
     */
    @Override
    public void clickNotWork(View v){
        refreshPage();
    }

    @Override
    public void clickNotData(View v) {
        refreshPage();
    }
    /**
     * Without a connection only a toast is shown and the page stays as it is; otherwise the
     * placeholder views are hidden and the swipe layout is set refreshing, so the data request
     * itself comes from onRefresh, not from here.
     */
    private void refreshPage() {
        if(!isConnect()){
                showShortToast(R.string.not_network_connect);
        }else{
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }
    }


    /**
     * Reloads page "0" for the stored RID and resets successType to 0.
     */
    @Override
    public void onRefresh() {
        System.out.println("数据刷新中");
        livingPaymentPresenter.getHomeData(LivingPaymentActivity.this, SPHelper.getBaseMsg(LivingPaymentActivity.this,"RID",""),"0");
        successType = 0;
    }

    @Override
    public void hideAllView() {

    }

    /**
     * The exit button sets result 202 before finishing; the title-bar text opens PostActivity for
     * a result, passing the bbsThreeClassId from jinbaBean.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                initResult();
                finish();
                break;
            case R.id.tv_add_address:
                Intent postIntent = new Intent(this, PostActivity.class);
                postIntent.putExtra("bbsThreeClassId", jinbaBean.getBbsThreeClassId());
                startActivityForResult(postIntent, postRequest);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 101 result for the post request counts as success: successType becomes 1 and the
        // list is refreshed.
        if (requestCode == postRequest && resultCode == 101) {
            successType = 1;
            refreshPage();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        initResult();
        return super.onKeyDown(keyCode, event);
    }
    /**
     * An empty Intent with result 202 is what the caller receives whether the screen closes
     * through the exit button or a key.
     */
    private void initResult() {
        Intent intent = new Intent();
        setResult(202, intent);
    }
}
