/*
 * Loads a user's messages page by page from bbs.asmx/getUserNews and sends new messages through
 * bbs.asmx/addNews, reporting both through one BaseListener. Loaded messages accumulate in data,
 * which is never cleared here, while dataComment holds at most the last send result. Both calls
 * end in listener.onRequestSuccess, so the same listener method receives both results. They differ
 * only in what the list holds: a MessageSendBean for a send and message entries for a load, with
 * null for an empty or rejected response.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.MessageSendBean;
import build.social.com.social.neighbor.bean.MyMessageListBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴吧点击留言进入详情页的Model层---消息列表页
 */

public class MessageListModel {

    private final String TAG = MessageListModel.class.getSimpleName();

    private HttpUtils httpUtils;
    private Gson gson;
    private Context context;
    BaseListener listener;
    private List<Object> data;
    /**
     * Reused holder for the send result; it is cleared before each add, so it never holds more
     * than one bean.
     */
    private List<Object> dataComment;

    //贴吧点击留言进入详情页的Model层---消息列表页
    public MessageListModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataComment = new ArrayList<>();
    }


    //点击贴吧信息进入的详情页消息中转页
    public void getTieBaDetailData(String rId, final String pageIndex, final String pageSize) {
        RequestParams params = new RequestParams();
        // The rId string is the only identity sent; no separate user id goes with this request.
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/getUserNews", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取消息列表页的数据成功:"+responseInfo.result);
                if (responseInfo.result != null) {
                    MyMessageListBean messageListBean = gson.fromJson(responseInfo.result.toString(), MyMessageListBean.class);
                    // A state other than "1" appends nothing, but the accumulated list is still
                    // delivered as a success.
                    if (responseInfo !=  null && messageListBean.getState().equals("1")) {
                        if (messageListBean.getResult() != null){
                            data.addAll(messageListBean.getResult());
                        }
                    }
                    listener.onRequestSuccess(data);
                }else {
                    // A null body is reported as a success with null rather than as an error.
                    listener.onRequestSuccess(null);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取消息留言列表页的数据失败");
                listener.onRequestError(e);
            }
        });
    }


    //获取发送消息信息的接口
    public void sendMessageData(String rId, String rName, String rImg, String userId, String userName, String userImg, String con) {

        // Logs every field, including the message text con.
        Log.d(TAG, "参数信息："+rId+"::"+rName+"::"+rImg+"::"+userId+"::"+userName+"::"+userImg+"::"+con);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("rName", rName);
        params.addQueryStringParameter("rImg", rImg);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("userName", userName);
        params.addQueryStringParameter("userImg", userImg);
        params.addQueryStringParameter("con", con);
        // lx is always "0" for messages sent from this method.
        params.addQueryStringParameter("lx", "0");
        // Every field, the message text included, travels as a query-string parameter of a GET
        // request.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addNews", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取发送消息的数据成功:" + responseInfo.result);
                // A plain substring test on the raw body: {"state":"0"} has no "1" and goes
                // straight to a null success, while any body with a "1" anywhere is parsed and its
                // state checked.
                if (responseInfo.result.toString().contains("1")) {
                    MessageSendBean messageSendBean = gson.fromJson(responseInfo.result.toString(), MessageSendBean.class);
                    // If the body contains "1" but state is not "1", the listener gets a null
                    // success.
                    if (responseInfo != null && messageSendBean.getState().equals("1")) {
                        dataComment.clear();
                        // The caller gets a one-element list holding the parsed MessageSendBean.
                        dataComment.add(messageSendBean);
                        listener.onRequestSuccess(dataComment);
                    } else {
                        listener.onRequestSuccess(null);
                    }
                }else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取发送消息的数据失败："+e.getMessage()+"::"+s);
                // Both the exception message and the server text s are logged before the exception
                // is passed on.
                listener.onRequestError(e);
            }
        });

    }
}
