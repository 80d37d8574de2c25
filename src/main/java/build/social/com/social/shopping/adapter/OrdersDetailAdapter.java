/*
 * Drives an order-detail list whose rows are typed by the runtime class of each data item.
 * mulitAapterGetItemViewType picks the type, getLayoutId maps it to a layout, and convert fills
 * only type-ONE rows, treating the item as an OrdersDetailBean. Such a row shows the first order
 * entry's status, merchant, fees, customer and order data, and nests an OrdersDetailFoodAdapter
 * for its products. When the adapter is attached to a grid, a span lookup sets row widths per
 * type, and call-merchant taps go to the listener set through SetOnOrdersDetailListener.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.OrdersDetailBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingFoodTwoBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * 订单详情、商城的适配器
 */
public class OrdersDetailAdapter extends MultiItemTypeAdapter<Object> {
    private static final String TAG = "OrdersDetailAdapter";
    /**
     * View-type codes returned by mulitAapterGetItemViewType and switched on by getLayoutId and
     * the span lookup; 0 is the fallback for items no branch recognises.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    private final int ITEM_TYPE_FOUR = 4;
    private final int ITEM_TYPE_FIVE = 5;
    private final int ITEM_TYPE_SIX = 6;
    private final int ITEM_TYPE_SEVEN = 7;
    private final int ITEM_TYPE_EIGHT = 8;

    /**
     * Only read inside the click handler, so it may be set after binding, but it has to be set
     * before the first tap on the call-merchant row.
     */
    private OnOrdersDetailListener listener;
    /**
     * Passed through unchanged to each nested OrdersDetailFoodAdapter.
     */
    private String mType;

    public OrdersDetailAdapter(Context mContext, List<Object> mDatas, RequestManager
            mRequestManager, String type) {
        super(mContext, mDatas, mRequestManager);
        mType = type;
    }

    /**
     * Checks run in order and the first match wins. A List is type ONE only when it is non-empty
     * and its first element is a ShoppingClassifiCationBean.ResultBean; an empty list, a list of
     * anything else, null (instanceof is false for null) and any unlisted class fall through to
     * ITEM_TYPE_EMPTY.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object mItem) {
        if (mItem instanceof List) {
            List mList = (List) mItem;
            if (mList.size() > 0) {
                if (mList.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                }
            }
        } else {
            if (mItem instanceof OrdersDetailBean) {
                return ITEM_TYPE_ONE;
            } else if (mItem instanceof ShoppingFoodTwoBean) {
                return ITEM_TYPE_TWO;
            } else if (mItem instanceof ShoppingBinderImageBean) {
                return ITEM_TYPE_THREE;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * The lookup is installed only if a GridLayoutManager is already set when the adapter is
     * attached; other layout managers are left alone. Types ONE and FOUR take 2 spans and every
     * other type 4, so in a 4-span grid two adjacent type-ONE rows share a line while the rest
     * fill the width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_TWO:
                            return 4;
                        case ITEM_TYPE_THREE:
                            return 4;
                        case ITEM_TYPE_FOUR:
                            return 2;
                        case ITEM_TYPE_FIVE:
                            return 4;
                        case ITEM_TYPE_SIX:
                            return 4;
                        default:
                            return 4;
                    }
                }
            });
        }
    }

    /**
     * The type is recomputed from the item rather than read from the holder; TWO and THREE rows
     * get no binding and show their layout as inflated.
     */
    @Override
    public void convert(BaseRecycleHolder holder, Object mItem, int position) {
        int mulitAapterGetItemViewType = mulitAapterGetItemViewType(position, mItem);
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            bindSubmitOrdersLayout(holder, (OrdersDetailBean) mItem, position);
        }
    }

    /**
     * Only the first entry of getOrderList is shown, so the list needs at least one entry; get(0)
     * throws IndexOutOfBoundsException on an empty one. The entry is final because the click
     * handler captures it.
     */
    private void bindSubmitOrdersLayout(BaseRecycleHolder holder,
                                        OrdersDetailBean mItem,
                                        int position) {
        final OrdersDetailBean.OrderListBean item = mItem.getOrderList().get(0);

        //设置商品列表RecyclerView
        setProductItemRecycleView(holder, item, position);

        // Only the exact status string "1" reads as in delivery; any other value, null included
        // since TextUtils.equals accepts null, reads as completed.
        if (TextUtils.equals("1", item.getDdzt())) {
            holder.setText(R.id.tv_sendout, "订单正在配送中");
        } else {
            holder.setText(R.id.tv_sendout, "订单已完成");
        }
        //商家的图标
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON,
                mRequestManager, ConsBaseURL.getUrl(mContext) + "shopping/business/" + item
                        .getImg(), R.id.iv_business_icon, new GlideCircleTransform(mContext));
        //商家名称
        holder.setText(R.id.tv_business_name, item.getSjName());
        //包装费
        holder.setText(R.id.tv_packing, "￥" + item.getBzf());
        //配送费
        holder.setText(R.id.tv_shipping_fee, "￥" + item.getPsf());
        //优惠价钱
        holder.setText(R.id.tv_preferential_price, "￥" + item.getZj());

        // Only an exact "女" gets the female suffix. Every other value, null included, is shown
        // with 先生.
        if (TextUtils.equals("女", item.getSex())) {
            holder.setText(R.id.tv_name, item.getName() + "(女士)");
        } else {
            holder.setText(R.id.tv_name, item.getName() + "(先生)");
        }
        // Phone, address, order number and creation time are shown as the entry's raw strings,
        // with no formatting.
        holder.setText(R.id.tv_telphone, item.getPhone());
        holder.setText(R.id.tv_address, item.getAddress());
        holder.setText(R.id.tv_order_number, item.getOrderNum());
        holder.setText(R.id.tv_order_create_time, item.getCreateTime());
        //拨打商家电话
        holder.getView(R.id.ll_call_business).setOnClickListener(new OnNoDoubleClickListener() {
            // A new listener is attached on every bind, replacing the previous one, so the
            // callback receives the entry this row was last bound to.
            @Override
            public void onNodoubleClick(View v) {
                listener.orderDetailCallManager(item);
            }
        });
    }

    /**
     * 设置商品列表RecyclerView
     */
    private void setProductItemRecycleView(BaseRecycleHolder holder,
                                           OrdersDetailBean.OrderListBean mItem,
                                           int position) {
        RecyclerView view = holder.getView(R.id.mRecyclerView);

        // The product list is built only on this holder's first bind, when the inner RecyclerView
        // has no adapter yet; later binds keep the existing adapter and its product list.
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(mContext));
            OrdersDetailFoodAdapter mOrdersDetailFoodAdapter = new
                    OrdersDetailFoodAdapter(mContext, mItem.getOrderDetail(), mRequestManager,
                    mType);
            view.setAdapter(mOrdersDetailFoodAdapter);

        }
    }

    private void bindShoppingBusinessTittleLayout(BaseRecycleHolder holder,
                                                  ShoppingBusinessTittleBean mItem,
                                                  int position) {
        holder.setText(R.id.tv_shopping_small_tittle, mItem.getName());
    }

    /**
     * Implemented by the hosting screen to react to a tap on the call-merchant row of the given
     * order entry.
     */
    public interface OnOrdersDetailListener {
        void orderDetailCallManager(OrdersDetailBean.OrderListBean bean);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void SetOnOrdersDetailListener(OnOrdersDetailListener listener) {
        this.listener = listener;
    }

    /**
     * ONE gets the order-detail layout, TWO and THREE their own layouts, and every other code,
     * including the fallback for unrecognised items, the empty layout.
     */
    @Override
    protected int getLayoutId(int mulitAapterGetItemViewType) {
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            return R.layout.item_orders_detail;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_TWO) {
            return R.layout.item_submit_order_address;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_THREE) {
            return R.layout.item_submit_orders_bottom;
        }
        return R.layout.item_empty;
    }


}
