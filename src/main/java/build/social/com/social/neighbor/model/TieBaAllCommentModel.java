/*
 * Loads one forum reply together with its sub-replies, posts a new reply, and sends likes for a
 * post or a reply, all as GET calls to the server's bbs.asmx service. Each method builds query
 * parameters, sends them through the shared HttpUtils, parses the JSON reply with Gson in the
 * callback and reports back through the single listener given to the constructor. The loader
 * appends to the field list data, and posting a reply refills dataComment. Both lists last as long
 * as the object, so the listener can receive the same list instance on later calls. HTTP failures
 * go to onRequestError, and every other outcome goes to onRequestSuccess, sometimes with null.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.CommentDetailOneBean;
import build.social.com.social.neighbor.bean.TieBaAllCommentBean;
import build.social.com.social.neighbor.bean.TieBaAllCommentTopBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TieBaAllCommentModel {

    private final String TAG = TieBaAllCommentModel.class.getSimpleName();

    private Context context;

    private HttpUtils httpUtils;
    private Gson gson;

    /**
     * data holds the top reply followed by its sub-replies; dataComment holds the single parsed
     * reply after a successful post.
     */
    private List<Object> data, dataComment;

    /**
     * Raw type, so onRequestSuccess accepts either a List<Object> or null without a cast.
     */
    BaseListener listener;

    public TieBaAllCommentModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        this.context = context;
        // The 5000 passed to HttpUtils is its connection timeout in milliseconds.
        httpUtils = new HttpUtils(5000);
        // A cache expiry of 0 keeps xUtils from answering these GET requests from its response
        // cache, so each call reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataComment = new ArrayList<>();
    }

    /**
     * 获取全部评论页的数据
     *
     * @param bbsConId
     * @param bbsReplyId
     */
    public void getTieBaDetailData(String bbsConId, String bbsReplyId) {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("bbsConId", bbsConId);
        params.addQueryStringParameter("bbsReplyId", bbsReplyId);

        // The endpoint is the per-context base API address from ConsBaseURL plus the service path.
        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/getBbsReplay", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取全部评论页的数据成功:" + info.result);
                // A null body is reported as success with a null list, so callers must check for
                // null before reading it.
                if (info.result!=null){
                    TieBaAllCommentBean bean = gson.fromJson(info.result.toString(), TieBaAllCommentBean.class);
                    // State "1" is the only value treated as a usable reply; any other state skips
                    // the copy but still reaches the success call below.
                    if (info != null && bean.getState().equals("1")) {
                        if (bean.getResult() != null) {
                            // Only the first result and the first entry of its oneReplay list are
                            // read; any further entries are ignored.
                            TieBaAllCommentBean.ResultBean resultBean = bean.getResult().get(0);
                            TieBaAllCommentBean.ResultBean.OneReplayBean oneReplayBean = resultBean.getOneReplay().get(0);

                            // The top reply is copied into a separate bean type so the first list
                            // element can be told apart from the sub-replies. For example, a reply
                            // with three sub-replies yields four elements: the top bean, then the
                            // three replayList items.
                            TieBaAllCommentTopBean topBean = new TieBaAllCommentTopBean();
                            topBean.setLx(oneReplayBean.getLx());
                            topBean.setOneCon(oneReplayBean.getOneCon());
                            topBean.setOneCreateTime(oneReplayBean.getOneCreateTime());
                            topBean.setOneDzNum(oneReplayBean.getOneDzNum());
                            topBean.setOnePlNum(oneReplayBean.getOnePlNum());
                            topBean.setOneFtrId(oneReplayBean.getOneFtrId());
                            topBean.setOneFtrImg(oneReplayBean.getOneFtrImg());
                            topBean.setOneFtrName(oneReplayBean.getOneFtrName());
                            topBean.setOneId(oneReplayBean.getOneId());
                            data.add(topBean);
                            // This appends to data without clearing it first, so a second call
                            // adds its entries after those of the first.
                            data.addAll(oneReplayBean.getReplayList());
                        }
                    }
                    // Also reached when the state is not "1" or the result is null, in which case
                    // data is delivered unchanged.
                    listener.onRequestSuccess(data);
                }else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取全部评论页的数据失败");
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 评论贴吧帖子详情数据
     *
     * @param rid
     * @param lx
     * @param rName
     * @param rImg
     * @param bhfId
     * @param bhfrId
     * @param bhfrName
     * @param bhfrImg
     * @param bbsConId
     * @param con
     */
    public void commentTieBaDetailData(String rid, String lx, String rName, String rImg, String bhfId, String bhfrId, String bhfrName, String bhfrImg, String bbsConId, String con) {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("rid", rid);
        params.addQueryStringParameter("lx", lx);
        params.addQueryStringParameter("rName", rName);
        params.addQueryStringParameter("rImg", rImg);
        params.addQueryStringParameter("bhfId", bhfId);
        params.addQueryStringParameter("bhfrId", bhfrId);
        params.addQueryStringParameter("bhfrName", bhfrName);
        params.addQueryStringParameter("bhfrImg", bhfrImg);
        params.addQueryStringParameter("bbsConId", bbsConId);
        params.addQueryStringParameter("con", con);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addReplay", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧详情页评论帖子的数据成功:" + info.result);
                // This is a substring test on the raw text, so any "1" anywhere in the body
                // passes; the parsed state is then checked separately.
                if (info.result.toString().contains("1")) {
                    CommentDetailOneBean bean = gson.fromJson(info.result.toString(), CommentDetailOneBean.class);
                    if (info != null && bean.getState().equals("1")) {
                        if (bean.getResult() != null) {
                            // Clearing first keeps the list at exactly one element, the latest
                            // posted reply.
                            dataComment.clear();
                            dataComment.add(bean);
                            listener.onRequestSuccess(dataComment);
                            // Returning here keeps the null success call below from also firing
                            // after a successful post.
                            return;
                        }
                    }
                    // A state other than "1" or a missing result reports success with null, which
                    // the caller cannot tell apart from an empty body.
                    listener.onRequestSuccess(null);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取贴吧详情页评论帖子的数据失败");
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 点赞贴吧帖子详情
     *
     * @param conId
     */
    public void praiseTieBaDetailData(String conId) {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("conId", conId);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/updateBbsConDz", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧详情页点赞帖子的数据成功:" + info.result);
                // Both branches report null, so the caller learns only that the request completed,
                // not whether the like was accepted.
                if (info.result.toString().contains("1")) {
                    listener.onRequestSuccess(null);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取贴吧详情页点赞帖子的数据失败");
                listener.onRequestError(e);
            }
        });
    }

    /**
     * 点赞贴吧详情评论
     *
     * @param bbsReplyId
     */
    public void praiseTieBaDetailToCommentData(String bbsReplyId) {

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("bbsReplyId", bbsReplyId);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/updateReplay", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧详情页点赞点赞评论的数据成功:" + info.result);
                // As with the post like, both branches send null; only onFailure signals a
                // different outcome.
                if (info.result.toString().contains("1")) {
                    listener.onRequestSuccess(null);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This log line also includes the exception message and the server string passed
                // to onFailure.
                Log.d(TAG, "获取贴吧详情页点赞点赞评论的数据失败:" + e.getMessage() + "::" + s);
                listener.onRequestError(e);
            }
        });
    }
}
