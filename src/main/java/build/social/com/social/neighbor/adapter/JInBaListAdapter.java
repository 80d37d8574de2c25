/*
 * Shows a mixed list of forum-board rows in a RecyclerView through the MultiItemTypeAdapter base.
 * mulitAapterGetItemViewType maps each data object to a type code, getLayoutId maps that code to a
 * layout, and convert fills rows of types one and two. Both board kinds, TieBaJinBaBean.ResultBean
 * and MIneAttentionBaBean.ResultBean, inflate the same item_jinba_list layout, so they fill the
 * same view ids. A tap on a row root goes to the OnJinBaListListener stored by
 * setOnJinBaListListener. When the adapter is attached to a GridLayoutManager, the same type codes
 * also decide span sizes.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.bean.MIneAttentionBaBean;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class JInBaListAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Receives row taps: isjinbalist gets TieBaJinBaBean rows and isjinbalist1 gets
     * MIneAttentionBaBean rows, each with the adapter position captured when the row was bound.
     */
    public interface OnJinBaListListener {

        void isjinbalist(TieBaJinBaBean.ResultBean item, int position);

        void isjinbalist1(MIneAttentionBaBean.ResultBean item, int position);
    }

    private final String TAG = JInBaListAdapter.class.getSimpleName();
    /**
     * Type codes shared by mulitAapterGetItemViewType, getLayoutId and the span lookup; 0 is the
     * fallback for any object that matches no other rule.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    private OnJinBaListListener listListener;

    public JInBaListAdapter(Context context, List<Object> datas, RequestManager requestManager) {
        super(context, datas, requestManager);
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object o) {

        // A list counts as type one only when it is non-empty and its first element is a
        // ShoppingClassifiCationBean.ResultBean, and only that first element is checked. An empty
        // list returns the empty type, because the else-if chain never reaches the later branches.
        if (o instanceof List) {
            List<ShoppingClassifiCationBean.ResultBean> itemList = (List<ShoppingClassifiCationBean.ResultBean>) o;
            if (itemList.size() > 0 && itemList.get(0) instanceof ShoppingClassifiCationBean.ResultBean)
                return ITEM_TYPE_ONE;
        } else if (o instanceof TieBaJinBaBean.ResultBean) {
            return ITEM_TYPE_ONE;
        } else if (o instanceof MIneAttentionBaBean.ResultBean) {
            return ITEM_TYPE_TWO;
        } else if (o instanceof ShoppingDiscountTittleBean) {
            return ITEM_TYPE_THREE;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes are set only for grid layouts; with any other layout manager no lookup is
        // installed.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Typed rows take 2 spans and empty rows take 4. With a span count of 4, two
                    // typed rows share a line while an empty row fills a whole line.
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
        // The type is recomputed from the object so that each cast matches the branch chosen. Type
        // three rows get no binding here and keep what their layout inflates.
        int viewType = mulitAapterGetItemViewType(position, o);
        if (viewType == ITEM_TYPE_ONE) {
            bindTieBaListLayout(holder, (TieBaJinBaBean.ResultBean) o, position);
        } else if (viewType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (MIneAttentionBaBean.ResultBean) o, position);
        }
    }

    private void bindTieBaListLayout(BaseRecycleHolder holder, final TieBaJinBaBean.ResultBean item, final int position) {

        // Loads the board picture circle-cropped at the middle-square size. The counts follow the
        // 关注 and 帖子 labels, so a follow count of 12 gives 关注12.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, item.getPic(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getBbsThreeClassName());
        holder.setText(R.id.tv_describe, item.getDes());
        holder.setText(R.id.tv_follow_post, "关注" + item.getGzNum());
        holder.setText(R.id.tv_post_number, "帖子" + item.getTzNum());
        // OnNoDoubleClickListener routes the tap to onNodoubleClick; the item and position are the
        // ones captured at this bind.
        holder.getView(R.id.rl_jinba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                listListener.isjinbalist(item, position);
            }
        });
    }

    private void bindBinderImageLayout(BaseRecycleHolder holder, final MIneAttentionBaBean.ResultBean item, final int position) {

        // Fills the same view ids as bindTieBaListLayout, since both types inflate
        // item_jinba_list, but takes the image, title, content and follow count from an
        // attention-board entry.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, item.getImg(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getBbsConTitle());
        holder.setText(R.id.tv_describe, item.getBbsCon());
        holder.setText(R.id.tv_follow_post, "关注" + item.getFollowNum());
        holder.setText(R.id.tv_post_number, "帖子" + item.getTzNum());

        holder.getView(R.id.rl_jinba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                listListener.isjinbalist1(item, position);
            }
        });
    }


    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, final int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    public void setOnJinBaListListener(OnJinBaListListener listListener) {
        this.listListener = listListener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types one and two share one layout; any unknown code, including 0, gets item_empty.
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_jinba_list;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_jinba_list;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        }
        return R.layout.item_empty;
    }
}
