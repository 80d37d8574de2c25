/*
 * Loads a message thread into the caller's mData list, sends new messages, and updates a message
 * count. getHomeData replaces the list with the caller's page and scrolls to the bottom.
 * sendMessagePresenter posts the message through MessageModel. On a successful response it pushes
 * the text over Agora signalling, then appends a locally built row and refreshes the whole list.
 * getUpDataNumberData sends a count update and shows nothing to the user either way. Each call
 * creates its own MessageModel with a callback bound to this presenter's view and list.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.MyMessageBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.model.MessageModel;
import build.social.com.social.neighbor.view.MessageView;

import io.agora.AgoraAPIOnlySignal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessagePresenter {
    private final String TAG = MessagePresenter.class.getSimpleName();
    private MessageView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    private int page = 2;
    private final List<Object> mData;
    private TieBaDetailTopBean tieBaDetailTopBean;

    public MessagePresenter(MessageView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context, String tieBaId, String page) {
        MessageModel model = new MessageModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取消息留言presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到消息留言页presenter数据的长度：" + (data == null ? 0 : data.size()));

                if (data != null) {
                    for (Object object : data) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + object);
                    }
                }
                if (data != null) {
                    // Replacing rather than appending keeps a reload from duplicating messages.
                    mData.clear();
                    mData.addAll(data);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                    // Scrolls to the newest message; with an empty response this passes -1.
                    shoppingView.scrowPositionY(mData.size() - 1);
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        // The page string comes from the caller, and the last two arguments are always "0".
        model.getTieBaDetailData(tieBaId, page, "0", "0");
    }

    /**
     * 上拉加载时提示没有更多数据
     */
    public void getMoreShoppingData() {
        // Load-more only shows the toast and stops the indicator; no request is made.
        shoppingView.showShortToast("没有更多数据了");
        shoppingView.stopRefreshLoading();
    }


    /**
     * agoraAPI, channelName and con are final so the success callback can forward the text over
     * Agora; messageId and title are used only for the HTTP request.
     */
    public void sendMessagePresenter(final Context context, final String rId, final String rName, final String rImg, String senderId, String senderName, String senderImg, final String con, final EditText etReply, String messageId, final AgoraAPIOnlySignal agoraAPI, final String channelName, final String title) {
        MessageModel model = new MessageModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取消息留言presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                // This runs before the null check, so the Agora message goes out on every success
                // callback, including one whose data is null and which then shows the error toast.
                agoraAPI.messageInstantSend(channelName,0,con,"");
                Log.d(TAG, "获取到消息留言页presenter数据的长度：" + (data == null ? 0 : data.size()));

                if (data != null) {
                    for (Object object : data) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + object);
                    }
                }
                if (data != null) {
                    MyMessageBean.ResultBean messageBean = new MyMessageBean.ResultBean();
                    messageBean.setCon(con);
                    // The time comes from the device's clock in its default time zone, not from
                    // the response.
                    messageBean.setCreateTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    messageBean.setRId(rId);
                    messageBean.setRName(rName);
                    messageBean.setRImg(rImg);
                    // Locally appended rows get isHideTime "1"; rows loaded in getHomeData keep
                    // whatever the parsed response set.
                    messageBean.setIsHideTime("1");
                    mData.add(mData.size(), messageBean);
                    // Unlike MessageListPresenter, the whole list is refreshed, not just the new
                    // last row.
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                    shoppingView.scrowPositionY(mData.size() - 1);
                    // The input is cleared only after success, so a failed send keeps the typed
                    // text.
                    etReply.setText("");
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        model.sendMessageData(rId, rName, rImg, senderId, senderName, senderImg, con, messageId,title);
    }

    /**
     * Sends messageId and number as a one-way update; success is ignored and a failure is only
     * logged.
     */
    public void getUpDataNumberData(Context context, String messageId,String number) {
        MessageModel model = new MessageModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取修改消息數量r数据失败 erro=" + erro.getMessage());

            }

            @Override
            public void onRequestSuccess(List<Object> data) {
            }

        });
        model.getUPdataData(messageId,number);
    }
}
