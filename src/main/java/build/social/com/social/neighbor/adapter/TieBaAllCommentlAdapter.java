/*
 * Shows a mixed List<Object> in a RecyclerView as a top comment card, second-level replies and
 * section headings, one row type per class. mulitAapterGetItemViewType classifies each object and
 * getLayoutId turns that class into a layout. convert recomputes the same class to choose a bind
 * method and cast the object. The bind methods fill views and wire taps: comment, praise and reply
 * taps go to the one OnTieBaDetailCommentsListener stored by SetOnAllCommentsListener, and avatar
 * taps open TaDetailActivity directly. Under a GridLayoutManager the adapter also installs a span
 * lookup keyed on the same row types.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.bean.TieBaAllCommentBean;
import build.social.com.social.neighbor.bean.TieBaAllCommentTopBean;
import build.social.com.social.neighbor.utils.StringFormatUtil;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/*************************************
 * <p>
 * 类  名： 全部评论列表
 * 功  能:  对全部评论的数据配置
 *************************************/
public class TieBaAllCommentlAdapter extends MultiItemTypeAdapter<Object> {
    private final String TAG = TieBaAllCommentlAdapter.class.getSimpleName();
    /**
     * Row type codes used by mulitAapterGetItemViewType, the span lookup, convert and getLayoutId,
     * so all four must stay in step; 0 marks any object that matches no known class and gets the
     * empty layout.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    /**
     * Receives comment, praise and reply taps; the click handlers call it without a null check, so
     * SetOnAllCommentsListener must be called before a row can be tapped.
     */
    private OnTieBaDetailCommentsListener listener;

    public TieBaAllCommentlAdapter(Context context, List<Object> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
    }

    /**
     * Classifies by runtime class. A List is type 1 only when it is non-empty and its first
     * element is a ShoppingClassifiCationBean.ResultBean; an empty List, a List of anything else,
     * or null falls through to type 0.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object object) {
        if (object instanceof List) {
            List list = (List) object;
            if (list.size() > 0 && list.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                return ITEM_TYPE_ONE;
            }
        } else {
            if (object instanceof TieBaAllCommentTopBean) {
                return ITEM_TYPE_ONE;
            } else if (object instanceof TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean) {
                return ITEM_TYPE_TWO;
            } else if (object instanceof ShoppingDiscountTittleBean) {
                return ITEM_TYPE_THREE;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * Replaces the span lookup only when the RecyclerView already has a GridLayoutManager at
     * attach time; a layout manager set later gets no lookup from here.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Typed rows take 2 spans and type-0 rows take 4; the width this gives depends
                    // on the grid's span count, which is set outside this adapter. Example: in a
                    // 4-span grid two typed rows share a line and an empty row fills one.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                        case ITEM_TYPE_TWO:
                        case ITEM_TYPE_THREE:
                            return 2;
                        default:
                            return 4;
                    }
                }
            });
        }
    }

    /**
     * Binds one row: the type is derived again from the object rather than read from the holder,
     * then the object is cast to that type's class; a type-0 row is left unbound.
     */
    @Override
    public void convert(BaseRecycleHolder holder, Object object, int position) {
        int ItemViewType = mulitAapterGetItemViewType(position, object);
        if (ItemViewType == ITEM_TYPE_ONE) {
            bindTieBaListLayout(holder, (TieBaAllCommentTopBean) object, position);
        } else if (ItemViewType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean) object, position);
        } else if (ItemViewType == ITEM_TYPE_THREE) {
            bindDisCountTittleLayout(holder, (ShoppingDiscountTittleBean) object, position);
        }
    }

    /**
     * 评论列表
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final TieBaAllCommentTopBean item, final int position) {
        // The avatar loads from its URL through Glide's RequestManager, with a circle transform
        // and the small-head placeholder kind.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getOneFtrImg(), R.id.iv_icon, new GlideCircleTransform(mContext));
        // This row reuses the post-detail top layout for a comment card, so the title view is
        // hidden.
        holder.getView(R.id.tv_tittle).setVisibility(View.GONE);
        holder.setText(R.id.tv_name, item.getOneFtrName());
        // Appending "" turns the time value into a String; a null value would show as the text
        // "null".
        holder.setText(R.id.tv_time, item.getOneCreateTime() + "");
        holder.setText(R.id.tv_content, item.getOneCon());
        holder.setText(R.id.tv_comment, item.getOnePlNum());//评论数目
        holder.setText(R.id.tv_praise, item.getOneDzNum());

        // Only the exact string "1" selects the highlighted praise icon; any other value, null
        // included, selects the default icon.
        if (TextUtils.equals("1", item.getIsPraise())){
            holder.setImageResource(R.id.iv_praise, R.drawable.praise_yellow);
        }else {
            holder.setImageResource(R.id.iv_praise, R.drawable.social_support1);
        }
        //评论
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /** 弹出软键盘, 进行评论内容 **/
                Log.d(TAG, "点击评论按钮弹出软键盘1");
                // Passes the bound bean and its adapter position so the listener knows which
                // comment the reply targets.
                listener.allCommentManager(item,position);
            }
        });
        //点赞
        holder.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "点击点赞按钮");
                listener.allPraiseManager(item,position);
            }
        });
        //跳转到他的主页
        holder.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile screen, passing the author id under the extra key
                // "userId".
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId", item.getOneFtrId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 第二级评论
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean item, final int position) {
        holder.setText(R.id.tv_comment_time, item.getCreateTime());
        TextView mTvCommentContent = (TextView) holder.getView(R.id.tv_comment_content);
        // Lx "2" marks a reply to another user and renders "name:  回复  target:content"; any other
        // value, null included, renders "name:content". Example: names A and B with content hi
        // give the line "A:  回复  B:hi" and the prefix "A:  回复  B:".
        if (TextUtils.equals("2", item.getLx())) {//对他人评论的回复
            String resultStr = item.getTwoFtrName() + ":  回复  " + item.getHfTwoFtrName() + ":" + item.getTwoCon();
            String wholeText = item.getTwoFtrName() + ":  回复  " + item.getHfTwoFtrName() + ":";
            // StringFormatUtil receives the full line, its name prefix and R.color.text_blue, and
            // the result of fillColor().getResult() replaces the view text.
            mTvCommentContent.setText(new StringFormatUtil(mContext, resultStr, wholeText, R.color.text_blue).fillColor().getResult());
        } else {
            String resultStr = item.getTwoFtrName() + ":" + item.getTwoCon();
            String wholeText = item.getTwoFtrName() + ":";
            mTvCommentContent.setText(new StringFormatUtil(mContext, resultStr, wholeText, R.color.text_blue).fillColor().getResult());
        }
        //第二级评论回复
        holder.getView(R.id.tv_comment_content).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                // Reports the tapped reply and its position; the tap goes through
                // OnNoDoubleClickListener, whose callback is onNodoubleClick rather than onClick.
                listener.allCommentManagerClassTwo(item,position);
            }
        });
    }


    /**
     * 分版头部
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, final int position) {
        // Section heading row: only the heading text is set.
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }


    /***********************接口回调*************************/
    public interface OnTieBaDetailCommentsListener {
        /**
         * Tap on the comment area of the top card.
         */
        void allCommentManager(TieBaAllCommentTopBean item, final int position);//评论
        void allPraiseManager(TieBaAllCommentTopBean item, final int position);//点赞
        /**
         * Tap on a second-level reply's text.
         */
        void allCommentManagerClassTwo(TieBaAllCommentBean.ResultBean.OneReplayBean.ReplayListBean item, final int position);//第二级评论回复
    }

    /**
     * Replaces any earlier listener; handlers read this field when the tap happens, so a listener
     * set after binding still takes effect.
     */
    public void SetOnAllCommentsListener(OnTieBaDetailCommentsListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 shares item_tieba_detail_top with TieBaDetailAdapter, and type 0 falls back to
     * item_empty.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_tieba_detail_top;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_all_comment;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        }
        return R.layout.item_empty;
    }
}
