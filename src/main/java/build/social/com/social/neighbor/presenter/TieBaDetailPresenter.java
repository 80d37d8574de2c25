/*
 * Drives a post detail screen by filling and editing the caller's list `mData` and telling
 * `shoppingView` what changed. After `getHomeData` succeeds, element 0 is the post header (kept in
 * `tieBaDetailTopBean`) and later elements are top-level comments. `commentTiezi` sends either a
 * comment on the post, inserted at index 1, or a reply to an existing comment, prepended to that
 * comment's reply list. The two praise methods bump a like counter on the bean they are given.
 * `getHomeData` must succeed before a top-level comment is sent, because that request reads the
 * post author from `tieBaDetailTopBean`.
 */
package build.social.com.social.neighbor.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import build.social.com.social.R;
import build.social.com.social.base.BaseListener;
import build.social.com.social.neighbor.bean.CommentDetailOneBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.model.TieBaDetailModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TieBaDetailPresenter {

    private final String TAG = TieBaDetailPresenter.class.getSimpleName();
    /**
     * Receives every toast, the stop of the refresh indicator and the list-change notifications
     * from the callbacks below.
     */
    private NeighBorView shoppingView;
    /**
     * List supplied by the constructor's caller and changed in place, so a holder of the same list
     * sees the edits once a notify call is made.
     */
    private final List<Object> mData;
    private ArrayList<Object> dataList = new ArrayList<>();
    private int page = 2;

    public TieBaDetailPresenter(NeighBorView shoppingView, List<Object> shoppingBeanList) {
        this.shoppingView = shoppingView;
        this.mData = shoppingBeanList;
    }

    /**
     * 获取帖子详情数据
     */
    public void getHomeData(Context context, String ftrId) {
        // Results come back only through this listener, which rewrites `mData` and updates the
        // view.
        TieBaDetailModel model = new TieBaDetailModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧详情页presenter数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();
                // The empty-state view is shown only when nothing was loaded before, so a failed
                // refresh leaves earlier content on screen.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                Log.d(TAG, "获取到贴吧详情页presenter数据的长度：" + (shoppingBeanList == null ? 0 : shoppingBeanList.size()));
                if (shoppingBeanList != null) {
                    for (Object o : shoppingBeanList) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + o);
                    }
                    //刷新成功
                    mData.clear();
                    mData.addAll(shoppingBeanList);
                    // Assumes the model puts the header bean first; an empty list would throw
                    // here, and the kept bean is needed later by `commentClassOne`.
                    tieBaDetailTopBean = (TieBaDetailTopBean) shoppingBeanList.get(0);
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast(R.string.request_data_erro);
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        model.getTieBaDetailData(ftrId, "1", "2000000");
    }

    /**
     * 加载更多数据
     */
    public void getMoreShoppingData() {
        //没有更多数据了
        shoppingView.showShortToast("没有更多数据了");
        shoppingView.stopRefreshLoading();
    }


    /**
     * 评论帖子
     */
    public void commentTiezi(Context context, String reUserId, String reUserName, String reUserImg, String ftrId, String con, EditText mComment, String type, int positionItem) {
        // A `type` of "0" posts a comment on the post itself; any other value, null included,
        // posts a reply to the comment at `positionItem`.
        if (TextUtils.equals("0", type)) {
            commentClassOne(context, reUserId, reUserName, reUserImg, ftrId, con, mComment);
        } else {
            commentClassTwo(context, reUserId, reUserName, reUserImg, ftrId, con, mComment, positionItem);
        }
    }

    /**
     * Set by each successful `getHomeData` and read by `commentClassOne` to address the post's
     * author; it stays null until then.
     */
    private TieBaDetailTopBean tieBaDetailTopBean;

    private void commentClassOne(Context context, String reUserId, String reUserName, String reUserImg, String ftrId, String con, EditText mComment) {
        Log.d(TAG, "所有参数：" + reUserId + "::" + reUserName + "::" + reUserImg + "::" + ftrId + "::" + con);
        TieBaDetailModel model = new TieBaDetailModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧详情页评论成功数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast("评论失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                Log.d(TAG, "获取到贴吧详情页评论成功数据的长度：" + (shoppingBeanList == null ? 0 : shoppingBeanList.size()));
                if (shoppingBeanList != null) {
                    //刷新成功
                    CommentDetailOneBean commentDetailOneBean = (CommentDetailOneBean) shoppingBeanList.get(0);
                    TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean = new TieBaDetailBean.ResultBean.OneReplayBean();
                    oneReplayBean.setOneFtrImg(reUserImg);
                    oneReplayBean.setOneFtrName(reUserName);

                    // The shown time is the device's current local time in this pattern, for
                    // example 2024年03月05日 14:07:09, not a time sent back by the server.
                    oneReplayBean.setOneCreateTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
                    oneReplayBean.setOneCon(con);
                    // A fresh comment starts with the string "0" for likes and for replies, which
                    // the later `parseInt` calls rely on.
                    oneReplayBean.setOneDzNum("0");
                    oneReplayBean.setOnePlNum("0");
                    oneReplayBean.setOneFtrId(reUserId);
                    oneReplayBean.setOneId(commentDetailOneBean.getResult().get(0).getId());
                    TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean replayListBean = new TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean();
                    ArrayList<TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean> replayListBeans = new ArrayList<>();
                    replayListBeans.add(replayListBean);
                    // Giving the list one blank entry makes `getReplayList` return a list that
                    // `commentClassTwo` can prepend to.
                    oneReplayBean.setReplayList(replayListBeans);//给一级评论添加默认回复
                    // The response list is reused as a one-element holder. Inserting at index 1
                    // puts the newest comment right after the header at index 0, so `mData` must
                    // hold at least the header.
                    shoppingBeanList.clear();
                    shoppingBeanList.add(oneReplayBean);
                    mData.addAll(1, shoppingBeanList);

                    shoppingView.showShortToast("评论成功");
                    // The input box is cleared only on success, so failed text stays for a retry.
                    mComment.setText("");
                    shoppingView.notifyDataSetChanged();
                    shoppingView.stopRefreshLoading();
                } else {
                    shoppingView.showShortToast("评论失败");
                    shoppingView.stopRefreshLoading();
                }
            }
        });
        // Level "0" and parent id "0" mark a comment on the post; the addressee fields come from
        // the header bean loaded by `getHomeData`.
        model.commentTieBaDetailData(reUserId, "0", reUserName, reUserImg, "0", tieBaDetailTopBean.getFtrId(), tieBaDetailTopBean.getFtrName(), tieBaDetailTopBean.getFtrImg(), ftrId, con, "0");
    }

    private void commentClassTwo(Context context, String reUserId, String reUserName, String reUserImg, String ftrId, String con, EditText mComment, int positionItem) {
        Log.d(TAG, "所有参数：" + reUserId + "::" + reUserName + "::" + reUserImg + "::" + ftrId + "::" + con + ":positionItem:" + positionItem);
        // A position past the end does nothing and shows no toast; for example, with a size of 3,
        // position 2 proceeds but position 3 is ignored.
        if (mData.size() >= positionItem + 1) {
            // The row must be a top-level comment; position 0 holds the header bean, and the cast
            // would fail there.
            TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean = (TieBaDetailBean.ResultBean.OneReplayBean) mData.get(positionItem);

            TieBaDetailModel model = new TieBaDetailModel(context, new BaseListener<List<Object>>() {
                @Override
                public void onRequestError(Throwable e) {
                    Log.d(TAG, "获取贴吧详情页评论成功数据失败 erro=" + e.getMessage());
                    shoppingView.showShortToast("评论失败");
                    shoppingView.stopRefreshLoading();
                }

                @Override
                public void onRequestSuccess(List<Object> shoppingBeanList) {
                    Log.d(TAG, "获取到贴吧详情页评论成功数据的长度：" + (shoppingBeanList == null ? 0 : shoppingBeanList.size()));
                    if (shoppingBeanList != null) {
                        //刷新成功
                        CommentDetailOneBean commentDetailOneBean = (CommentDetailOneBean) shoppingBeanList.get(0);
                        TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean oneReplayBean1 = new TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean();
                        oneReplayBean1.setTwoFtrImg(reUserImg);
                        oneReplayBean1.setTwoFtrName(reUserName);

                        oneReplayBean1.setCreateTime(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
                        oneReplayBean1.setTwoFtrId(reUserId);
                        // As with top-level comments, the server id from the first result is
                        // stored so the reply matches its server record.
                        oneReplayBean1.setTwoId(commentDetailOneBean.getResult().get(0).getId());
                        oneReplayBean1.setTwoCon(con);

                        shoppingBeanList.clear();
                        // The reply list is changed in place and set back, so the newest reply
                        // comes first.
                        List<TieBaDetailBean.ResultBean.OneReplayBean.ReplayListBean> replayList = oneReplayBean.getReplayList();
                        replayList.add(0, oneReplayBean1);
                        oneReplayBean.setReplayList(replayList);
                        // The reply count is a numeric string: "3" becomes "4", and a non-numeric
                        // value would throw `NumberFormatException`.
                        int oplnum = Integer.parseInt(oneReplayBean.getOnePlNum());
                        oplnum++;
                        oneReplayBean.setOnePlNum(oplnum + "");

                        shoppingView.showShortToast("评论成功");
                        mComment.setText("");
                        // Only this comment's row is redrawn, since the list length did not
                        // change.
                        shoppingView.notifyItemChanged(positionItem);
                        shoppingView.stopRefreshLoading();
                    } else {
                        shoppingView.showShortToast("评论失败");
                        shoppingView.stopRefreshLoading();
                    }
                }
            });
            // Level "1" with the comment's id as both the parent and the last argument marks a
            // reply to that comment, addressed to its author.
            model.commentTieBaDetailData(reUserId, "1", reUserName, reUserImg, oneReplayBean.getOneId(), oneReplayBean.getOneFtrId(), oneReplayBean.getOneFtrName(), oneReplayBean.getOneFtrImg(), ftrId, con, oneReplayBean.getOneId());
        }
    }

    //点赞帖子
    public void praiseTiezi(Context context, String ftrId, TieBaDetailTopBean shoppingBean, int position) {
        // `shoppingBean` is expected to be the object held in `mData`, so changing it here changes
        // the shown row; `position` picks which row is redrawn.
        TieBaDetailModel model = new TieBaDetailModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧详情页点赞帖子成功数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast("点赞失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                // The response body is ignored; any success counts as one more like.
                shoppingView.showShortToast("点赞成功" + "+1");
                // The like count is a numeric string: "12" becomes "13", and `isPraise` is set to
                // "1".
                int dzNum = Integer.parseInt(shoppingBean.getDzNum());
                dzNum++;
                shoppingBean.setDzNum(dzNum + "");
                shoppingBean.setIsPraise("1");
                shoppingView.notifyItemChanged(position);
                shoppingView.stopRefreshLoading();
            }
        });
        model.praiseTieBaDetailData(ftrId);
    }

    //点赞评论
    public void praiseTieziToComment(Context context, TieBaDetailBean.ResultBean.OneReplayBean shoppingBean, int position) {
        // Same flow as `praiseTiezi`, but it targets a comment by its id and updates that
        // comment's own like fields.
        TieBaDetailModel model = new TieBaDetailModel(context, new BaseListener<List<Object>>() {
            @Override
            public void onRequestError(Throwable e) {
                Log.d(TAG, "获取贴吧详情页点赞帖子成功数据失败 erro=" + e.getMessage());
                shoppingView.showShortToast("点赞失败");
                shoppingView.stopRefreshLoading();
            }

            @Override
            public void onRequestSuccess(List<Object> shoppingBeanList) {
                shoppingView.showShortToast("点赞成功" + "+1");
                int dzNum = Integer.parseInt(shoppingBean.getOneDzNum());
                dzNum++;
                shoppingBean.setOneDzNum(dzNum + "");
                shoppingBean.setIsPraiseToComment("1");
                shoppingView.notifyItemChanged(position);
                shoppingView.stopRefreshLoading();
            }
        });
        model.praiseTieBaDetailToCommentData(shoppingBean.getOneId());
    }
}
