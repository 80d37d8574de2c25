/*
 * Wraps three GET calls to the forum web service at ConsBaseURL's API base: paging the list of
 * followed users, following someone and unfollowing them. Each method builds query parameters,
 * sends them through one shared HttpUtils, parses the response body with Gson and hands a list to
 * the single BaseListener given at construction. A transport failure goes to onRequestError
 * instead. Paged results collect in data across calls. The follow and unfollow calls share
 * dataAttention, so the callback alone does not say which of the two answered.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.MineAttentionPersonBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MineAttentionPersonModel {
    private final String TAG = MineAttentionPersonModel.class.getSimpleName();
    private Context context;
    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * Receives every page fetched by getTieBaListData and is never cleared in this class, so the
     * listener always gets the same list holding all pages loaded so far: two calls with pageSize
     * 10 yield up to 20 items.
     */
    private List<Object> data;
    /**
     * Result holder shared by addAttentionData and deleteAttentionData; it holds at most one
     * BaseBean, the latest response whose state was "1".
     */
    private List<Object> dataAttention;
    BaseListener listener;

    public MineAttentionPersonModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        // Sets a 5000 ms timeout and a cache expiry of zero, so each GET goes to the server rather
        // than being answered from the xUtils HTTP cache.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataAttention = new ArrayList<>();
    }

    /**
     * 获取我关注的人的列表
     */
    public void getTieBaListData(String rId, String pageIndex, String pageSize) {
        // Paging values are sent to the server as the given strings, with no range check here.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "Bbs.asmx/getGuanzhu_User", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取我关注的人的数据成功:" + info.result);
                // A null body still counts as success and is reported as onRequestSuccess(null),
                // which callers must handle separately from an empty list.
                if (info.result != null) {
                    MineAttentionPersonBean baseInfo = gson.fromJson(info.result.toString(), MineAttentionPersonBean.class);
                    if (info != null) {
                        // Only state "1" with a non-null result adds items. Any other state leaves
                        // data unchanged, yet the list is still reported as a success.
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
                Log.d(TAG, "获取我关注的人的数据失败");
                // Only network or HTTP failures reach here; the message string s is not passed on.
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 关注信息
     */
    public void addAttentionData(String rId, String bgzId, String lx) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("bgzId", bgzId);
        params.addQueryStringParameter("lx", lx);

        // Follow request. The response is parsed only as a BaseBean, because the caller needs just
        // the state and no payload.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取ta的个人主页model信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean baseInfo = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null) {
                        if (baseInfo.getState().equals("1")) {
                            // Clearing first keeps only this response. If state is not "1" the
                            // list is left as it was, so the listener may see an earlier follow or
                            // unfollow result, or an empty list.
                            dataAttention.clear();
                            dataAttention.add(baseInfo);
                        }
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.d(TAG, "获取ta的个人主页model的数据失败:" + e + "::" + s);
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 取消关注
     */
    public void deleteAttentionData(String rId, String bgzId, String lx) {
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("bgzId", bgzId);
        params.addQueryStringParameter("lx", lx);

        // Unfollow request, sent to deleteBbsFollow with the same three parameters as the follow
        // call.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/deleteBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取取消关注信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean baseInfo = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null) {
                        if (baseInfo.getState().equals("1")) {
                            // Same clear-then-add rule as the follow call, and it writes to the
                            // same list, so the last successful call of either kind wins.
                            dataAttention.clear();
                            dataAttention.add(baseInfo);
                        }
                    }
                    listener.onRequestSuccess(dataAttention);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.d(TAG, "获取取消关注信息的数据失败:" + e + "::" + s);
                listener.onRequestError(e);
            }
        });
    }
}
