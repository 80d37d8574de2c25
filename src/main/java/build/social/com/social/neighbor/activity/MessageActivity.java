/*
 * Shows a conversation with another user. MessagePresenter fills the shared mData list,
 * MessageAdapter renders it, and live messages arrive through the Agora signalling client held by
 * SocialApplication. onCreate must bind views, read the intent extras, build the views and only
 * then create the adapter and log in, because each step uses fields set by the step before. The
 * Agora callback is installed in onResume and swapped for an empty one in onPause. In single mode
 * the cached message list for the peer is read at start and stored back in onDestroy.
 */
package build.social.com.social.neighbor.activity;

import android.content.Context;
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
import build.social.com.social.app.Constant;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.base.BaseRecyvlerViewActivity;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.adapter.MessageAdapter;
import build.social.com.social.neighbor.bean.MessageBean;
import build.social.com.social.neighbor.bean.MessageListBean;
import build.social.com.social.neighbor.bean.MyMessageBean;
import build.social.com.social.neighbor.presenter.MessagePresenter;
import build.social.com.social.neighbor.utils.ToastUtils;
import build.social.com.social.neighbor.view.MessageView;
import build.social.com.social.utils.ToolsUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;

import io.agora.AgoraAPIOnlySignal;
import io.agora.NativeAgoraAPI;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageActivity extends BaseRecyvlerViewActivity implements MessageView, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
    private final String TAG = MessageActivity.class.getSimpleName();
    private SwipeToLoadLayout swipeToLoadLayout;
    private RecyclerView shopping_recyclerview;
    /**
     * One list instance shared by MessagePresenter and MessageAdapter: the presenter fills it, the
     * adapter reads it, and receiveMessage appends live messages at its end.
     */
    private ArrayList<Object> mData;
    private MessageAdapter messagelAdapter;
    private MessagePresenter messagePresenter;
    private TextView tv_emailtitle;
    /**
     * Request code for PostActivity; onActivityResult ignores results that come back under any
     * other code.
     */
    private final int postRequest = 100;
    private String commentType = "0";
    private int positionItem = 0;
    private int positionItemComment = 0;
    /**
     * Result code from PostActivity that triggers a full reload through refreshPage.
     */
    private final int reloadResult = 101;

    private AgoraAPIOnlySignal agoraAPI;
    private String userId;
    private String userName;
    private String userImage;
    /**
     * In single mode this is the peer's Agora account. Its online status is queried, and incoming
     * instant messages are matched against it. Otherwise it is the channel left in onDestroy. It
     * is also the key for the cached list in Constant.
     */
    private String channelName;
    /**
     * Cached messages for channelName, taken from Constant in single mode and handed back in
     * onDestroy; it stays null when single mode is off.
     */
    private List<MessageBean> messageBeanList;

    /**
     * Own Agora account name, used to log in and passed to the presenter when sending.
     */
    private String selfName;
    /**
     * Read from the "mode" extra and defaults to true when that extra is missing; it stays false
     * if there is no intent at all.
     */
    private boolean stateSingleMode;

    @Bind(R.id.et_reply)
    EditText etReply;
    @Bind(R.id.tv_send)
    TextView tvSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_detail);
        // Must run before initView, which calls setHint and setOnClickListener on the bound
        // etReply and tvSend.
        ButterKnife.bind(this);
        // Cleared while this screen exists and set back to true in onDestroy.
        SocialApplication.isNeedPush = false;
        initData();
        // initView runs after initData because it puts userName in the title, and before
        // initViewManager because it assigns shopping_recyclerview.
        initView();
        initViewManager();
        Door.pages.add(this);
    }

    private void initData() {
        if (getIntent() != null) {
            userName = getIntent().getExtras().getString("userName");
            userId = getIntent().getExtras().getString("userId");
            userImage = getIntent().getExtras().getString("userImage");
            channelName = getIntent().getExtras().getString("name");
            selfName = getIntent().getExtras().getString("selfname");
            stateSingleMode = getIntent().getExtras().getBoolean("mode",true);
        }

        if(stateSingleMode) {
            // Reuses messages saved under this channelName on an earlier visit; a new empty list
            // is used when none exist.
            MessageListBean existMesageListBean = Constant.getExistMesageListBean(channelName);
            if(existMesageListBean == null) {
                messageBeanList = new ArrayList<>();
            }else {
                messageBeanList = existMesageListBean.getMessageBeanList();
            }
        }

        mData = new ArrayList<>();
        // The presenter gets the same list instance the adapter receives in initViewManager, so
        // rows it adds show once the adapter is notified.
        messagePresenter = new MessagePresenter(this, mData);
        // Both requests use the stored RID (empty string if none is saved) and the peer's userId;
        // getHomeData is the same call onRefresh repeats.
        messagePresenter.getUpDataNumberData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);
        messagePresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);

    }

    @Override
    public void hideAllView() {
    }

    @Override
    public void notifyDataSetChanged() {
        messagelAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChanged(int position) {
        messagelAdapter.notifyItemChanged(position);
    }

    @Override
    public void scrowPositionY(int position) {
        shopping_recyclerview.scrollToPosition(position);
    }

    @Override
    public void stopRefreshLoading() {
        // Ends both the pull-to-refresh and load-more indicators at once, whichever one was
        // active.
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
        // Offline, only a toast is shown and the overlays stay as they are. Online, both the
        // no-network and no-data overlays are hidden and the refresh indicator starts.
        if (!isConnect()) {
            showShortToast(R.string.not_network_connect);
        } else {
            setNoNetworkUIVisiable(View.GONE);
            setNoDataUIVisiable(View.GONE);
            swipeToLoadLayout.setRefreshing(true);
        }

    }

    private void initView() {
        tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        tv_emailtitle.setText(userName);
        TextView tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setText("发帖");
        etReply.setHint("给Ta留言吧");

        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);

        ll_phone_exit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        shopping_recyclerview = (RecyclerView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // With no connection the no-network view is shown instead of starting a refresh; tapping
        // it later retries through refreshPage.
        if (isConnect()) {
            swipeToLoadLayout.setRefreshing(true);
        } else {
            setNoNetworkUIVisiable(View.VISIBLE);
        }

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void initViewManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        shopping_recyclerview.setLayoutManager(mLayoutManager);
        messagelAdapter = new MessageAdapter(this, mData, Glide.with(this), userId);
        shopping_recyclerview.setAdapter(messagelAdapter);

        // The client is the one instance held by SocialApplication, so the callback this screen
        // sets replaces the one set before it.
        agoraAPI = SocialApplication.the().getmAgoraAPI();
        // Logs in under selfName. In single mode the peer's status is then queried, and the answer
        // is handled in onQueryUserStatusResult.
        agoraAPI.login("YOUR_AGORA_APP_ID", selfName, "", 0, "");
        if(stateSingleMode) {
            agoraAPI.queryUserStatus(channelName);
        }
    }

    @Override
    public void onRefresh() {
        System.out.println("数据刷新中");
        // A pull-down repeats the request initData made, with the same RID and userId.
        messagePresenter.getHomeData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);

    }

    @Override
    public void onLoadMore() {
        messagePresenter.getMoreShoppingData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;

            case R.id.tv_add_address:
                // The outcome comes back in onActivityResult under postRequest.
                startActivityForResult(new Intent(this, PostActivity.class), postRequest);
                break;
            case R.id.tv_send:
                String message = etReply.getText().toString();
                // Blank input only shows a toast: the keyboard stays up and nothing is sent.
                if(TextUtils.isEmpty(message)) {
                    Toast.makeText(this,"留言不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                ToolsUtils.hideInputKebord(this);
                // Sender fields come from SPHelper (blank if unset) and receiver fields from the
                // intent extras. The input view, device token and Agora client go to the presenter
                // along with the text.
                messagePresenter.sendMessagePresenter(this, SPHelper.getBaseMsg(this, "RID", ""), SPHelper.getBaseMsg(this, "userNickName", ""), SPHelper.getBaseMsg(this, "userIcon", ""), userId, userName, userImage,message,etReply,SocialApplication.devToken,agoraAPI,channelName,selfName);
                break;

        }

    }


    private void addCallback() {
        // Returns with no callback installed when there is no client.
        if (agoraAPI == null) {
            return;
        }
        // Each callback that touches views posts its work with runOnUiThread, so view changes run
        // on the main thread whichever thread delivers the callback.
        agoraAPI.callbackSet(new NativeAgoraAPI.CallBack() {

            @Override
            public void onChannelUserJoined(String account, int uid) {
                super.onChannelUserJoined(account, uid);
            }

            @Override
            public void onChannelUserLeaved(String account, int uid) {
                super.onChannelUserLeaved(account, uid);
            }

            @Override
            public void onLogout(final int i) {
                Log.i(TAG, "onLogout  i = " + i);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Codes 103 and 102 each show their own notice first; any code, including
                        // others, closes this screen.
                        if(i == 103) {
                            ToastUtils.show(new WeakReference<Context>(MessageActivity.this), "帐户异地登录，本地被注销 .");
                        }else if(i == 102) {
                            ToastUtils.show(new WeakReference<Context>(MessageActivity.this), "网络异常，通讯连接已断开.");
                        }
                        finish();
                    }
                });
            }

            @Override
            public void onQueryUserStatusResult(final String name, final String status) {
                Log.i(TAG, "onQueryUserStatusResult  name = " + name + "  status = " + status);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only "1" and "0" change the title, each adding a suffix to userName. Any
                        // other status leaves the title as it is, and nothing changes outside
                        // single mode.
                        if(status.equals("1")) {
                            if(stateSingleMode) {
                                tv_emailtitle.setText(userName + "(在线)");
                            }
                        }else if (status.equals("0")) {
                            if(stateSingleMode) {
                                tv_emailtitle.setText(userName + "(不在线)");
                            }
                        }
                    }
                });

            }

            @Override
            public void onMessageInstantReceive(final String account, final int uid, final String msg) {
                Log.i(TAG, "onMessageInstantReceive  account = " + account + " uid = " + uid + " msg = " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A message from the open peer is appended to the list. One from any other
                        // account is stored in Constant under that account instead of being shown.
                        if(account.equals(channelName)) {
                            receiveMessage(1,msg);
                        }else {
                            Constant.addMessageBean(account,msg);
                        }
                    }
                });


            }

            @Override
            public void onMessageChannelReceive(final String channelID, final String account, final int uid, final String msg) {
                Log.i(TAG, "onMessageChannelReceive  account = " + account + " uid = " + uid + " msg = " + msg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(account.equals(selfName)) {
                        }
                    }
                });

            }

            @Override
            public void onError(String name, int ecode, String desc) {
                Log.i(TAG, "onError  name = " + name + " ecode = " + ecode + " desc = " + desc);
            }

            @Override
            public void onLog(String txt) {
                super.onLog(txt);
            }

            @Override
            public void onMessageSendError(String messageID, int ecode) {
                //发送消息失败回调
            }


            @Override
            public void onMessageSendSuccess(String messageID) {
                //发送消息成功回调
            }

        });
    }

    private void receiveMessage(int state,String msg) {
        //和自己频道的人进行消息交互
        MyMessageBean.ResultBean resultBean = new MyMessageBean.ResultBean();
        resultBean.setCon(msg);
        // Creation time is the current local time, formatted as year, month and day followed by
        // the time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        resultBean.setCreateTime(sdf.format(new Date(System.currentTimeMillis())));
        resultBean.setIsHideTime("1");
        // State 1 marks the row as from the peer, using the intent extras. Any other value marks
        // it as from this user, using SPHelper values.
        if(state == 1) { // 接收别人消息
            resultBean.setRId(userId);
            resultBean.setRName(userName);
            resultBean.setRImg(userImage);
        }else { // 发送
            resultBean.setRId(SPHelper.getBaseMsg(this, "RID", ""));
            resultBean.setRName(SPHelper.getBaseMsg(this, "userNickName", ""));
            resultBean.setRImg(SPHelper.getBaseMsg(this, "userIcon", ""));
        }

        // Appends at the end and announces that index. Example: with 5 rows the new one lands at
        // index 5, notifyItemInserted(5) runs and the list scrolls to row 5.
        mData.add(mData.size(),resultBean);
        messagelAdapter.notifyItemInserted(mData.size() - 1);
        shopping_recyclerview.scrollToPosition(mData.size() - 1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        addCallback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback set in onResume is replaced while paused, so the client holds no reference
        // to this screen. onResume sets it again.
        if (agoraAPI != null) {
            agoraAPI.callbackSet(new NativeAgoraAPI.CallBack() {
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SocialApplication.isNeedPush = true;
        // Repeats the request made in initData, with the same RID and userId, as the screen
        // closes.
        messagePresenter.getUpDataNumberData(this, SPHelper.getBaseMsg(this, "RID", ""), userId);
        if(stateSingleMode) {
            // Single mode saves the list back to Constant under channelName; channel mode instead
            // leaves the channel if a client exists.
            Constant.addMessageListBeanList(new MessageListBean(channelName,messageBeanList));
        }else if(agoraAPI != null){
            agoraAPI.channelLeave(channelName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PostActivity returning reloadResult (101) triggers a full reload. Result 102 redraws only
        // the row at positionItemComment, which is then reset to 0.
        if (requestCode == postRequest && resultCode == reloadResult) {
            refreshPage();
        } else if (requestCode == postRequest && resultCode == 102) {
            messagelAdapter.notifyItemChanged(positionItemComment);
            positionItemComment = 0;
        }

    }
}
