/*
 * Backs a user's detail page: one GET fetches that user's profile and posts, and two more follow
 * or unfollow them. The detail call turns the first entry of the server's result into a
 * TaDetailTopBean header followed by that entry's post list. Both go into the mixed-type data list
 * that the single BaseListener receives. Follow and unfollow share dataAttention and the same
 * listener as the detail call. Callbacks from different requests therefore all arrive at one
 * onRequestSuccess and must be told apart by the type and contents of the list. Transport failures
 * go to onRequestError.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.bean.BaseBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.TaDetailBean;
import build.social.com.social.neighbor.bean.TaDetailTopBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TaDetailModel {
    private final String TAG = TaDetailModel.class.getSimpleName();
    private Context context;
    private HttpUtils httpUtils;
    private Gson gson;
    /**
     * Holds mixed types, one TaDetailTopBean per load followed by post items. It is never cleared,
     * so after loading pages 1 and 2 it reads: header, page-1 posts, header, page-2 posts.
     */
    private List<Object> data;
    /**
     * Holds at most one BaseBean, the latest follow or unfollow response whose state was "1".
     */
    private List<Object> dataAttention;
    BaseListener listener;

    public TaDetailModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        // 5000 ms timeout and a cache expiry of zero, so follower counts come from the server each
        // time.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataAttention = new ArrayList<>();
    }

    /**
     * 获取神吧人详情的帖子列表
     */
    public void getTieBaListData(String rId, String userId, String pageIndex, String pageSize) {
        // Both rId and userId are sent. The server decides how they relate, and this method passes
        // them through unchanged.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rId", rId);
        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "Bbs.asmx/getUserDetail", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取ta的个人主页model信息的数据成功:" + info.result);
                // A null body is reported as a success with a null list.
                if (info.result != null) {
                    TaDetailBean baseInfo = gson.fromJson(info.result.toString(), TaDetailBean.class);
                    if (info != null) {
                        if (baseInfo.getState().equals("1")) {
                            // Only the result list's non-null state is checked. The code reads
                            // get(0) for every field, so it relies on at least one entry, since
                            // get(0) on an empty list throws IndexOutOfBoundsException inside this
                            // callback.
                            if (baseInfo.getResult() != null) {
                                // Copies the identity fields and the fan, follow and post counters
                                // of the first entry into a separate header bean, so the page-top
                                // values travel in the same list as the posts.
                                TaDetailTopBean pagerBean = new TaDetailTopBean();
                                pagerBean.setFsNum(baseInfo.getResult().get(0).getFsNum());
                                pagerBean.setGzNum(baseInfo.getResult().get(0).getGzNum());
                                pagerBean.setHeadImg(baseInfo.getResult().get(0).getHeadImg());
                                pagerBean.setName(baseInfo.getResult().get(0).getName());
                                pagerBean.setRId(baseInfo.getResult().get(0).getRId());
                                pagerBean.setSex(baseInfo.getResult().get(0).getSex());
                                pagerBean.setTzNum(baseInfo.getResult().get(0).getTzNum());
                                pagerBean.setGz(baseInfo.getResult().get(0).getGz());
                                pagerBean.setGztzNum(baseInfo.getResult().get(0).getGztzNum());
                                pagerBean.setPhoneNumber(baseInfo.getResult().get(0).getPhoneNumber());
                                // The header is added before the posts, so on a first load index 0
                                // is the TaDetailTopBean and posts start at index 1.
                                data.add(pagerBean);
                                data.addAll(baseInfo.getResult().get(0).getBbsConList());
                            }
                        }
                    }
                    // Reached for state "1" and for any other state alike; in the latter case data
                    // is reported unchanged, possibly still empty.
                    listener.onRequestSuccess(data);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                Log.d(TAG, "获取ta的个人主页model信息的数据失败");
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

        // Follow request, parsed only as a BaseBean for its state.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取ta的个人主页model信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean baseInfo = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null) {
                        if (baseInfo.getState().equals("1")) {
                            // The list is cleared only when state is "1". Otherwise the listener
                            // gets the previous contents, which may be an earlier unfollow result.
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

        // Unfollow request with the same parameters as the follow call, sent to deleteBbsFollow.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/deleteBbsFollow", params, new RequestCallBack<Object>() {
            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取取消关注信息的数据成功:" + info.result);
                if (info.result != null) {
                    BaseBean baseInfo = gson.fromJson(info.result.toString(), BaseBean.class);
                    if (info != null) {
                        if (baseInfo.getState().equals("1")) {
                            // Shares dataAttention with the follow call, so whichever of the two
                            // succeeded last determines what the list holds.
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
