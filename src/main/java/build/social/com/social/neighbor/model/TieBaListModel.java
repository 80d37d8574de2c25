/*
 * Sends three GET requests to the bbs web service and reports each result through the one
 * BaseListener given to the constructor: a paged post list for a class id, adding a follow, and
 * removing a follow. Each request builds query parameters and goes through one shared HttpUtils.
 * On success the JSON body is parsed with Gson, and a state of "1" fills one of two list fields
 * before that list is passed to the listener. A null body gives onRequestSuccess(null), and a
 * transport failure gives onRequestError.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.TieBaListBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TieBaListModel {
    private final String TAG = TieBaListModel.class.getSimpleName();
    private Context mContext;
    private HttpUtils httpUtils;
    BaseListener listener;
    private Gson gson;
    /**
     * Post list handed to the listener; it is never cleared, so a second call delivers the first
     * call's rows plus the new ones (10 + 10 = 20 items).
     */
    private List<Object> data;
    /**
     * Follow result list, shared by the add and delete calls; it is cleared before each accepted
     * response so it holds at most one BaseBean.
     */
    private List<Object> dataAttention;

    public TieBaListModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        // 5000 ms connection timeout for every request sent by this model.
        httpUtils = new HttpUtils(5000);
        // A cache expiry of 0 keeps xUtils from reusing an earlier GET response, so a repeated
        // list or follow request always reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataAttention=new ArrayList<>();
        mContext=context;

    }

    /**
     * All three arguments are sent as strings in the query; the listener always gets the same list
     * instance, which grows with each call.
     */
    public void getTieBaListData(String pageIndex, String pageSize,String classId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("bbsThreeClassId", classId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);
        httpUtils.send(HttpRequest.HttpMethod.GET,ConsBaseURL.getUrlAPI(mContext)+"bbs.asmx/getAllBbs", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧列表信息的数据成功:" + info.result);
                if (info.result != null) {
                    // The raw result is converted with toString before Gson parses it into the
                    // list bean.
                    TieBaListBean bean = gson.fromJson(info.result.toString(), TieBaListBean.class);
                    // Only state "1" adds rows; any other state still calls onRequestSuccess with
                    // the current list, so the listener cannot tell a rejected request from an
                    // empty page.
                    if (info != null && bean.getState().equals("1")) {
                        // A null result array with state "1" leaves the list unchanged rather than
                        // failing on addAll.
                        if (bean.getResult() != null)
                            data.addAll(bean.getResult());
                    }
                    // The listener receives the field itself, not a copy, so a caller that keeps
                    // it will see rows added by later calls.
                    listener.onRequestSuccess(data);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.d(TAG, "获取贴吧列表信息的数据失败");
                listener.onRequestError(e);
            }
        });
    }
    /**
     * Follow request with rId, bgzId and lx as query parameters; its result goes to the same
     * listener as the list call, as a one-element list.
     */
    public void addAttentionData(String rId, String bgzId, String lx) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("bgzId", bgzId);
        params.addQueryStringParameter("lx", lx);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(mContext)+"bbs.asmx/addBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取添加关注信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean bean = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null && bean.getState().equals("1")) {
                        // Clearing first keeps only the latest response. If the state is not "1",
                        // the list is passed unchanged and may still hold a bean from an earlier
                        // call.
                        dataAttention.clear();
                        dataAttention.add(bean);
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.d(TAG, "获取添加关注信息的数据失败:" + e + "::" + msg);
                listener.onRequestError(e);
            }
        });
    }
    /**
     * Same flow as addAttentionData against deleteBbsFollow, and it shares dataAttention with it.
     */
    public void deleteAttentionData(String rId, String bgzId, String lx) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("bgzId", bgzId);
        params.addQueryStringParameter("lx", lx);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(mContext)+"bbs.asmx/deleteBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取取消关注信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean bean = gson.fromJson(info.result.toString(),BaseBean.class);
                    if (info != null && bean.getState().equals("1")) {
                        dataAttention.clear();
                        dataAttention.add(bean);
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.d(TAG, "获取取消关注信息的数据失败:" + e + "::" + msg);
                listener.onRequestError(e);
            }
        });
    }

}
