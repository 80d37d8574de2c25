/*
 * Shows one forum post with its comments in a pull-to-refresh list and lets the user praise it,
 * comment on it or reply to a comment. The post id arrives as the bbsConId extra. A
 * TieBaDetailPresenter loads and pages data into mData, and the TieBaDetailAdapter renders that
 * same list; the presenter calls back into this activity to notify changes or stop the spinners.
 * Adapter callbacks record the reply target in commentType and positionItem, and the send button
 * hands both to the presenter. Screens started for a result answer through request code 100:
 * result 101 reloads the page and 102 redraws one comment row.
 */
package build.social.com.social.neighbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.adapter.TieBaDetailAdapter;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.presenter.TieBaDetailPresenter;
import build.social.com.social.neighbor.view.NeighBorView;
import build.social.com.social.utils.ToolsUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 帖子详情
 */

public class TieBaDetailActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {


    private final String TAG = TieBaDetailActivity.class.getSimpleName();
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView shopping_recyclerview;
    private TieBaDetailAdapter tieBaDetailAdapter;
    /**
     * Shared item list that the presenter fills and the adapter reads; it holds mixed item types,
     * such as OneReplayBean comments, as plain Objects.
     */
    private ArrayList<Object> mData;
    /**
     * The same request code is used for every screen started for a result here, both posting and
     * viewing all replies.
     */
    private final int postRequest = 100;
    @Bind(R.id.et_reply)
    EditText etReply;
    @Bind(R.id.tv_send)
    TextView tvSend;
    private String bbsConId;
    /**
     * Target of the next reply: "0" replies to the post author and "1" replies to a comment. It is
     * reset to "0" after each send.
     */
    private String commentType = "0";
    /**
     * Adapter position of the item the next reply goes to, passed to the presenter together with
     * commentType.
     */
    private int positionItem = 0;
    /**
     * Position of the comment whose full-reply screen was opened, so that a 102 result redraws
     * only that row.
     */
    private int positionItemComment = 0;
    private TieBaDetailPresenter tieBaDetailPresenter;
    /** Result code 101 back from a launched screen: reload the whole page. */
    private final int reloadResult = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_detail);
        // ButterKnife must bind etReply and tvSend before initView runs, because initView sets a
        // click listener on tvSend.
        ButterKnife.bind(this);
        // initData runs first because initViewManager builds the adapter over the mData list that
        // initData creates.
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (getIntent() != null) {
            // bbsConId identifies the post for every later presenter call and for the screens
            // started from here.
            bbsConId = getIntent().getExtras().getString("bbsConId");
        }
        mData = new ArrayList<>();
        tieBaDetailPresenter = new TieBaDetailPresenter(this, mData);
        // The first load is requested here, before initView and initViewManager have run.
        tieBaDetailPresenter.getHomeData(this, bbsConId);
    }


    /**
     * 初始化view
     */
    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        tv_emailtitle.setText("贴吧详情");

        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("发帖");

        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // With a connection the layout enters its refreshing state. Without one, the no-network
        // view is shown and no spinner starts.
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
        // Glide.with(this) ties image loading in the adapter to this activity's lifecycle.
        tieBaDetailAdapter = new TieBaDetailAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(tieBaDetailAdapter);
        tieBaDetailAdapter.SetOnTieBaDetailCommentsListener(new TieBaDetailAdapter.OnTieBaDetailCommentsListener() {
            //评论
            @Override
            public void commentManagerClassOne(TieBaDetailTopBean tieTop, int position) {
                // The keyboard opens and etReply takes focus so the user can type at once.
                // commentType "0" with this position makes the next send a comment on the post
                // itself.
                ToolsUtils.ShowInputKebord(etReply, TieBaDetailActivity.this);
                etReply.setFocusable(true);
                etReply.requestFocus();
                commentType = "0";
                positionItem = position;
                etReply.setHint("回复发帖人");
                Log.d(TAG, "点击评论按钮弹出软键盘");
            }

            //点赞
            @Override
            public void praiseManagerClassOne(TieBaDetailTopBean tie, int position) {

                // Praise keeps no local state; the presenter gets the post id, the bean and its
                // row position.
                tieBaDetailPresenter.praiseTiezi(TieBaDetailActivity.this, bbsConId, tie, position);

            }


            //评论回复
            @Override
            public void commentManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean data, int position) {
                ToolsUtils.ShowInputKebord(etReply, TieBaDetailActivity.this);
                etReply.setFocusable(true);
                etReply.requestFocus();
                // The hint names the comment author, and commentType "1" marks the next send as a
                // reply to the comment at this position.
                etReply.setHint("回复：" + data.getOneFtrName());
                commentType = "1";
                positionItem = position;

            }

            //赞回复
            @Override
            public void praiseManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean data, int position) {

                tieBaDetailPresenter.praiseTieziToComment(TieBaDetailActivity.this, data, position);

            }

            //查看全部回复
            @Override
            public void lookUpAllItemClassTwo(TieBaDetailBean.ResultBean.OneReplayBean data, int position) {
                positionItemComment = position;
                // The comment is read back from mData at the given position rather than from the
                // data argument, and its oneId selects the replies to show.
                TieBaDetailBean.ResultBean.OneReplayBean comment = (TieBaDetailBean.ResultBean.OneReplayBean) mData.get(position);
                Intent intent = new Intent(TieBaDetailActivity.this, TieBaAllCommentActivity.class);
                intent.putExtra("bbsConId", bbsConId);
                intent.putExtra("oneId", comment.getOneId());
                // The screen is started with postRequest so that a 102 result can redraw just this
                // row.
                startActivityForResult(intent, postRequest);

            }
        });

    }

    /**
     * 更新数据
     */
    public void notifyDataSetChanged() {

        tieBaDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        tieBaDetailAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefreshLoading() {
        swipeToLoadLayout.setRefreshing(false);
        // Both spinners are cleared, since the same callback ends either a refresh or a load-more.
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void hideAllView() {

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
     * Without a connection it only shows a toast. Otherwise it hides the no-network and no-data
     * views and reloads by putting the layout back into its refreshing state, rather than calling
     * the presenter directly.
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
        // A refresh reruns the same initial load used in initData, for the same post id.
        tieBaDetailPresenter.getHomeData(this, bbsConId);
    }

    @Override
    public void onLoadMore() {
        // Unlike getHomeData, load-more is called without the post id.
        tieBaDetailPresenter.getMoreShoppingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                // PostActivity is started here with no extras.
                Intent intent = new Intent(TieBaDetailActivity.this, PostActivity.class);
                startActivityForResult(intent, postRequest);
                break;
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.tv_send:
                //评论帖子
                String content = etReply.getText().toString();
                // An empty reply stops here with a toast, and commentType and positionItem stay
                // unchanged for the next try.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //隐藏键盘
                ToolsUtils.hideInputKebord(this);
                // The user id, nickname and icon come from SPHelper with empty-string defaults.
                // etReply is passed along with the stored reply target.
                tieBaDetailPresenter.commentTiezi(TieBaDetailActivity.this, SPHelper.getBaseMsg(this, "RID", ""), SPHelper.getBaseMsg(this, "userNickName", ""), SPHelper.getBaseMsg(this, "userIcon", ""), bbsConId, content, etReply, commentType, positionItem);
                // Resetting after the call makes a later send default to a comment on the post at
                // position 0.
                positionItem = 0;
                commentType = "0";
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //根据上面发送过去的请求码来区分
        if (requestCode == postRequest && resultCode == reloadResult) {
            refreshPage();

        } else if (requestCode == postRequest && resultCode == postRequest + 2) {
            //从查看全部回复，点击了回复回来的刷新第二条评论
            tieBaDetailAdapter.notifyItemChanged(positionItemComment);
            // The stored position is cleared once it has been used.
            positionItemComment = 0;
        }

    }

}
