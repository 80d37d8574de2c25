/*
 * Shows chat-style message rows and forum comment rows in a RecyclerView through
 * MultiItemTypeAdapter. mulitAapterGetItemViewType assigns a type code to each data object,
 * getLayoutId picks the layout for that code, and convert binds type one rows, which are
 * MyMessageBean.ResultBean messages. Each message is placed on the right or left side by comparing
 * its RId with the RID value read through SPHelper. Comment rows
 * (TieBaDetailBean.ResultBean.OneReplayBean) use item_tieba_detail_comment and report taps to the
 * listener stored by SetOnTieBaDetailCommentsListener. On a GridLayoutManager the same type codes
 * also set span sizes.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.bean.MyMessageBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.utils.StringFormatUtil;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class MessageAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Callbacks for taps on comment rows; the class-two methods receive the OneReplayBean and the
     * position it was bound at.
     */
    public interface OnTieBaDetailCommentsListener {
        void commentManagerClassOne(TieBaDetailTopBean item, int position);

        void commentManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, int position);

        void lookUpAllItemClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, int position);

        void praiseManagerClassOne(TieBaDetailTopBean item, int position);

        void praiseManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean item, int position);
    }

    private final String TAG = MessageAdapter.class.getSimpleName();
    /**
     * Type codes used by mulitAapterGetItemViewType, getLayoutId and the span lookup; 0 is the
     * fallback.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    private OnTieBaDetailCommentsListener listener;
    private String userId;

    public MessageAdapter(Context context, List<Object> datas, RequestManager requestManager, String userId) {
        super(context, datas, requestManager);
        this.userId = userId;
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object o) {

        // Only a non-empty list whose first element is a ShoppingClassifiCationBean.ResultBean
        // maps to type one. An empty list returns the empty type, because the else-if chain stops
        // at this branch.
        if (o instanceof List) {
            List<ShoppingClassifiCationBean.ResultBean> itemList = (List<ShoppingClassifiCationBean.ResultBean>) o;
            if (itemList.size() > 0 && itemList.get(0) instanceof ShoppingClassifiCationBean.ResultBean)
                return ITEM_TYPE_ONE;
        } else if (o instanceof MyMessageBean.ResultBean) {
            return ITEM_TYPE_ONE;
        } else if (o instanceof TieBaDetailBean.ResultBean.OneReplayBean) {
            return ITEM_TYPE_TWO;
        } else if (o instanceof ShoppingDiscountTittleBean) {
            return ITEM_TYPE_THREE;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Typed rows take 2 spans and every other row takes 4, so a 4-span grid puts
                    // two typed rows on each line.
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
    public void convert(BaseRecycleHolder holder, Object o, int position) {
        // The type is recomputed so that only MyMessageBean.ResultBean objects reach the cast;
        // other types are not bound here.
        int viewType = mulitAapterGetItemViewType(position, o);
        if (viewType == ITEM_TYPE_ONE) {
            bindTieBaListLayout(holder, (MyMessageBean.ResultBean) o, position);
        }
    }

    private void bindTieBaListLayout(BaseRecycleHolder holder, final MyMessageBean.ResultBean item, final int position) {

        // A message whose RId equals the stored RID goes to the right-hand bubble, and any other
        // message goes to the left. One side is hidden and the other shown on every bind, because
        // a recycled view keeps the visibility left by its previous message.
        if (TextUtils.equals(SPHelper.getBaseMsg(mContext, "RID", ""), item.getRId())) {
            holder.getView(R.id.rl_left_message).setVisibility(View.GONE);
            holder.getView(R.id.rl_right_message).setVisibility(View.VISIBLE);
            // Both sides load the avatar from getRImg, circle-cropped at the small head-icon size.
            holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getRImg(), R.id.iv_right_icon, new GlideCircleTransform(mContext));
            holder.setText(R.id.tv_right_content, item.getCon());
        } else {
            holder.getView(R.id.rl_left_message).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_right_message).setVisibility(View.GONE);
            holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getRImg(), R.id.iv_left_icon, new GlideCircleTransform(mContext));
            holder.setText(R.id.tv_left_content, item.getCon());
        }

        // The time label shows only when getIsHideTime is empty. Its text is set either way, so a
        // hidden label still holds the time.
        if (TextUtils.isEmpty(item.getIsHideTime())) {
            holder.getView(R.id.tv_time).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_time).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_time, "" + item.getCreateTime());
    }

    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaDetailBean.ResultBean.OneReplayBean item, final int position) {
        // Fills a first-level comment with the author's avatar, name, time and text. The praise
        // icon is yellow when getIsPraiseToComment is "1".
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getOneFtrImg(), R.id.iv_icon_comment, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name_comment, item.getOneFtrName());
        holder.setText(R.id.tv_time_comment, item.getOneCreateTime() + "");
        holder.setText(R.id.tv_content_comment, item.getOneCon());
        if (TextUtils.equals("1", item.getIsPraiseToComment())) {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.praise_yellow);
        } else {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.social_support1);
        }
        final TextView textView = holder.getView(R.id.tv_comment_comment);

        // OnePlNum decides the reply box. Empty or "0" hides it, "1" shows the first reply without
        // the more link, and any other value shows the first reply plus a 查看全部N条评论 link; for
        // example, "5" gives 查看全部5条评论. Both visible branches read getReplayList().get(0), so they
        // need at least one reply in the list.
        if (TextUtils.isEmpty(item.getOnePlNum()) || TextUtils.equals("0", item.getOnePlNum())) {
            holder.getView(R.id.ll_second_comment).setVisibility(View.GONE);
        } else if (TextUtils.equals("1", item.getOnePlNum())) {
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.GONE);
            // When both the reply author and the reply text are present, StringFormatUtil colors
            // the "name:" prefix with text_blue. For example, author A and text B give A:B with A:
            // colored.
            if (item.getReplayList().get(0).getTwoFtrName() != null && item.getReplayList().get(0).getTwoCon() != null) {
                String totalStr = item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon();

                StringFormatUtil formatUtil = new StringFormatUtil(mContext, totalStr,
                        item.getReplayList().get(0).getTwoFtrName() + ":", R.color.text_blue);
                textView.setText(formatUtil.fillColor().getResult());
            } else {
                // Without both parts, the same author:text string is set as plain, uncolored text.
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        } else {
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_more_comment, "查看全部" + item.getOnePlNum() + "条评论");


            // Same coloring as in the single-reply branch, applied to the first of several
            // replies.
            if (item.getReplayList().get(0).getTwoFtrName() != null && item.getReplayList().get(0).getTwoCon() != null) {

                String totalStr = item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon();
                StringFormatUtil formatUtil = new StringFormatUtil(mContext, totalStr,
                        item.getReplayList().get(0).getTwoFtrName() + ":", R.color.text_blue);
                textView.setText(formatUtil.fillColor().getResult());
            } else {
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        }


        // The praise count is shown as the raw string from getOneDzNum.
        holder.setText(R.id.tv_praise_comment, item.getOneDzNum());


        // The comment text and the comment button both call commentManagerClassTwo, the praise row
        // calls praiseManagerClassTwo, and the reply box calls lookUpAllItemClassTwo. Each handler
        // uses the item and position captured at this bind.
        holder.getView(R.id.tv_content_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentManagerClassTwo(item, position);
            }
        });

        holder.getView(R.id.ll_comment_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.commentManagerClassTwo(item, position);
            }
        });

        holder.getView(R.id.ll_praise_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.praiseManagerClassTwo(item, position);
            }
        });

        holder.getView(R.id.ll_second_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.lookUpAllItemClassTwo(item, position);
            }
        });

        // When getOneImgList is null the method returns here, so the avatar gets no new click
        // handler on this bind.
        if (item.getOneImgList() == null) return;


        holder.getView(R.id.iv_icon_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens TaDetailActivity with the comment author's id under the userId extra.
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId", item.getOneFtrId());
                mContext.startActivity(intent);
            }
        });

    }


    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, final int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    public void SetOnTieBaDetailCommentsListener(OnTieBaDetailCommentsListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            // Message rows use item_message, comment rows use item_tieba_detail_comment, type
            // three uses a small title layout, and any other code uses item_empty.
            return R.layout.item_message;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_tieba_detail_comment;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        }
        return R.layout.item_empty;
    }
}
