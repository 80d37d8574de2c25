/*
 * Loads and edits the all-comments page for one first-level comment, in a shared list where index
 * 0 is the TieBaAllCommentTopBean header and later rows are ReplayListBean replies. getHomeData
 * replaces the list's contents with the loaded data. commentTiezi posts a reply either to the
 * header comment or to a reply row, chosen by recordType. On success it inserts a locally built
 * reply bean at index 1 and increments the header's reply count, so the new reply shows without a
 * reload. The praise methods send a like and bump the like count on the bean they are given.
 * getMoreShoppingData sends no request, because the whole list comes from getHomeData.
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
import build.social.com.social.neighbor.bean.TieBaAllCommentBean;
import build.social.com.social.neighbor.bean.TieBaAllCommentTopBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.model.TieBaAllCommentModel;
import build.social.com.social.neighbor.model.TieBaDetailModel;
import build.social.com.social.neighbor.view.NeighBorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TieBaAllCommentPresenter {
    private final String TAG = TieBaAllCommentPresenter.class.getSimpleName();
    private NeighBorView shoppingView;
    /**
     * The caller's list, changed in place; the reply methods assume index 0 holds the header bean
     * and other positions hold reply beans.
     */
    private final List<Object> mData;
    private ArrayList<Object> dataList = new ArrayList<>();
    private int page = 2;
    private TieBaDetailTopBean tieBaDetailTopBean;

    public TieBaAllCommentPresenter(NeighBorView view, List<Object> mData) {
        shoppingView = view;
        this.mData = mData;
    }

    /**
     * 获取全部评论页数据
     *
     * @param context
     */
    public void getHomeData(Context context, String queryFtrId, String queryRId) {
        // A fresh model per call; its listener updates the shared list and the view when the
        // request finishes.
        TieBaAllCommentModel shoppingModel = new TieBaAllCommentModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "获取贴吧全部评论presenter数据失败 erro=" + erroBean.getMessage());
                shoppingView.showShortToast(R.string.request_data_erro);
                shoppingView.stopRefreshLoading();

                // The empty state is shown only if nothing has loaded yet; earlier rows survive a
                // failed reload.
                if (mData.size() == 0) {
                    shoppingView.setNoDataUIVisiable(View.VISIBLE);
                }
            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                Log.d(TAG, "获取到全部评论页presenter数据的长度：" + (data == null ? 0 : data.size()));
                if (data != null) {
                    for (Object bean : data) {
                        Log.d(TAG, "第一次加载获取到数据的长度：" + bean);
                    }
                    // Replaced in place so the view keeps the same list reference; a null response
                    // keeps the old rows and shows an error toast.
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
        // No page argument is sent; one request returns the header and all of its replies.
        shoppingModel.getTieBaDetailData(queryFtrId, queryRId);
    }

    /**
     * 没有更多数据，提示并停止刷新
     */
    public void getMoreShoppingData() {
        // Load-more always ends at once with a no-more-data toast, so the refresh spinner does not
        // hang.
        shoppingView.showShortToast("没有更多数据了");
        shoppingView.stopRefreshLoading();
    }


    /**
     * 点击回复，按记录类型回复一级或二级评论
     *
     * @param context
     * @param rid
     * @param rName
     * @param rImg
     * @param ftrId
     * @param con
     * @param etReply
     * @param recordType
     * @param positionItem
     */
    public void commentTiezi(Context context, String rid, String rName, String rImg,
                             String ftrId, String con, EditText etReply, String recordType, int positionItem) {
        // TextUtils.equals is null-safe, so a null or any value other than "1" goes to the
        // reply-to-reply branch.
        if (TextUtils.equals("1", recordType)) {
            allcomment(context, rid, rName, rImg, ftrId, con, etReply, positionItem);

        } else {
            allcommentClassTwo(context, rid, rName, rImg, ftrId, con, etReply, positionItem);

        }
    }

    /**
     * 点击回复二级评论
     *
     * @param context
     * @param rid
     * @param rName
     * @param rImg
     * @param ftrId
     * @param con
     * @param etReply
     * @param positionItem
     */
    private void allcommentClassTwo(Context context, String rid, String rName, String rImg,
                                    String ftrId, String con, EditText etReply, int positionItem) {
        Log.d(TAG, "所有参数：" + rid + "::" + rName + "::" + rImg + "::" + ftrId + "::" + con + ":positionItem:" + positionItem);
        // positionItem must be an index inside the list: with 5 rows, position 4 proceeds and 5
        // does nothing at all, with no request and no toast.
        if (mData.size() >= positionItem + 1) {
            // Both casts depend on the list layout: the header at index 0 and a reply bean at
            // positionItem; any other type throws ClassCastException.
            final TieBaAllCommentTopBean tieBaTopcommentTopBean = (TieBaAllCommentTopBean) mData.get(0);
            final TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean replayListBean = (TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean) mData.get(positionItem);
            TieBaDetailModel shoppingModel = new TieBaDetailModel(context, new BaseListener<List<Object>>() {

                @Override
                public void onRequestError(Throwable erroBean) {
                    Log.d(TAG, "获取贴吧详情页评论成功数据失败 erro=" + erroBean.getMessage());
                    shoppingView.showShortToast("评论失败");
                    shoppingView.stopRefreshLoading();


                }

                @Override
                public void onRequestSuccess(List<Object> data) {
                    Log.d(TAG, "获取到贴吧详情页评论成功数据的长度：" + (data == null ? 0 : data.size()));
                    if (data != null) {
                        // Only the first response object is read, and its first result's id
                        // becomes the new reply's TwoId; an empty list or result would throw
                        // IndexOutOfBoundsException.
                        CommentDetailOneBean commentDetailOneBean = (CommentDetailOneBean) data.get(0);
                        TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean replayListBean1 = new TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean();
                        replayListBean1.setTwoFtrImg(rImg);
                        replayListBean1.setTwoFtrName(rName);
                        // The time shown is the device clock when the callback runs, not a server
                        // timestamp.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        replayListBean1.setCreateTime(sdf.format(new Date(System.currentTimeMillis())));
                        replayListBean1.setTwoFtrId(rid);
                        replayListBean1.setTwoId(commentDetailOneBean.getResult().get(0).getId());
                        replayListBean1.setTwoCon(con);
                        // Lx "2" marks a reply to a reply; allcomment sets "1" for a direct reply
                        // to the header comment.
                        replayListBean1.setLx("2");
                        // The replied-to row's TwoFtrId, TwoFtrName and TwoFtrImg are copied into
                        // the HfTwo fields.
                        replayListBean1.setHfTwoFtrId(replayListBean.getTwoFtrId());
                        replayListBean1.setHfTwoFtrName(replayListBean.getTwoFtrName());
                        replayListBean1.setHfTwoFtrImg(replayListBean.getTwoFtrImg());
                        // Inserted right after the header at index 1, so the newest reply shows
                        // first; this shifts every later row, which is why the whole list is
                        // refreshed.
                        mData.add(1, replayListBean1);
                        // Both reply branches add to the header's OnePlNum, for example "3"
                        // becomes "4", because a reply to a reply still belongs to this
                        // first-level comment.
                        tieBaTopcommentTopBean.setOnePlNum((Integer.parseInt(tieBaTopcommentTopBean.getOnePlNum()) + 1) + "");
                        shoppingView.showShortToast("评论成功");
                        // The input is cleared only on success, so text from a failed post stays
                        // in the box for another try.
                        etReply.setText("");
                        shoppingView.notifyDataSetChanged();
                        shoppingView.stopRefreshLoading();
                    } else {
                        shoppingView.showShortToast("评论失败");
                        shoppingView.stopRefreshLoading();
                    }
                }
            });
            // The target fields come from the replied-to row (TwoId, TwoFtrId, TwoFtrName,
            // TwoFtrImg), and the header's OneId goes last to tie the reply to the first-level
            // comment.
            shoppingModel.commentTieBaDetailData(rid, "2", rName, rImg, replayListBean.getTwoId(), replayListBean.getTwoFtrId(),
                    replayListBean.getTwoFtrName(), replayListBean.getTwoFtrImg(), ftrId, con, tieBaTopcommentTopBean.getOneId());
        }
    }

    /**
     * 点击回复一级评论
     *
     * @param context
     * @param rid
     * @param rName
     * @param rImg
     * @param ftrId
     * @param con
     * @param etReply
     * @param positionItem
     */
    private void allcomment(Context context, String rid, String rName, String rImg,
                            String ftrId, String con, EditText etReply, int positionItem) {
        Log.d(TAG, "所有参数：" + rid + "::" + rName + "::" + rImg + "::" + ftrId + "::" + con + ":positionItem:" + positionItem);
        if (mData.size() >= positionItem + 1) {
            // Here the row at positionItem itself must be a TieBaAllCommentTopBean, and it is both
            // the reply target and the bean whose count is updated.
            final TieBaAllCommentTopBean tieBaTopcommentTopBean = (TieBaAllCommentTopBean) mData.get(positionItem);
            TieBaDetailModel shoppingModel = new TieBaDetailModel(context, new BaseListener<List<Object>>() {

                @Override
                public void onRequestError(Throwable erroBean) {
                    Log.d(TAG, "获取贴吧详情页评论成功数据失败 erro=" + erroBean.getMessage());
                    shoppingView.showShortToast("评论失败");
                    shoppingView.stopRefreshLoading();


                }

                @Override
                public void onRequestSuccess(List<Object> data) {
                    Log.d(TAG, "获取到贴吧详情页评论成功数据的长度：" + (data == null ? 0 : data.size()));
                    if (data != null) {
                        CommentDetailOneBean commentDetailOneBean = (CommentDetailOneBean) data.get(0);
                        TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean replayListBean = new TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean();
                        replayListBean.setTwoFtrImg(rImg);
                        replayListBean.setTwoFtrName(rName);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        replayListBean.setCreateTime(sdf.format(new Date(System.currentTimeMillis())));
                        replayListBean.setTwoFtrId(rid);
                        replayListBean.setTwoId(commentDetailOneBean.getResult().get(0).getId());
                        replayListBean.setTwoCon(con);
                        replayListBean.setLx("1");
                        mData.add(1, replayListBean);
                        tieBaTopcommentTopBean.setOnePlNum((Integer.parseInt(tieBaTopcommentTopBean.getOnePlNum()) + 1) + "");
                        shoppingView.showShortToast("评论成功");
                        etReply.setText("");
                        shoppingView.notifyDataSetChanged();
                        shoppingView.stopRefreshLoading();
                    } else {
                        shoppingView.showShortToast("评论失败");
                        shoppingView.stopRefreshLoading();
                    }
                }
            });
            // Every target field comes from the header bean, and its OneId is passed twice: once
            // as the target id and once as the parent comment id.
            shoppingModel.commentTieBaDetailData(rid, "1", rName, rImg, tieBaTopcommentTopBean.getOneId(),
                    tieBaTopcommentTopBean.getOneFtrId(), tieBaTopcommentTopBean.getOneFtrName(), tieBaTopcommentTopBean.getOneFtrImg(), ftrId, con, tieBaTopcommentTopBean.getOneId());
        }
    }


    /**
     * 点赞帖子
     *
     * @param context
     * @param rid
     * @param tieBaTopcommentTopBean
     * @param position
     */
    public void praiseTiezi(Context context, String rid, TieBaDetailTopBean tieBaTopcommentTopBean, int position) {
        TieBaDetailModel shoppingModel = new TieBaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "获取贴吧详情页点赞帖子成功数据失败 erro=" + erroBean.getMessage());
                shoppingView.showShortToast("点赞失败");
                shoppingView.stopRefreshLoading();


            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                // Any success callback counts as a like, whatever the response holds; the count
                // goes up by one, for example "7" becomes "8", and IsPraise is set to "1".
                shoppingView.showShortToast("点赞成功+1");
                tieBaTopcommentTopBean.setDzNum((Integer.parseInt(tieBaTopcommentTopBean.getDzNum()) + 1) + "");
                tieBaTopcommentTopBean.setIsPraise("1");
                // Only the row at the caller's position is redrawn, so that position must show
                // this same bean.
                shoppingView.notifyItemChanged(position);
                shoppingView.stopRefreshLoading();

            }
        });
        // The request carries only the post's rid; the local count changes only after the server
        // replies.
        shoppingModel.praiseTieBaDetailData(rid);
    }

    /**
     * 点赞一级评论
     *
     * @param context
     * @param tieBaTopcommentTopBean
     * @param position
     */
    public void praiseTieziToComment(Context context, TieBaAllCommentTopBean tieBaTopcommentTopBean, int position) {
        TieBaDetailModel shoppingModel = new TieBaDetailModel(context, new BaseListener<List<Object>>() {

            @Override
            public void onRequestError(Throwable erroBean) {
                Log.d(TAG, "获取贴吧详情页点赞帖子成功数据失败 erro=" + erroBean.getMessage());
                shoppingView.showShortToast("点赞失败");
                shoppingView.stopRefreshLoading();


            }

            @Override
            public void onRequestSuccess(List<Object> data) {
                shoppingView.showShortToast("点赞成功+1");
                // Same flow as praiseTiezi, but on the first-level comment's OneDzNum field, and
                // the request is keyed by the comment's OneId.
                tieBaTopcommentTopBean.setOneDzNum((Integer.parseInt(tieBaTopcommentTopBean.getOneDzNum()) + 1) + "");
                tieBaTopcommentTopBean.setIsPraise("1");
                shoppingView.notifyItemChanged(position);
                shoppingView.stopRefreshLoading();

            }
        });
        shoppingModel.praiseTieBaDetailToCommentData(tieBaTopcommentTopBean.getOneId());
    }

}
