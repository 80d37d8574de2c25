/*
 * Feeds a RecyclerView of message conversations. mulitAapterGetItemViewType sorts each data object
 * into a numeric type code, getLayoutId maps that code to a row layout, and convert fills the row.
 * Only type-one rows, the conversation entries, get data bound here; the other codes pick a layout
 * that stays as inflated. When the list uses a GridLayoutManager, onAttachedToRecyclerView
 * installs a span lookup keyed on the same codes. Tapping a conversation opens MessageActivity and
 * hides the row's unread badge, while the comment-row binder reports taps to the listener set
 * through SetOnTieBaDetailCommentsListener.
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
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.MessageActivity;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.bean.MyMessageListBean;
import build.social.com.social.neighbor.bean.TieBaDetailBean;
import build.social.com.social.neighbor.bean.TieBaDetailTopBean;
import build.social.com.social.neighbor.utils.StringFormatUtil;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class MessagelistAdapter extends MultiItemTypeAdapter<Object> {

    private final String TAG = MessagelistAdapter.class.getSimpleName();
    private String userId;
    /**
     * Type codes shared by the type selector, the span lookup, convert and getLayoutId; 0 is the
     * fallback for anything not recognised.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;

    public MessagelistAdapter(Context context, List<Object> mDatas, RequestManager mRequestManager) {
        super(context, mDatas, mRequestManager);
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // Starts at the empty type, so null, unknown objects and empty lists end up with
        // item_empty. The instanceof checks run in order and the first branch that fits wins. A
        // non-empty List counts as type one only when its first element is a
        // ShoppingClassifiCationBean.ResultBean.
        int itemViewType = ITEM_TYPE_EMPTY;
        if (item instanceof java.util.List) {
            if (((List) item).size() > 0) {
                if (((List) item).get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    itemViewType = ITEM_TYPE_ONE;
                }
            }
        } else if (item instanceof MyMessageListBean.ResultBean) {
            itemViewType = ITEM_TYPE_ONE;
        } else if (item instanceof TieBaDetailBean.ResultBean.OneReplayBean) {
            itemViewType = ITEM_TYPE_TWO;
        } else if (item instanceof ShoppingDiscountTittleBean) {
            itemViewType = ITEM_TYPE_THREE;
        }
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Span sizes are set only for grid layouts; with a linear layout manager every row takes
        // the full width anyway.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Types one to three take 2 spans and everything else takes 4. On a 4-span
                    // grid, for example, two conversation rows share a line, while an empty
                    // placeholder fills a whole line.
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
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // The type is recomputed from the item itself. Only type one is bound here; other types
        // show their layout as inflated.
        switch (mulitAapterGetItemViewType(position, item)) {
            case ITEM_TYPE_ONE:
                bindTieBaListLayout(holder, (MyMessageListBean.ResultBean) item, position);
                break;
        }
    }

    /**
     * Fills one conversation row: a circular avatar loaded through the shared Glide
     * RequestManager, the message text, the partner's name and the time, then the unread badge and
     * the click handler. The time is concatenated with an empty string, so whatever type
     * getCreateTime returns is shown as text.
     */
    private void bindTieBaListLayout(final BaseRecycleHolder holder, final MyMessageListBean.ResultBean item, final int position) {

        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getRImg(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_content, item.getCon());
        holder.setText(R.id.tv_name, item.getRName());
        holder.setText(R.id.tv_time, "" + item.getCreateTime());

        // Badge rule: a null, empty or "0" count hides the badge, and a count such as "3" shows it
        // with 3. Both branches set visibility explicitly because a recycled holder keeps the
        // previous row's state.
        if (TextUtils.isEmpty(item.getNum()) || TextUtils.equals("0", item.getNum())) {
            holder.getView(R.id.tv_message_number).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_message_number).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_message_number, item.getNum());
        }

        // The extras carry the partner's name, id, avatar and phone number, a mode flag of true,
        // and the user's own phone read from SPHelper under "phone", which defaults to an empty
        // string.
        holder.getView(R.id.rl_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, MessageActivity.class);
                intent.putExtra("userName", item.getRName());
                intent.putExtra("userId", item.getRId());
                intent.putExtra("userImage", item.getRImg());
                intent.putExtra("mode", true);
                intent.putExtra("name", item.getPhoneNumber());
                intent.putExtra("selfname", SPHelper.getBaseMsg(mContext, "phone", ""));
                mContext.startActivity(intent);
                // Hides the badge right after opening the chat. The item's count is not changed,
                // so if this row is bound again it shows the badge once more until the data itself
                // is updated.
                holder.getView(R.id.tv_message_number).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds a first-level comment row from item_tieba_detail_comment: author avatar, name, time
     * and text, the praise icon and count, a preview of the first reply, and click handlers that
     * report to the listener.
     */
    private void bindBinderImageLayout(final BaseRecycleHolder holder, final TieBaDetailBean.ResultBean.OneReplayBean item, final int position) {
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getOneFtrImg(), R.id.iv_icon_comment, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name_comment, item.getOneFtrName());
        holder.setText(R.id.tv_time_comment, "" + item.getOneCreateTime());
        holder.setText(R.id.tv_content_comment, item.getOneCon());
        // Only the value "1" selects the yellow praise icon; any other value, null included, shows
        // social_support1.
        if (TextUtils.equals("1", item.getIsPraiseToComment())) {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.praise_yellow);
        } else {
            holder.setImageResource(R.id.iv_praise_comment, R.drawable.social_support1);
        }

        TextView tvComment = holder.getView(R.id.tv_comment_comment);
        // The reply count decides the preview. Null, empty or "0" hides the reply block, and "1"
        // shows the first reply without the "more" link. Any other value, such as "5", shows the
        // first reply plus the text 查看全部5条评论. Both visible branches read getReplayList().get(0),
        // so the list must hold at least one entry whenever the count is non-zero.
        if (TextUtils.isEmpty(item.getOnePlNum()) || TextUtils.equals("0", item.getOnePlNum())) {
            holder.getView(R.id.ll_second_comment).setVisibility(View.GONE);
        } else if (TextUtils.equals("1", item.getOnePlNum())) {
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.GONE);
            // When both the name and the reply text are present, the "name:" prefix is coloured
            // text_blue through StringFormatUtil. Otherwise plain text is set, and a missing part
            // appears as the word null.
            if (item.getReplayList().get(0).getTwoFtrName() != null
                    && item.getReplayList().get(0).getTwoCon() != null) {
                String text = item.getReplayList().get(0).getTwoFtrName() + ":"
                        + item.getReplayList().get(0).getTwoCon();
                StringFormatUtil stringFormatUtil = new StringFormatUtil(
                        mContext, text, item.getReplayList().get(0)
                        .getTwoFtrName()
                        + ":", R.color.text_blue);
                tvComment.setText(stringFormatUtil.fillColor().getResult());
            } else {
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        } else {
            holder.getView(R.id.ll_second_comment).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_more_comment).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_more_comment, "查看全部" + item.getOnePlNum() + "条评论");
            if (item.getReplayList().get(0).getTwoFtrName() != null
                    && item.getReplayList().get(0).getTwoCon() != null) {
                String text = item.getReplayList().get(0).getTwoFtrName() + ":"
                        + item.getReplayList().get(0).getTwoCon();
                StringFormatUtil stringFormatUtil = new StringFormatUtil(
                        mContext, text, item.getReplayList().get(0)
                        .getTwoFtrName()
                        + ":", R.color.text_blue);
                tvComment.setText(stringFormatUtil.fillColor().getResult());
            } else {
                holder.setText(R.id.tv_comment_comment, item.getReplayList().get(0).getTwoFtrName() + ":" + item.getReplayList().get(0).getTwoCon());
            }
        }
        holder.setText(R.id.tv_praise_comment, item.getOneDzNum());
        // Tapping the comment text or the comment button calls commentManagerClassTwo, the praise
        // area calls praiseManagerClassTwo, and the reply preview calls lookUpAllItemClassTwo,
        // each with the item and its adapter position.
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

        // The avatar click that opens TaDetailActivity is attached only when the item has a
        // non-null image list. Without one, the method returns before setting that handler.
        if (item.getOneImgList() == null) {
            return;
        } else {
            holder.getView(R.id.iv_icon_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TaDetailActivity.class);
                    intent.putExtra("userId", item.getOneFtrId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Puts a discount section title into an item_shopping_small_tittle row.
     */
    private void bindDisCountTittleLayout(final BaseRecycleHolder holder, final ShoppingDiscountTittleBean s, final int position) {
        holder.setText(R.id.tv_shopping_small_tittle, s.getName());
    }

    /**
     * Receiver for the comment-row callbacks; it is null until SetOnTieBaDetailCommentsListener is
     * called.
     */
    private OnTieBaDetailCommentsListener listener;

    /**
     * The ClassOne methods take a TieBaDetailTopBean, while the ClassTwo methods and
     * lookUpAllItemClassTwo take a OneReplayBean; the comment-row binder calls only the latter
     * three.
     */
    public interface OnTieBaDetailCommentsListener {
        void praiseManagerClassOne(TieBaDetailTopBean tieBaShowDetail, int position);

        void commentManagerClassOne(TieBaDetailTopBean tieBaShowDetail, int position);

        void praiseManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean, int position);

        void commentManagerClassTwo(TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean, int position);

        void lookUpAllItemClassTwo(TieBaDetailBean.ResultBean.OneReplayBean oneReplayBean, int position);
    }

    public void SetOnTieBaDetailCommentsListener(OnTieBaDetailCommentsListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int itemType) {
        // Maps each type code to its row layout. Unknown codes get item_empty, so the -1 start
        // value is always replaced.
        int layoutId = -1;
        switch (itemType) {
            case ITEM_TYPE_ONE:
                layoutId = R.layout.item_message_list;
                break;
            case ITEM_TYPE_TWO:
                layoutId = R.layout.item_tieba_detail_comment;
                break;
            case ITEM_TYPE_THREE:
                layoutId = R.layout.item_shopping_small_tittle;
                break;
            default:
                layoutId = R.layout.item_empty;
                break;
        }
        return layoutId;
    }
}
