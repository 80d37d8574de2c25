/*
 * Drives the order-submission and shopping lists as one multi-type RecyclerView adapter.
 * mulitAapterGetItemViewType picks a view type from each element's runtime class, or from the
 * first item's class when the element is a non-empty List. getLayoutId maps that type to a layout,
 * and convert works the type out again to send the element to a bind method. On a grid, a span
 * lookup sets each row's width by its type. Order rows hold a nested SubmitOrdersFoodAdapter that
 * receives the constructor's type string, and the address row reports taps through the listener
 * set with SetOnSubmitOrdersAdressManagerListener.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.activity.ShoppingFoodActivity;
import build.social.com.social.shopping.activity.ShoppingOrderActivity1;
import build.social.com.social.shopping.bean.OrdersAddressBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;
import build.social.com.social.shopping.bean.SubmitOrdersBean;
import build.social.com.social.utils.TimeUtils;

import com.bumptech.glide.RequestManager;

import java.util.List;

/****************************************************************************
 * RecyclerView的一些其它控件的适配器
 ***************************************************************************/
public class SubmitOrdersAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * Log tag used only by the delivery-time debug line in bindSubmitOrdersLayout.
     */
    private static final String TAG = "SubmitOrdersAdapter";
    /**
     * View-type codes shared by mulitAapterGetItemViewType, getLayoutId, convert and the span
     * lookup; 0 is the fallback for anything that matches no check and binds to the empty layout.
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
     * Caller-supplied type string; this adapter never inspects it and only passes it to each
     * nested SubmitOrdersFoodAdapter, where "1" changes how product image URLs are built.
     */
    private String mType;

    public SubmitOrdersAdapter(Context context, List<Object> mlist, RequestManager requestManager, String type) {
        super(context, mlist, requestManager);
        this.mType = type;
    }

    /**
     * 多个不同的Item
     *
     * @param positon
     * @param t
     * @return
     */
    @Override
    protected int mulitAapterGetItemViewType(int positon, Object t) {
        // A List element is classified by its first item alone, so an empty list, or one whose
        // first item matches none of the three classes, falls through to ITEM_TYPE_EMPTY.
        if (t instanceof List) {
            List mlist = (List) t;
            if (mlist.size() > 0) {
                if (mlist.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                }
                if (mlist.get(0) instanceof ShoppingDiscountBean.ResultBena) {
                    return ITEM_TYPE_FOUR;
                }
                if (mlist.get(0) instanceof ShoppingBusinessBean.ResultBean) {
                    return ITEM_TYPE_SIX;
                }
            }
        } else {
            // The checks run top to bottom and the first match wins; for example an
            // OrdersAddressBean gives ITEM_TYPE_ONE and a SubmitOrdersBean gives ITEM_TYPE_TWO.
            if (t instanceof OrdersAddressBean) {
                return ITEM_TYPE_ONE;
            }
            if (t instanceof SubmitOrdersBean) {
                return ITEM_TYPE_TWO;
            }
            if (t instanceof ShoppingBinderImageBean) {
                return ITEM_TYPE_THREE;
            }
            if (t instanceof ShoppingBusinessTittleBean) {
                return ITEM_TYPE_FOUR;
            }
            if (t instanceof ShoppingBusinessTittleBean) {
                return ITEM_TYPE_FIVE;
            }
            if (t instanceof ShoppingBusinessBean.ResultBean) {
                return ITEM_TYPE_SIX;
            }
        }
        // A null item fails every instanceof test and lands here too, as does any unlisted class.
        return ITEM_TYPE_EMPTY;
    }

    @Override
    protected int getLayoutId(int viewType) {

        // Any code without a branch, including ITEM_TYPE_EMPTY and ITEM_TYPE_EIGHT, gets the
        // item_empty layout.
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_submit_order_address;

        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_submit_order;

        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_submit_orders_bottom;

        } else if (viewType == ITEM_TYPE_FOUR) {
            return R.layout.item_shopping_discount_recyclerview;

        } else if (viewType == ITEM_TYPE_FIVE) {
            return R.layout.item_shopping_small_tittle;

        } else if (viewType == ITEM_TYPE_SIX) {
            return R.layout.item_shopping_business;

        } else if (viewType == ITEM_TYPE_SEVEN) {
            return R.layout.item_shopping_classification;
        }
        return R.layout.item_empty;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only for a GridLayoutManager; with a LinearLayoutManager
        // every row is full width and these span sizes are never asked for.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {     //这个是设置SpanSizeLookup
                @Override
                public int getSpanSize(int position) {
                    // Types ONE and FOUR take 2 spans and every other type, EMPTY included, takes
                    // 4; how many rows share a line depends on the span count set on the
                    // GridLayoutManager.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_FOUR:
                            return 2;
                        case ITEM_TYPE_TWO:
                        case ITEM_TYPE_THREE:
                        case ITEM_TYPE_FIVE:
                        case ITEM_TYPE_SIX:
                            return 4;
                        default:
                            return 4;
                    }
                }
            });
        }
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // The type is recomputed from the item itself, so the cast chosen below follows the same
        // class checks that chose the layout; an item typed EMPTY gets no binding at all.
        int viewType = mulitAapterGetItemViewType(position, item);
        if (viewType == ITEM_TYPE_ONE) {
            bindBinderImageLayout(holder, (OrdersAddressBean) item, position);

        } else if (viewType == ITEM_TYPE_TWO) {
            bindSubmitOrdersLayout(holder, (SubmitOrdersBean) item, position);

        } else if (viewType == ITEM_TYPE_THREE) {
            bindDisCountTittleLayout(holder, (ShoppingBinderImageBean) item, position);

        } else if (viewType == ITEM_TYPE_FOUR) {
            bindShoppingDiscountLayout(holder, (ShoppingDiscountBean) item, position);

        } else if (viewType == ITEM_TYPE_FIVE) {
            bindShoppingBusinessTittleLayout(holder, (ShoppingBusinessTittleBean) item, position);

        } else if (viewType == ITEM_TYPE_SIX) {
            bindShoppingBusinessLayout1(holder, (ShoppingBusinessBean.ResultBean) item, position);
        }
    }

    private void bindSubmitOrdersLayout(BaseRecycleHolder holder, final SubmitOrdersBean item, int position) {
        // The estimated arrival is the device clock plus one hour (60 * 60 * 1000 = 3,600,000 ms),
        // recomputed on every bind, so scrolling a row back into view can show a later time.
        long time = System.currentTimeMillis();
        long addtime = time + (60 * 60 * 1000);
        String addCurrTime = TimeUtils.stampToDate(addtime);

        Log.d(TAG, "当前时间：" + addCurrTime+"::"+addtime);

        holder.setText(R.id.tv_sendout_time, "大约" + addCurrTime + "送达");
        // Packing fee, delivery fee and total come from the bean as they are, with only the yuan
        // sign put in front; no rounding or formatting happens here.
        holder.setText(R.id.tv_packing, "￥" + item.getPacking());
        holder.setText(R.id.tv_shipping_fee, "￥" + item.getPsj());
        holder.setText(R.id.tv_preferential_price, "￥" + item.getTotalPrice());
        holder.setText(R.id.tv_business_name, item.getBusinessName());
        // The logo address is the configured base URL, then "shopping/business/", then the bean's
        // image name, shown with a circular transform.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager,
                ConsBaseURL.getUrl(mContext) + "shopping/business/" + item.getBusinessImg(),
                R.id.iv_business_icon, new GlideCircleTransform(mContext));

        RecyclerView recyclerView_list = holder.getView(R.id.mRecyclerView);
        // The nested goods list is built only the first time this holder is bound; when the holder
        // already has an adapter, nothing is replaced and its current data stays as it is.
        if (recyclerView_list.getAdapter() == null) {
            recyclerView_list.setLayoutManager(new LinearLayoutManager(mContext));
            //产生一个适配器传递数据
            SubmitOrdersFoodAdapter mAdapter = new SubmitOrdersFoodAdapter(mContext, item.getResult(), mRequestManager, mType);
            recyclerView_list.setAdapter(mAdapter);
        }
    }

    /**
     * 商城分类（不需要）
     */
    private void bindShoppingClassIfiCationLayout(BaseRecycleHolder holder, ShoppingClassifiCationBean item, int position) {
        // Uses the same create-once nesting in a three-column grid; tapping any category opens
        // ShoppingFoodActivity without passing which category was chosen.
        RecyclerView recyclerView_xiexie_L = holder.getView(R.id.mRecyclerView);
        if (recyclerView_xiexie_L.getAdapter() == null) {
            recyclerView_xiexie_L.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            //产生一个适配器传递数据
            ShoppingClassifiCationAdapter mAdapter = new ShoppingClassifiCationAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView_xiexie_L.setAdapter(mAdapter);
            //点击事件
            mAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingClassifiCationBean.ResultBean>() {
                @Override
                public void onCustomItemClick(ShoppingClassifiCationBean.ResultBean item, int position) {
                    System.out.println("商城分类的点击事件");
                    Intent intent = new Intent(mContext, ShoppingFoodActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * 地址管理
     *
     * @param holder
     * @param item
     * @param position
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final OrdersAddressBean item, int position) {
        // TextUtils.isEmpty counts both null and a zero-length address as no address, showing the
        // add prompt instead of the address block; in both branches a tap hands the same bean to
        // the listener.
        if (TextUtils.isEmpty(item.getAddress())) {//没有收获地址
            holder.getView(R.id.tv_add_send_address).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_address_name_root).setVisibility(View.GONE);

            holder.getView(R.id.tv_add_send_address).setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNodoubleClick(View view) {
                    listener.addressManager(item);
                }
            });
        } else {//有收获地址
            // Both views get their visibility set in each branch because holders are recycled, and
            // a row last bound in the other state would otherwise keep its old visibility.
            holder.getView(R.id.tv_add_send_address).setVisibility(View.GONE);
            holder.getView(R.id.rl_address_name_root).setVisibility(View.VISIBLE);
            // The address and the getMph value are joined with no separator.
            holder.setText(R.id.tv_address, item.getAddress() + item.getMph());
            // Only an exact "女" gets that suffix; any other value, including null, shows 先生.
            if (TextUtils.equals("女", item.getSex())) {
                holder.setText(R.id.tv_name, item.getExtension() + "(女士)");
            } else {
                holder.setText(R.id.tv_name, item.getExtension() + "(先生)");
            }
            holder.setText(R.id.tv_telphone, item.getPhone());

            holder.getView(R.id.tv_select_address).setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNodoubleClick(View view) {
                    listener.addressManager(item);
                }
            });
        }
    }

    /**
     * 底部布局，无需绑定数据
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingBinderImageBean item, int position) {

    }

    /**
     * 特惠商品列表
     */
    private void bindShoppingDiscountLayout(BaseRecycleHolder holder, ShoppingDiscountBean item, int position) {
        // Two-column grid of discount goods, created once per holder; tapping an item only prints
        // to standard output.
        RecyclerView recyclerView_lnife = holder.getView(R.id.mRecyclerView);
        //为RecyclerView设置LayoutManager
        if (recyclerView_lnife.getAdapter() == null) {
            recyclerView_lnife.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            //产生一个适配器传递数据
            ShoppingDiscountAdapter mAdapter_discount = new ShoppingDiscountAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView_lnife.setAdapter(mAdapter_discount);
            mAdapter_discount.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingDiscountBean.ResultBena>() {
                @Override
                public void onCustomItemClick(ShoppingDiscountBean.ResultBena item, int position) {
                    System.out.println("商城特惠商品的点击事件");
                }
            });
        }
    }

    /**
     * 标题
     */
    private void bindShoppingBusinessTittleLayout(BaseRecycleHolder holder, ShoppingBusinessTittleBean item, int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    /**
     * 商城商家数据
     */
    private void bindShoppingBusinessLayout(BaseRecycleHolder holder, ShoppingBusinessBean item, int position) {
        // Vertical list of businesses from the bean's result, using the same create-once check as
        // the other nested lists; taps only print to standard output.
        RecyclerView recyclerView_lnife = holder.getView(R.id.mRecyclerView);
        //为RecyclerView设置LayoutManager
        if (recyclerView_lnife.getAdapter() == null) {
            recyclerView_lnife.setLayoutManager(new LinearLayoutManager(mContext));
            //产生一个适配器传递数据
            ShoppingBusinessAdapter mAdapter_life = new ShoppingBusinessAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView_lnife.setAdapter(mAdapter_life);
            mAdapter_life.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingBusinessBean>() {
                @Override
                public void onCustomItemClick(ShoppingBusinessBean item, int position) {
                    System.out.println("商城商家的点击事件");
                }
            });
        }
    }

    /**
     * 商城商家数据
     */
    private void bindShoppingBusinessLayout1(BaseRecycleHolder holder, final ShoppingBusinessBean.ResultBean item, int position) {
        holder.setText(R.id.tv_shopping_business_name, item.getBusinessName());
        holder.setText(R.id.tv_shopping_business_distance, "月售" + item.getExtension2() + " | 距离" + item.getExtension2() + "km");
        // The three figures are, in order, getQsj for the minimum order, getPsj for the delivery
        // fee and getExtension1 for the price per person, each after a yuan sign.
        holder.setText(R.id.tv_shopping_business_price, "起送￥" + item.getQsj() + " | 配送￥" + item.getPsj() + " | 人均￥" + item.getExtension1());
        holder.setText(R.id.tv_shopping_business_des, item.getExtension());
        // The business image address is built the same way as the order row's logo: base URL, then
        // "shopping/business/", then the image name.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER, mRequestManager,
                ConsBaseURL.getUrl(mContext) + "shopping/business/" + item.getBusinessImg(), R.id.iv_shopping_business,
                new GlideCircleTransform(mContext));

        // Tapping the business row opens ShoppingOrderActivity1, passing the business id and name
        // as extras under the keys "BusinessId" and "BusinessName".
        holder.getView(R.id.rl_shopping_business).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View view) {
                Intent intent = new Intent(mContext, ShoppingOrderActivity1.class);
                intent.putExtra("BusinessId", item.getBusinessId());
                intent.putExtra("BusinessName", item.getBusinessName());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 接口回调监听
     */
    private OnSubmitOrdersAdressManagerListener listener;

    /**
     * Keeps a single listener for both address buttons; a later call replaces the earlier one.
     */
    public void SetOnSubmitOrdersAdressManagerListener(OnSubmitOrdersAdressManagerListener listener) {
        this.listener = listener;
    }

    /**
     * 接口监听，订单地址管理
     */
    public interface OnSubmitOrdersAdressManagerListener {
        /**
         * Gets the bound OrdersAddressBean whether or not it holds an address, so the handler can
         * check getAddress to tell adding an address from changing one.
         */
        void addressManager(OrdersAddressBean item);
    }
}
