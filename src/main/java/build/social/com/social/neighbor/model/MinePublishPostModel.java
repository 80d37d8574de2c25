/*
 * Wraps two GET calls to the forum web service: paging the posts a user has published and deleting
 * one post. Both send query parameters through a shared HttpUtils, parse the body with Gson and
 * report to the BaseListener given at construction. Transport failures go to onRequestError.
 * Published posts accumulate in data across pages. deletePostData reports through deleteData and,
 * unlike the list call, passes null whenever the server's state is not "1".
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.MinePublishPostBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MinePublishPostModel {
    private final String TAG = MinePublishPostModel.class.getSimpleName();
    private Context context;
    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * Appended to on each successful page and never cleared here, so the listener receives every
     * post loaded so far, not only the newest page.
     */
    private List<Object> data;
    /**
     * Also never cleared: after three successful deletes it holds three BaseBeans, and each
     * callback receives the whole list.
     */
    private List<Object> deleteData;
    BaseListener listener;

    public MinePublishPostModel(Context context, BaseListener<List<Object>> listener) {
        this.context = context;
        this.listener = listener;
        // 5000 ms timeout with caching disabled, so a reload after a delete fetches fresh data
        // from the server.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        deleteData = new ArrayList<>();
    }

    /**
     * 获取我发布的帖子列表
     */
    public void getTieBaListData(String userId, String pageIndex, String pageSize) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/getUserBbs", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧列表删除帖子信息的数据成功:" + info.result);
                // A null body is reported as success with a null list, not as an error.
                if (info.result != null) {
                    MinePublishPostBean baseInfo = gson.fromJson(info.result.toString(), MinePublishPostBean.class);
                    if (info != null) {
                        // Any state other than "1" leaves data untouched but still reports it, so
                        // the caller cannot tell a rejected request from an empty page.
                        if (baseInfo.getState().equals("1")) {
                            if (baseInfo.getResult() != null) {
                                data.addAll(baseInfo.getResult());
                            }
                        }
                    }
                    listener.onRequestSuccess(data);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.d(TAG, "获取贴吧列表删除帖子信息的数据失败");
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 删除帖子信息
     */
    public void deletePostData(String conId, String userId) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("conId", conId);
        params.addQueryStringParameter("userId", userId);

        // Deletion is identified by conId together with userId.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/deleteBbsCon", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取删除帖子数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean baseInfo = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null) {
                        // Only state "1" counts as a completed delete. Every other outcome of a
                        // response that arrived is reported as onRequestSuccess(null), so callers
                        // must check for null before reading the list.
                        if (baseInfo.getState().equals("1")) {
                            deleteData.add(baseInfo);
                            listener.onRequestSuccess(deleteData);
                        } else {
                            listener.onRequestSuccess(null);
                        }
                    } else {
                        listener.onRequestSuccess(null);
                    }
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.d(TAG, "获取删除帖子息的数据失败");
                listener.onRequestError(e);
            }
        });
    }
}
