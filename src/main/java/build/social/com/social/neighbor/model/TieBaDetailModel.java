/*
 * Loads a forum post's detail page, adds replies, and likes the post or one of its replies, all as
 * GET calls to the server's bbs.asmx service. Each method fills RequestParams, sends through the
 * shared HttpUtils and, in the callback, parses the JSON with Gson before calling the single
 * listener passed to the constructor. The detail load turns the first result into a top bean
 * holding the post and its images, then appends the first-level replies. Posting a reply refills
 * dataComment with the parsed response. HTTP failures go to onRequestError, and every other
 * outcome goes to onRequestSuccess, either with a list or with null.
 */
package build.social.com.social.neighbor.model;

import android.content.Context;
import android.util.Log;

import build.social.com.social.base.BaseListener;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.neighbor.bean.CommentDetailOneBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class TieBaDetailModel {

    private final String TAG = TieBaDetailModel.class.getSimpleName();

    private HttpUtils httpUtils;

    private Gson gson;

    /**
     * data is the detail page list (top bean first, then replies); dataComment holds the single
     * reply bean after a successful post.
     */
    private List<Object> data, dataComment;

    /**
     * Raw type, so the same listener receives both list results and null.
     */
    BaseListener listener;

    private Context context;

    public TieBaDetailModel(Context context, BaseListener<List<Object>> listener) {
        this.listener = listener;
        // A 5000 ms connection timeout and a cache expiry of 0 make every request go to the server
        // rather than to xUtils' cache.
        httpUtils = new HttpUtils(5000);
        httpUtils.configCurrentHttpCacheExpiry(0);
        gson = new Gson();
        data = new ArrayList<>();
        dataComment = new ArrayList<>();
        this.context = context;
    }

    /**
     * 获取贴吧详情页的数据
     *
     * @param bbsConId
     * @param pageIndex
     * @param pageSize
     */
    public void getTieBaDetailData(String bbsConId, String pageIndex, String pageSize) {

        // pageIndex and pageSize are passed through as strings and are not checked here.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("bbsConId", bbsConId);
        params.addQueryStringParameter("pageIndex", pageIndex);
        params.addQueryStringParameter("pageSize", pageSize);

        // Logs the full endpoint so the base address chosen by ConsBaseURL for this context can be
        // seen.
        Log.d(TAG, "获取贴吧详情页的数据接口地址:" + ConsBaseURL.getUrlAPI(context) + "Bbs.asmx/getBbsDetail");

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "Bbs.asmx/getBbsDetail", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧详情页的数据成功:" + info.result);
                // A null body is reported as success with a null list.
                if (info.result != null) {
                    TieBaDetailBean bean = gson.fromJson(info.result.toString(), TieBaDetailBean.class);
                    // Only state "1" fills the list; any other state still calls onRequestSuccess
                    // with data as it stands.
                    if (info != null && bean.getState().equals("1")) {
                        if (bean.getResult() != null) {
                            // Only the first result is used as the post; its oneReplay list
                            // becomes the rows after the top bean.
                            TieBaDetailBean.ResultBean beanResult = bean.getResult().get(0);
                            TieBaDetailTopBean topBean = new TieBaDetailTopBean();

                            topBean.setBbsConId(beanResult.getBbsConId());
                            topBean.setCreateTime(beanResult.getCreateTime());
                            topBean.setFtrId(beanResult.getFtrId());
                            topBean.setFtrImg(beanResult.getFtrImg());
                            topBean.setFtrName(beanResult.getFtrName());
                            topBean.setPlNum(beanResult.getPlNum());
                            topBean.setTitle(beanResult.getTitle());
                            topBean.setCon(beanResult.getCon());
                            topBean.setDzNum(beanResult.getDzNum());
                            // The top bean always starts as not liked ("0"), whatever the server
                            // sent.
                            topBean.setIsPraise("0");
                            // Each image is copied into the top bean's own ImgListBean type. For
                            // example, a post with two images yields a list of two new beans
                            // holding the same image values in the same order.
                            ArrayList<TieBaDetailTopBean.ImgListBean> beanImgList = new ArrayList<TieBaDetailTopBean.ImgListBean>();
                            for (int i = 0; i < beanResult.getImgList().size(); i++) {
                                TieBaDetailTopBean.ImgListBean beanimg = new TieBaDetailTopBean.ImgListBean();
                                beanimg.setImg(beanResult.getImgList().get(i).getImg());
                                beanImgList.add(beanimg);
                            }
                            topBean.setImgList(beanImgList);

                            // The top bean goes first, so for a post with five replies on this
                            // page the list has six elements. data is not cleared here, so rows
                            // from earlier calls stay ahead of these.
                            data.add(topBean);
                            data.addAll(beanResult.getOneReplay());
                        }
                    }
                    listener.onRequestSuccess(data);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Log.d(TAG, "获取贴吧详情页的数据失败");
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
     * @param rpId
     */
    public void commentTieBaDetailData(String rid, String lx, String rName, String rImg, String bhfId, String bhfrId, String bhfrName, String bhfrImg, String bbsConId, String con, String rpId) {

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
        // rpId is the one parameter this version of the reply call sends in addition to the ones
        // shared with the all-comments model.
        params.addQueryStringParameter("rpId", rpId);

        httpUtils.send(HttpRequest.HttpMethod.GET, ConsBaseURL.getUrlAPI(context) + "bbs.asmx/addReplay", params, new RequestCallBack<Object>() {

            @Override
            public void onSuccess(ResponseInfo<Object> info) {
                Log.d(TAG, "获取贴吧详情页评论帖子的数据成功:" + info.result);
                // A substring test on the raw body, so any "1" anywhere passes to the parse; the
                // parsed state decides the outcome.
                if (info.result.toString().contains("1")) {
                    CommentDetailOneBean bean = gson.fromJson(info.result.toString(), CommentDetailOneBean.class);
                    if (info != null && bean.getState().equals("1")) {
                        if (bean.getResult() != null) {
                            // Clearing before adding keeps exactly one element, the newly posted
                            // reply.
                            dataComment.clear();
                            dataComment.add(bean);
                            listener.onRequestSuccess(dataComment);
                        } else {
                            listener.onRequestSuccess(null);
                        }
                    } else {
                        // A state other than "1" is reported as success with null, the same as a
                        // missing result or a body without "1".
                        listener.onRequestSuccess(null);
                    }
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
                // Both branches report null, so a like shows up as success whatever the body says;
                // only an HTTP failure differs.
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
                // Like the post like, the body is logged but never parsed; the listener always
                // gets null on success.
                if (info.result.toString().contains("1")) {
                    listener.onRequestSuccess(null);
                } else {
                    listener.onRequestSuccess(null);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The log line also records the exception message and the server string passed to
                // onFailure.
                Log.d(TAG, "获取贴吧详情页点赞点赞评论的数据失败:" + e.getMessage() + "::" + s);
                listener.onRequestError(e);
            }
        });
    }
}
