/*
 * Lays out the product detail screen as a short mixed list. mulitAapterGetItemViewType gives
 * ITEM_TYPE_ONE to a ShoppingFoodDetailBean and ITEM_TYPE_TWO to a ShoppingBinderImageBean.
 * getLayoutId picks the layout for that type, and convert binds through the matching method.
 * Detail rows show the name, monthly sales, price, description and a large image from the first
 * result, while image rows load a single fixed picture.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingFoodDetailBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingFoodDetailAdapter extends MultiItemTypeAdapter<Object> {


    /**
     * These type codes must agree across mulitAapterGetItemViewType, getLayoutId, convert and the
     * span lookup.
     */
    private final int ITEM_TYPE_EMPTY = 0x0;
    private final int ITEM_TYPE_ONE = 0x1;
    private final int ITEM_TYPE_TWO = 0x2;

    public ShoppingFoodDetailAdapter(Context mContext, List<Object> mData, RequestManager mRequestManager) {
        super(mContext, mData, mRequestManager);
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A List counts as a detail row when its first entry is a
        // ShoppingClassifiCationBean.ResultBean. An empty list, or any other first entry, falls to
        // ITEM_TYPE_EMPTY.
        if (item instanceof List) {
            List list = (List) item;
            if (list.size() > 0) {
                if (list.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                }
            }
        } else {
            if (item instanceof ShoppingFoodDetailBean) {
                return ITEM_TYPE_ONE;
            } else if (item instanceof ShoppingBinderImageBean) {
                return ITEM_TYPE_TWO;
            }
        }
        // Null and unknown objects become ITEM_TYPE_EMPTY. They are laid out as item_empty and
        // left unbound by convert.
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The span lookup is installed only if the host already uses a GridLayoutManager when this
        // adapter is attached.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof GridLayoutManager) {//如果是Gridlayoutmanager
            final GridLayoutManager gridManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Detail and image rows take 2 spans each; with a spanCount of 4, two of them
                    // share a line. Empty rows take all 4.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                        case ITEM_TYPE_TWO:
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

        // The type is recomputed from the item, so each cast below relies on the same class checks
        // as mulitAapterGetItemViewType.
        final int itemType = mulitAapterGetItemViewType(position, item);
        if (itemType == ITEM_TYPE_ONE) {
            bindShoppingClassIfiCationLayout(holder, (ShoppingFoodDetailBean) item, position);
        } else if (itemType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (ShoppingBinderImageBean) item, position);
        }
    }

    /**
     * 详细
     */
    private void bindShoppingClassIfiCationLayout(BaseRecycleHolder holder, ShoppingFoodDetailBean item, int position) {
        // Only the first entry of getResult() is shown. An empty result list makes get(0) throw
        // IndexOutOfBoundsException.
        ShoppingFoodDetailBean.ResultBean resultBean = item.getResult().get(0);
        holder.setText(R.id.tv_food_detail_name,resultBean.getName());
        // The sales count and price are concatenated as text, so a null value shows as "null".
        holder.setText(R.id.tv_food_detail_sale_count,"月销"+resultBean.getExtension1());
        holder.setText(R.id.tv_food_detail_price,"￥"+resultBean.getPrice());
        holder.setText(R.id.tv_food_detail_dsc,resultBean.getCon());
        // The large image comes from the ConsBaseURL base plus shopping/product/org/ plus getImg,
        // with the BIG_BG placeholder.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.BIG_BG, mRequestManager,
                ConsBaseURL.getUrl(mContext)+"shopping/product/org/"+resultBean.getImg(), R.id.tv_food_detail_image, new GlideCircleTransform(mContext));


    }
    /**
     * 图片
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, ShoppingBinderImageBean item, int position) {

        // The image address is a fixed literal, so every image row shows the same picture and
        // reads none of the item's fields.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.BIG_BG, mRequestManager,
                "http://203.0.113.10:9500/shopping/image/8990.jpg", R.id.iv_shopping_binder_image, new GlideCircleTransform(mContext));

    }




    @Override
    protected int getLayoutId(int itemType) {

        // Any type other than ONE or TWO, including ITEM_TYPE_EMPTY, is inflated as item_empty.
        if (itemType == ITEM_TYPE_ONE) {
            return R.layout.item_shopping_food_detail;
        } else if (itemType == ITEM_TYPE_TWO) {
            return R.layout.item_binder;
        } else {
            return R.layout.item_empty;
        }
    }
}
