/*
 * Shows every reply under one comment of a post, as a pull-to-refresh list with a reply box. The
 * "bbsConId" and "oneId" extras identify the post and the comment. TieBaAllCommentPresenter fills
 * mData, which the adapter also holds, and calls back through the NeighBorView methods to redraw.
 * Tapping reply on a row records a comment type and the row position. Type "1" is for the top
 * comment and "2" is for a row from the reply list. The send button passes these, the typed text
 * and the stored user fields to the presenter, then resets them.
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
import build.social.com.social.neighbor.adapter.TieBaAllCommentlAdapter;
import build.social.com.social.neighbor.bean.TieBaAllCommentBean;
import build.social.com.social.neighbor.bean.TieBaAllCommentTopBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.presenter.TieBaAllCommentPresenter;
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
 * description：全部评论页面
 */

public class TieBaAllCommentActivity extends BaseRecyvlerViewActivity implements NeighBorView, OnRefreshListener, OnLoadMoreListener,
        View.OnClickListener {

    private final String TAG = TieBaAllCommentActivity.class.getSimpleName();
    private RecyclerView shopping_recyclerview;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ArrayList<Object> mData;
    private TieBaAllCommentlAdapter tieBaAllCommentlAdapter;
    private TieBaAllCommentPresenter tieBaAllCommentPresenter;
    private String bbsConId;// 帖子ID
    final private int postRequest = 100;// 发布帖子返回码
    private TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean;
    /**
     * Either "1" or "2", set by whichever reply button was tapped last. It is read and then reset
     * when the send button is pressed.
     */
    private String commentType;
    /**
     * Adapter position of the row being replied to. It is 0 when no reply button has been tapped
     * since the last send.
     */
    private int positionItem;
    private String oneId;
    @Bind(R.id.et_reply)
    EditText etReply;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * Starts in the default state, a type "1" reply at position 0, which a send uses when no reply
     * button was tapped first.
     */
    public TieBaAllCommentActivity() {
        commentType = "1";
        positionItem = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_detail);
        // Must come after setContentView and before initView, because initView sets a listener on
        // the bound tvSend field.
        ButterKnife.bind(this);
        initData();
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        if (getIntent() != null) {
            // Both ids go to every getHomeData call, but commentTiezi in onClick receives only
            // bbsConId.
            bbsConId = getIntent().getExtras().getString("bbsConId");
            oneId = getIntent().getExtras().getString("oneId");
        }
        mData = new ArrayList<>();
        tieBaAllCommentPresenter = new TieBaAllCommentPresenter(this, mData);
        tieBaAllCommentPresenter.getHomeData(this, bbsConId, oneId);
    }

    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        tv_emailtitle.setText("全部评论");
        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("发帖");
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        //下拉刷新上啦加载
        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // Online, the refresh indicator starts at once. Offline, the no-network view is shown, and
        // tapping it retries through clickNotWork.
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
        tieBaAllCommentlAdapter = new TieBaAllCommentlAdapter(this, mData, Glide.with(this));
        shopping_recyclerview.setAdapter(tieBaAllCommentlAdapter);
        // A reply tap only opens the keyboard, focuses the input, shows the target's name as the
        // hint and stores the type and position. Nothing is sent until tv_send is pressed.
        tieBaAllCommentlAdapter.SetOnAllCommentsListener(new TieBaAllCommentlAdapter.OnTieBaDetailCommentsListener() {

            @Override
            public void allCommentManager(TieBaAllCommentTopBean oneReplayBean, int position) {// 回复评论按钮
                //弹出软键盘
                ToolsUtils.ShowInputKebord(etReply, TieBaAllCommentActivity.this);
                etReply.setFocusable(true);
                etReply.requestFocus();
                etReply.setHint("回复：" + oneReplayBean.getOneFtrName());
                commentType = "1";
                positionItem = position;
                Log.d(TAG, "点击评论按钮弹出软键盘");
            }

            @Override
            public void allPraiseManager(TieBaAllCommentTopBean oneReplayBean, int position) {// 点赞按钮
                // A like goes to the presenter at once with the tapped bean and its position. It
                // does not touch the stored reply state.
                tieBaAllCommentPresenter.praiseTieziToComment(TieBaAllCommentActivity.this, oneReplayBean, position);
            }

            @Override
            public void allCommentManagerClassTwo(TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean tieziBbsFltUserListBean, int position) {
                //弹出软键盘
                ToolsUtils.ShowInputKebord(etReply, TieBaAllCommentActivity.this);
                etReply.setFocusable(true);
                etReply.requestFocus();
                etReply.setHint("回复：" + tieziBbsFltUserListBean.getTwoFtrName());
                // For example, tapping reply on the reply-list row at position 3 leaves
                // commentType "2" and positionItem 3 until the next send resets them.
                commentType = "2";
                positionItem = position;
            }
        });
    }

    @Override
    public void hideAllView() {

    }

    @Override
    public void notifyDataSetChanged() {
        tieBaAllCommentlAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        tieBaAllCommentlAdapter.notifyItemChanged(position);
    }

    @Override
    public void stopRefreshLoading() {
        // Clears both indicators, so one callback ends either a refresh or a load-more.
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
     * Retry path for the placeholder views. Offline it only shows a toast; online it hides both
     * placeholders and shows the refreshing state.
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
        // Reloads with the same post and comment ids as the first load.
        tieBaAllCommentPresenter.getHomeData(this, bbsConId, oneId);
    }

    @Override
    public void onLoadMore() {
        // Unlike getHomeData, no ids are passed here.
        tieBaAllCommentPresenter.getMoreShoppingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit://退出页面
                finish();
                break;
            case R.id.tv_send://发送按钮
                String commentTxt = etReply.getText().toString();
                // Empty text only shows a toast and returns early, so commentType and positionItem
                // stay set for the next attempt.
                if (TextUtils.isEmpty(commentTxt)) {
                    Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                //隐藏软键盘
                ToolsUtils.hideInputKebord(this);

                //执行评论操作
                tieBaAllCommentPresenter.commentTiezi(this, SPHelper.getBaseMsg(this, "RID", ""),
                        SPHelper.getBaseMsg(this, "userNickName", ""),
                        SPHelper.getBaseMsg(this, "userIcon", ""),
                        bbsConId, commentTxt, etReply, commentType, positionItem);
                // 在提交之后，将类型还原成初始值 一级评论
                positionItem = 0;
                commentType = "1";
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 for request 100 reloads the page.
        if (requestCode == postRequest && resultCode == 101) {
            refreshPage();
        }
    }
}
