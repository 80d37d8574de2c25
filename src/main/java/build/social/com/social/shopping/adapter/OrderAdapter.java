/*
 * Shows the user's orders as a list of rows in a MultiItemTypeAdapter. Each item's class picks its
 * view type and getLayoutId picks the layout, with AllOrderBean.OrderListBean items as type one.
 * convert binds only type-one rows. Each row shows the creation time, business name, total price
 * and a status label, and loads a business image from the server base URL. Tapping a row opens
 * OrdersDetailActivity with that order's number.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.activity.OrdersDetailActivity;
import build.social.com.social.shopping.bean.AllOrderBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class OrderAdapter extends MultiItemTypeAdapter<Object> {
    private final static String TAG = OrderAdapter.class.getSimpleName();
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;


    public OrderAdapter(Context context, List<Object> list, RequestManager requestManager) {
        super(context, list, requestManager);
    }


    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A List counts as type one only when it is non-empty and its first element is a
        // ShoppingClassifiCationBean.ResultBean; other lists and unknown classes get the empty
        // type.
        if (item instanceof List) {
            List hot = (List) item;
            if (hot != null && hot.size() > 0) {
                if (hot.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                }
            }
        } else if (item instanceof AllOrderBean.OrderListBean) {
            return ITEM_TYPE_ONE;
        } else if (item instanceof ShoppingBinderImageBean) {
            return ITEM_TYPE_TWO;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only under a GridLayoutManager. Unlike the address adapter,
        // it gives every type the same full-row width.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // every item spans the full row
                    getItemViewType(position);
                    return 4;
                }
            });
        }
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        int mulitAapterGetItemViewType = mulitAapterGetItemViewType(position, item);
        // Only type-one items are bound here; binder and empty rows keep their layout as inflated.
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            bindShoppingBusinessLayout(holder, (AllOrderBean.OrderListBean) item, position);
        }
    }

    private void bindShoppingBusinessLayout(BaseRecycleHolder holder, final AllOrderBean.OrderListBean item, int position) {
        holder.setText(R.id.tv_order_time,"下单时间: "+item.getCreateTime());
        holder.setText(R.id.tv_order_name,item.getSjName());
        // Zj is shown as it arrives after a "￥" prefix, with no number formatting.
        holder.setText(R.id.tv_order_price,"总价: ￥"+item.getZj());
        // Status "1" shows "待收货"; every other value, including null, shows "待评价".
        if (TextUtils.equals("1",item.getDdzt())) {
            holder.setText(R.id.tv_order_not_comments,"待收货");

        } else {
            holder.setText(R.id.tv_order_not_comments,"待评价");
        }
        // The image URL is the base URL from ConsBaseURL, then "shopping/business/", then the
        // item's Img value. It is loaded with the shared RequestManager, a MIDDLE_SQUARE
        // placeholder and a GlideCircleTransform.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager, ConsBaseURL.getUrl(mContext)+"shopping/business/"+item.getImg(),R.id.iv_order_image,new GlideCircleTransform(mContext));
        holder.getView(R.id.rl_item_order_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, OrdersDetailActivity.class);
                // The order number is the only extra passed, under the key "orderNum".
                intent.putExtra("orderNum",item.getOrderNum());
                Log.d(TAG,"订单页往订单详情页需要传递的参数2:"+item.getOrderNum());
                // startActivity is called on mContext directly, with no Activity cast and no
                // request for a result.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId(int itemType) {
        int layoutId;
        // These branches must match the types that mulitAapterGetItemViewType returns: type one
        // uses the order row layout, type two the binder layout, and anything else the empty
        // layout.
        if (itemType == ITEM_TYPE_ONE) {
            layoutId = R.layout.item_order;
        } else if (itemType == ITEM_TYPE_TWO) {
            layoutId = R.layout.item_binder;
        } else {
            layoutId = R.layout.item_empty;
        }
        return layoutId;
    }
}
