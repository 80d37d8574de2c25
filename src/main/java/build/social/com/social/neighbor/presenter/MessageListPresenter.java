/*
 * Shows a message thread held in the caller's mData list and appends sent messages without
 * reloading. getHomeData replaces the list with one request, and getMoreShoppingData never
 * contacts the server. sendMessagePresenter sends a message through MessageListModel. On any
 * non-null response it adds a row built from the values captured by the callback: content, current
 * time, and rId, rName and rImg. It then updates only that last row, scrolls to it and clears the
 * input box.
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
import build.social.com.social.neighbor.model.MessageListModel;
import build.social.com.social.neighbor.view.MessageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListPresenter {
    private final String TAG = MessageListPresenter.class.getSimpleName();
    private MessageView shoppingView;
    private ArrayList<Object> dataList = new ArrayList<>();
    private int page = 2;
    private final List<Object> mData;
    private TieBaDetailTopBean tieBaDetailTopBean;

    public MessageListPresenter(MessageView shoppingView, List<Object> mData) {
        this.shoppingView = shoppingView;
        this.mData = mData;
    }

    public void getHomeData(Context context, String tieBaId) {
        MessageListModel model = new MessageListModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable erro) {
                Log.d(TAG, "获取消息留言presenter数据失败 erro=" + erro.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view appears only when the list has nothing to show; rows
                // already loaded stay visible after an error.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到消息留言页presenter数据的长度：" + (data == null ? 0 : data.size()));

                if (data != null) {
                    // Clearing before addAll makes a reload replace the thread instead of
                    // appending duplicates.
                    mData.clear();
                    mData.addAll(data);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        // One request with "1" and "20"; no later call asks for further pages.
        model.getTieBaDetailData(tieBaId, "1","20");
    }

    /**
     * 上拉加载时提示没有更多数据
     */
    public void getMoreShoppingData(String tieBaId) {
        // Load-more only shows the toast and stops the indicator; no request is made.
        shoppingView.showShortToast("没有更多数据了");
        shoppingView.stopRefreshLoading();
    }


    /**
     * rId, rName, rImg and con are final because the callback uses them to build the local row;
     * the sender values are used only for the request.
     */
    public void sendMessagePresenter(final Context context, final String rId, final String rName, final String rImg, String senderId, String senderName, String senderImg, final String con, final EditText etReply) {
        MessageListModel model = new MessageListModel(context, new BaseListener<List<Object>>() {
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
                // Any non-null response counts as sent, even an empty list; the row is built
                // locally rather than read from the response.
                if (data != null) {
                    MyMessageBean.ResultBean messageBean = new MyMessageBean.ResultBean();
                    messageBean.setCon(con);
                    // The timestamp uses the device's clock and default time zone, in the pattern
                    // year年month月day日 hour:minute:second.
                    messageBean.setCreateTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    messageBean.setRId(rId);
                    messageBean.setRName(rName);
                    messageBean.setRImg(rImg);
                    // Inserting at index size() appends, so the new row is always last.
                    mData.add(mData.size(), messageBean);
                    // With 5 rows, the new one lands at index 5, size becomes 6, and item 5 is
                    // refreshed and then scrolled to.
                    shoppingView.notifyItemChanged(mData.size() - 1);
                    shoppingView.stopRefreshLoading();
                    shoppingView.scrowPositionY(mData.size() - 1);
                    // The input is cleared only on success, so after a failed send the typed text
                    // stays for another try.
                    etReply.setText("");
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        model.sendMessageData(rId, rName, rImg, senderId, senderName, senderImg, con);
    }
}
