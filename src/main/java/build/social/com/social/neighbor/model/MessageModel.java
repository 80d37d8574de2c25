/*
 * Loads messages for an rId and userId pair from bbs.asmx/getNews, sends a message through
 * bbs.asmx/addNews, and asks bbs.asmx/updateNewState to change the message state. The first two
 * report through one BaseListener in the same way as MessageListModel. Loads append to data, which
 * is never cleared here, and a send yields either a one-element list or null. getUPdataData only
 * logs its outcome and never calls the listener, so callers get no signal about whether the state
 * update worked.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.MessageSendBean;
import build.social.com.social.neighbor.bean.MyMessageBean;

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
 * 贴吧点击留言进入详情页的Model层---消息留言页
 */

public class MessageModel {

    private final String TAG = MessageModel.class.getSimpleName();

    private HttpUtils httpUtils;
    private Gson gson;
    private Context context;
    BaseListener listener;
    private List<Object> data;
    private List<Object> dataComment;

    //贴吧点击留言进入详情页的Model层---消息留言页
    public MessageModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataComment = new ArrayList<>();
    }


    //点击贴吧信息进入的详情页消息中转页
    public void getTieBaDetailData(String rId, String userId, final String pageIndex, final String pageSize) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        // Unlike getUserNews, this request carries both rId and userId.
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/getNews", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取消息留言页的数据成功:"+responseInfo.result);
                if (responseInfo.result != null) {
                    // The body is parsed with Gson before the state check, so a body that is not
                    // valid JSON throws here instead of reaching the listener.
                    MyMessageBean jinBaBean = gson.fromJson(responseInfo.result.toString(), MyMessageBean.class);
                    if (responseInfo !=  null && jinBaBean.getState().equals("1")) {
                        if (jinBaBean.getResult() != null){
                            // Each success appends, and nothing clears the list here, so loading
                            // page 2 after page 1 gives the listener both pages in one list.
                            data.addAll(jinBaBean.getResult());
                        }
                    }
                    listener.onRequestSuccess(data);
                }else {
                    // A null body is reported as a success with null, not through onRequestError.
                    listener.onRequestSuccess(null);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取消息留言页的数据失败");
                listener.onRequestError(e);
            }
        });
    }


    //获取发送消息信息的接口
    public void sendMessageData(String rId, String rName, String rImg, String userId, String userName, String userImg, String con, String extra, String dfDh) {

        // Logs all sent fields, dfDh included.
        Log.d(TAG, "参数信息："+rId+"::"+rName+"::"+rImg+"::"+userId+"::"+userName+"::"+userImg+"::"+con+"::"+dfDh);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("rName", rName);
        params.addQueryStringParameter("rImg", rImg);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("userName", userName);
        params.addQueryStringParameter("userImg", userImg);
        params.addQueryStringParameter("con", con);
        // lx is fixed at "0"; dfDh is the one parameter this send adds over
        // MessageListModel.sendMessageData.
        params.addQueryStringParameter("lx", "0");
        params.addQueryStringParameter("dfDh",dfDh);
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addNews", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取发送消息的数据成功:" + responseInfo.result);
                // Only a body that contains the character "1" is parsed; for example,
                // {"state":"0"} skips parsing and yields a null success.
                if (responseInfo.result.toString().contains("1")) {
                    MessageSendBean messageSendBean = gson.fromJson(responseInfo.result.toString(), MessageSendBean.class);
                    // A body that contains "1" but has a state other than "1" is reported with a
                    // null list, like other failed sends.
                    if (responseInfo != null && messageSendBean.getState().equals("1")) {
                        dataComment.clear();
                        // dataComment is cleared first, so the listener receives exactly one
                        // MessageSendBean.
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
                // Transport failures go to onRequestError; every other path here uses
                // onRequestSuccess.
                listener.onRequestError(e);
            }
        });

    }

    //修改消息数量
    public void getUPdataData(String rId, final String userId) {

        // Fire-and-forget: both outcomes are only logged, and the listener is not called.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("userId", userId);

        // Sent on the same HttpUtils, so the 5000 ms timeout and the disabled cache apply here
        // too.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/updateNewState", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {

                Log.d(TAG, "获取修改消息數量的数据成功:" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取修改消息數量的数据失败");
            }
        });
    }

}
