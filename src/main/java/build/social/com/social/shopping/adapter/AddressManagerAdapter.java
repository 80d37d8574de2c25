/*
 * Renders the saved delivery addresses in a MultiItemTypeAdapter. Each item's class picks its view
 * type: address results get type one, ShoppingBinderImageBean gets type two and anything else gets
 * the empty type, and getLayoutId turns each type into a layout. convert binds only type-one
 * items, filling in the address, a name with an honorific and the phone number. Each bound row
 * also gets an edit button that opens AddAddressActivity for a result and a row click that is
 * passed to the listener set with setOnclickVoteCompleteListener.
 */
package build.social.com.social.shopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.shopping.activity.AddAddressActivity;
import build.social.com.social.shopping.bean.AddressManagerBean;
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class AddressManagerAdapter extends MultiItemTypeAdapter<Object> {
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;

    public AddressManagerAdapter(Context context, List<Object> list, RequestManager requestManager) {
        super(context, list, requestManager);
    }

    private OnclickVoteCompleteListener clickListener;

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A List counts as type one only when it is non-empty and its first element is a
        // ShoppingClassifiCationBean.ResultBean; an empty list or any other element type falls
        // through to the empty type.
        if (item instanceof List) {
            List hot = (List) item;
            if (hot != null && hot.size() > 0) {
                if (hot.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                }
            }
        } else if (item instanceof AddressManagerBean.ResultBean) {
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
        // Span sizes are set only under a GridLayoutManager. With a span count of 4, rows of type
        // one or two take 2 spans, so two fit side by side, while empty rows take all 4 and fill
        // the whole line.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize;
                    int itemViewType = getItemViewType(position);
                    switch (itemViewType) {
                        case ITEM_TYPE_ONE:
                            spanSize = 2;
                            break;
                        case ITEM_TYPE_TWO:
                            spanSize = 2;
                            break;
                        default:
                            spanSize = 4;
                            break;
                    }
                    return spanSize;
                }
            });
        }
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // The type is worked out again from the item, so the cast below only happens for items
        // that mulitAapterGetItemViewType put in type one.
        int mulitAapterGetItemViewType = mulitAapterGetItemViewType(position, item);
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            bindAddressManager(holder, (AddressManagerBean.ResultBean) item, position);
        }
    }

    /**
     * 地址管理列表的绑定
     *
     * @param holder
     * @param position
     */
    private void bindAddressManager(BaseRecycleHolder holder, final AddressManagerBean.ResultBean item, final int position) {
        // Position 0 shows the selected mark. Other rows use INVISIBLE rather than GONE, so the
        // mark's space stays reserved and the rows line up.
        if (position == 0) {
            holder.getView(R.id.iv_isSelected).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_isSelected).setVisibility(View.INVISIBLE);
        }
        // Address and Mph are joined with no separator between them.
        holder.setText(R.id.tv_address, item.getAddress()+item.getMph());
        // Only an exact match with "男" gets "(先生)"; any other value, including null
        // (TextUtils.equals accepts null), gets "(女士)".
        if (TextUtils.equals("男",item.getSex())) {
            holder.setText(R.id.tv_name,item.getExtension()+"(先生)");
        } else {
            holder.setText(R.id.tv_name,item.getExtension()+"(女士)");
        }
        holder.setText(R.id.tv_telphone,item.getPhone());
              /* 编辑地址点击事件 */
        holder.getView(R.id.tv_select_address).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, AddAddressActivity.class);
                intent.putExtra("Address",item.getAddress());
                intent.putExtra("Mph",item.getMph());
                intent.putExtra("Sex",item.getSex());
                intent.putExtra("Phone",item.getPhone());
                intent.putExtra("Extension",item.getExtension());
                intent.putExtra("Mrdz",item.getMrdz());
                intent.putExtra("id",item.getAddressId());
                ((Activity) mContext).startActivityForResult(intent, 200);
            }
        });
        holder.getView(R.id.rl_item_address_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                // A listener must be registered through setOnclickVoteCompleteListener before any
                // row is tapped, because clickListener is called without a null check.
                clickListener.clickAddressManagerItem(item);
            }
        });
    }

    public interface OnclickVoteCompleteListener {
        void clickAddressManagerItem(AddressManagerBean.ResultBean item);
    }

    public void setOnclickVoteCompleteListener(OnclickVoteCompleteListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId(int itemType) {
        int layoutId;
        // Keep these branches in step with mulitAapterGetItemViewType: type one uses the address
        // row layout, type two the binder layout and all other types the empty layout.
        if (itemType == ITEM_TYPE_ONE) {
            layoutId = R.layout.item_address_list;
        } else if (itemType == ITEM_TYPE_TWO) {
            layoutId = R.layout.item_binder;
        } else {
            layoutId = R.layout.item_empty;
        }
        return layoutId;
    }
}
