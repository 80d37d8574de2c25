/*
 * Lays out a post's detail page in one RecyclerView over a mixed List<Object>: the post itself,
 * its first-level comments and section headings. mulitAapterGetItemViewType classifies each object
 * by runtime class, getLayoutId picks that type's layout, and convert recomputes the type to
 * choose a bind method. The post row nests a second RecyclerView driven by TieBaDetailImageAdapter
 * for its pictures. Each comment row previews its first second-level reply and adds a "查看全部N条评论"
 * link when the count is above one. Comment, praise and see-all taps go to one
 * OnTieBaDetailCommentsListener; avatar taps open TaDetailActivity.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.utils.StringFormatUtil;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/*************************************
 * <p>
 * 类  名： 帖子详情
 * 功  能:  对帖子详情的数据配置
 *          1、帖子
 *          2、评论
 *************************************/
public class TieBaDetailAdapter extends MultiItemTypeAdapter<Object> {
    private final String TAG = TieBaDetailAdapter.class.getSimpleName();
    /**
     * Row type codes; mulitAapterGetItemViewType, the span lookup, convert and getLayoutId all
     * compare against these, so they must stay in step.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    /**
     * Target for every comment, praise and see-all tap; handlers call it unchecked, so it must be
     * registered through SetOnTieBaDetailCommentsListener before rows can be tapped.
     */
    private OnTieBaDetailCommentsListener listener;

    public TieBaDetailAdapter(Context context, List<Object> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
    }

    /**
     * Type 1 is the post (TieBaDetailTopBean) or a non-empty List starting with a
     * ShoppingClassifiCationBean.ResultBean, type 2 a first-level comment, type 3 a heading;
     * anything else, null included, is type 0.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object object) {
        if (object instanceof List) {
            List list = (List) object;
            if (list.size() > 0 && list.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                return ITEM_TYPE_ONE;
            }
        } else {
            if (object instanceof TieBaDetailTopBean) {
                return ITEM_TYPE_ONE;
            } else if (object instanceof TieBaDetailBean.ResultBean.OneReplayBean) {
                return ITEM_TYPE_TWO;
            } else if (object instanceof ShoppingDiscountTittleBean) {
                return ITEM_TYPE_THREE;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * Installs the span lookup only if a GridLayoutManager is already set when the adapter
     * attaches.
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
                    // Typed rows span 2 and type-0 rows span 4; the grid's span count, set
                    // elsewhere, decides what width that is.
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

    @Override
    public void convert(BaseRecycleHolder holder, Object object, int position) {
        // The type is derived again from the object, then the object is cast to that type's class
        // before binding; type 0 binds nothing.
        int ItemViewType = mulitAapterGetItemViewType(position, object);
        if (ItemViewType == ITEM_TYPE_ONE) {
            bindTieBaListLayout(holder, (TieBaDetailTopBean) object, position);
        } else if (ItemViewType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (TieBaDetailBean.ResultBean.OneReplayBean) object, position);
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
    private void bindTieBaListLayout(BaseRecycleHolder holder, final TieBaDetailTopBean item, final int position) {
        // Poster avatar, loaded through Glide with a circle transform and the small-head
        // placeholder kind.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getFtrImg(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getFtrName());
        // Appending "" converts the time value to a String; null would show as "null".
        holder.setText(R.id.tv_time, item.getCreateTime() + "");
        holder.setText(R.id.tv_tittle, item.getTitle());
        holder.setText(R.id.tv_content, item.getCon());
        holder.setText(R.id.tv_comment, item.getPlNum());//评论数目
        holder.setText(R.id.tv_praise, item.getDzNum());

        // Only "1" selects the highlighted praise icon; null or any other value selects the
        // default one.
        if (TextUtils.equals("1", item.getIsPraise())) {
            holder.setImageResource(R.id.iv_praise, R.drawable.praise_yellow);
        } else {
            holder.setImageResource(R.id.iv_praise, R.drawable.social_support1);
        }
        // A null image list ends binding here, so neither the nested picture list nor the click
        // handlers below are set up for this row.
        if (item.getImgList() == null) {
            return;
        }
        /*******************添加图片********************/
        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        // Nested list that shows the post's pictures one under another.
        RecyclerView mRecyclerView = (RecyclerView) holder.getView(R.id.mRecyclerView);
        // Each bind with pictures builds a new LinearLayoutManager and a new
        // TieBaDetailImageAdapter over the item's image list; an empty list hides the nested view
        // instead.
        if (item.getImgList().size() > 0) {
            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new TieBaDetailImageAdapter(mContext, item.getImgList(), mRequestManager));
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.GONE);
        }


        //评论
        holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { /** 弹出软键盘, 进行评论内容 **/
                Log.d(TAG, "点击评论按钮弹出软键盘1");
                // Reports a tap on the post's comment area together with the row position.
                listener.commentManagerClassOne(item, position);
            }
        });
        //点赞
        holder.getView(R.id.ll_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "点击点赞按钮");
                // Reports a tap on the post's praise area; this adapter does not change the icon
                // or count itself.
                listener.praiseManagerClassOne(item, position);
            }
        });
        //跳转到他的主页
        holder.getView(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the poster's profile, passing the poster id under "userId".
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId", item.getFtrId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 第一级评论
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaDetailBean.ResultBean.OneReplayBean item, final int position) {
        // First-level comment row: avatar, name, time and text come from the comment's
        // one-prefixed fields.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getOneFtrImg(), R.id.iv_icon_comment, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name_comment, item.getOneFtrName());
        holder.setText(R.id.tv_time_comment, item.getOneCreateTime() + "");
        holder.setText(R.id.tv_content_comment, item.getOneCon());

        // A comment's praise state comes from getIsPraiseToComment; only "1" selects the
        // highlighted icon.
        if (TextUtils.equals("1", item.getIsPraiseToComment())) {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.praise_yellow);
        } else {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.social_support1);
        }
        // The reply preview goes into this view. The string count onePlNum picks one of three
        // states: empty or "0" hides the whole second-level panel, "1" shows it without the
        // see-all link, and any other value shows both.
        TextView mTvCommentComment = (TextView) holder.getView(R.id.tv_comment_comment);

        //第二级评论
        if (TextUtils.isEmpty(item.getOnePlNum()) || TextUtils.equals("0", item.getOnePlNum())) {
            holder.getView(R.id.ll_second_comment).setVisibility(View.GONE);
        } else if (TextUtils.equals("1", item.getOnePlNum())) {//只有一条第二级评论时，查看更多隐藏
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.GONE);

            // Reads the first element of the reply list, so a count other than empty or "0" needs
            // a non-empty replayList; when both name and content are present the "name:" prefix
            // goes through StringFormatUtil with R.color.text_blue.
            if (item.getReplayList().get(0).getTwoFtrName() != null && item.getReplayList().get(0).getTwoCon() != null) {
                String resultStr = item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon();
                String wholeText = item.getReplayList().get(0).getTwoFtrName() + ":";
                mTvCommentComment.setText(new StringFormatUtil(mContext, resultStr, wholeText, R.color.text_blue).fillColor().getResult());
            } else {
                // When the name or the content is null, plain concatenation shows that part as the
                // text "null"; e.g. name A with no content gives "A:null".
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        } else {//第二级评论有多条，所以查看更多显示
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.VISIBLE);
            // The link embeds the raw count string; e.g. onePlNum "5" gives "查看全部5条评论".
            holder.setText(R.id.tv_more_comment, "查看全部" + item.getOnePlNum() + "条评论");
            // Only the first reply is previewed, whatever the count; the styled or plain choice
            // matches the single-reply case.
            if (item.getReplayList().get(0).getTwoFtrName() != null && item.getReplayList().get(0).getTwoCon() != null) {
                String resultStr = item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon();
                String wholeText = item.getReplayList().get(0).getTwoFtrName() + ":";
                mTvCommentComment.setText(new StringFormatUtil(mContext, resultStr, wholeText, R.color.text_blue).fillColor().getResult());
            } else {
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        }

        holder.setText(R.id.tv_praise_comment, item.getOneDzNum());
        //第一级评论回复
        holder.getView(R.id.tv_content_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment text and the reply button both report the same
                // commentManagerClassTwo event.
                listener.commentManagerClassTwo(item, position);
            }
        });
        //第一级评论回复
        holder.getView(R.id.ll_comment_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentManagerClassTwo(item, position);
            }
        });
        //第一级评论点赞
        holder.getView(R.id.ll_praise_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a praise tap on this comment; the icon is not changed here.
                listener.praiseManagerClassTwo(item, position);
            }
        });
        //第一级评论更多
        holder.getView(R.id.ll_second_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole second-level panel is the tap target for opening all replies, so it
                // fires even when only one reply is shown.
                listener.lookUpAllItemClassTwo(item, position);
            }
        });
        //跳转到他的主页
        holder.getView(R.id.iv_icon_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the commenter's profile using the comment's author id under "userId".
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId", item.getOneFtrId());
                mContext.startActivity(intent);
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
        // Heading row: sets only the heading text.
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }


    /***********************接口回调*************************/
    public interface OnTieBaDetailCommentsListener {
        /**
         * Tap on the post's comment area.
         */
        void commentManagerClassOne(TieBaDetailTopBean item, final int position);

        /**
         * Tap on the post's praise area.
         */
        void praiseManagerClassOne(TieBaDetailTopBean item, final int position);

        /**
         * Reply to a first-level comment, from its text or its reply button.
         */
        void commentManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, final int position);

        /**
         * Request to see every reply under a first-level comment.
         */
        void lookUpAllItemClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, final int position);

        /**
         * Praise tap on a first-level comment.
         */
        void praiseManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, final int position);
    }

    /**
     * Stores the single listener, replacing any earlier one; handlers read the field at tap time.
     */
    public void SetOnTieBaDetailCommentsListener(OnTieBaDetailCommentsListener listener) {
        this.listener = listener;
    }

    /**
     * Type 2 uses the comment layout, type 1 shares item_tieba_detail_top with
     * TieBaAllCommentlAdapter, and unknown types use item_empty.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_tieba_detail_top;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_tieba_detail_comment;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        }
        return R.layout.item_empty;
    }
}
