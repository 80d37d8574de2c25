/*
 * Shows a pull-to-refresh list for one forum section, with follow toggles and a button to write a
 * new post. The section arrives as a serialized TieBaJinBaBean.ResultBean under the jinba extra.
 * Its name titles the page, and its id goes to PostActivity and to load-more. A TieBaListPresenter
 * fills the mData list that TieBaListAdapter shows and calls back here to notify changes or stop
 * the spinners. A 101 result from posting marks the next load with successType 1 and reloads.
 * Leaving through the exit button, or any key press, sets result 202 for the caller.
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
import build.social.com.social.neighbor.adapter.TieBaListAdapter;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.presenter.TieBaListPresenter;
import build.social.com.social.neighbor.view.NeighBorView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class TieBaListActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView shopping_recyclerview;
    private TieBaListAdapter tieBaListAdapter;
    private ArrayList<Object> mData;
    private final int postRequest = 100;
    /**
     * Section whose list is shown. It is read from the intent and is dereferenced for the title,
     * load-more and posting, so it must be present.
     */
    private TieBaJinBaBean.ResultBean jinbaBean;
    private TieBaListPresenter tieBaListPresenter;
    /**
     * Flag handed to getHomeData: 1 only for the first load after a successful post, otherwise 0.
     */
    private int successType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_list);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    @Override
    public void hideAllView() {

    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            // The extra must be a serialized ResultBean under jinba; the cast fails for any other
            // serialized type.
            jinbaBean = (TieBaJinBaBean.ResultBean) getIntent().getExtras().getSerializable("jinba");
        }
        mData = new ArrayList<>();
        tieBaListPresenter = new TieBaListPresenter(this, mData);
        // The first load uses successType 0 and runs before the adapter is created over the same
        // mData.
        tieBaListPresenter.getHomeData(this, jinbaBean, successType);
    }


    /**
     * 初始化view
     */
    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        // Concatenating with "" shows the text null when the section name is null, instead of
        // failing.
        tv_emailtitle.setText("" + jinbaBean.getBbsThreeClassName());

        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setVisibility(View.VISIBLE);
        tv_add_address.setText("发帖");
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // With a connection the spinner starts; otherwise only the no-network view is shown.
        if (isConnect()) {
            swipeToLoadLayout.setRefreshing(true);
        } else {
            setNoNetworkUIVisiable(View.VISIBLE);
        }
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    /**
     * init Viewmanager
     */
    private void initViewManager() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shopping_recyclerview.setLayoutManager(layoutManager);
        tieBaListAdapter = new TieBaListAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(tieBaListAdapter);
        tieBaListAdapter.setOnTieBaListAttentionListener(new TieBaListAdapter.OnTieBaListAttentionListener() {
            @Override
            public void isAttention(TieBaJinBaBean.ResultBean result, int position) {
                /**
                 * 关注不关注的接口请求！
                 * */
                if (TextUtils.equals("1", result.getGz())) {
                    tieBaListPresenter.deleteAttentionPresenter(TieBaListActivity.this, SPHelper.getBaseMsg(TieBaListActivity.this, "RID", ""), result);
                } else {
                    tieBaListPresenter.addAttentionPresenter(TieBaListActivity.this, SPHelper.getBaseMsg(TieBaListActivity.this, "RID", ""), result);
                }
            }
        });

    }

    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {

        tieBaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        tieBaListAdapter.notifyItemChanged(position);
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
        tieBaListPresenter.getHomeData(this, jinbaBean, successType);
        // successType is read before this reset, so only the refresh triggered by a 101 post
        // result carries 1.
        successType = 0;
    }

    @Override
    public void onLoadMore() {
        // Load-more passes only the section id along with the activity.
        tieBaListPresenter.getMoreShoppingData(this, jinbaBean.getBbsThreeClassId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                Intent intent = new Intent(TieBaListActivity.this,PostActivity.class);
                // PostActivity receives this section's id as bbsThreeClassId.
                intent.putExtra("bbsThreeClassId",jinbaBean.getBbsThreeClassId());
                startActivityForResult(intent, postRequest);
                break;
            case R.id.ll_phone_exit:
                // The 202 result is set before finish so the caller receives it.
                initResult();
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //根据上面发送过去的请求码来区分
        if (requestCode == postRequest && resultCode == postRequest+1) {
            successType = 1;
            refreshPage();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, sets result 202 before the default key handling, which
        // finishes the activity on back.
        initResult();
        return super.onKeyDown(keyCode, event);
    }

    private void initResult() {
        // The result intent carries no extras; only the code 202 tells the caller this screen
        // closed.
        Intent intent = new Intent();
        setResult(202, intent);
    }
}
