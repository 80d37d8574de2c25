/*
 * Feeds the shopping home page list, a RecyclerView whose data is a mixed List<Object> of beans
 * and bean lists. mulitAapterGetItemViewType maps each element to an integer item type by its
 * runtime class, getLayoutId turns that type into a row layout, and convert calls the matching
 * bind method with the element cast to its bean type. Category and discount rows hold a nested
 * RecyclerView with its own grid adapter, while title, banner and shop rows are filled directly
 * through the holder. When the outer list uses a GridLayoutManager, onAttachedToRecyclerView sizes
 * each row's span by the same item type.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * @desc: 商城的主页面的Adapter
 */
public class ShoppingOrderAdapter extends MultiItemTypeAdapter<Object> {

    // item布局的类型
    private final int ITEM_TYPE_EMPTY = 0; // 空白的布局
    private final int ITEM_TYPE_ONE = 1; // 商城分类布局
    private final int ITEM_TYPE_TWO = 2; // 广告布局
    private final int ITEM_TYPE_THREE = 3; // 特惠商品的标题布局
    private final int ITEM_TYPE_FOUR = 4; // 特惠商品布局
    private final int ITEM_TYPE_FIVE = 5; // 商家的标题布局
    private final int ITEM_TYPE_SIX = 6; // 商家布局
    private final int ITEM_TYPE_SEVEN = 7;
    private final int ITEM_TYPE_EIGHT = 8;

    /**
     * Context, data and the Glide RequestManager go to the base adapter; the bind methods below
     * read them back as mContext and mRequestManager, and the RequestManager is also handed on to
     * each nested adapter.
     */
    public ShoppingOrderAdapter(Context context, List<Object> data, RequestManager mRequestManager) {
        super(context, data, mRequestManager);
    }

    /**
     * 返回不同的条目
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A list element is typed by its first entry only: a non-empty list whose first entry is a
        // ShoppingDiscountBean.ResultBena gives ITEM_TYPE_FOUR, whatever the later entries are. An
        // empty list, or one whose first entry matches none of the three classes, falls through to
        // ITEM_TYPE_EMPTY.
        if (item instanceof List) {
            List<Object> list = (List<Object>) item;
            if (list.size() > 0) {
                if (list.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                } else if (list.get(0) instanceof ShoppingDiscountBean.ResultBena) {
                    return ITEM_TYPE_FOUR;
                } else if (list.get(0) instanceof ShoppingBusinessBean.ResultBean) {
                    return ITEM_TYPE_SIX;
                }
            }
        } else {
            // Single beans are tested with instanceof in this order and the first match wins; a
            // lone ShoppingBusinessBean.ResultBean gets the same type as a list of them.
            if (item instanceof ShoppingClassifiCationBean) {
                return ITEM_TYPE_ONE;
            } else if (item instanceof ShoppingBinderImageBean) {
                return ITEM_TYPE_TWO;
            } else if (item instanceof ShoppingDiscountTittleBean) {
                return ITEM_TYPE_THREE;
            } else if(item instanceof ShoppingDiscountBean){
                return ITEM_TYPE_FOUR;
            } else if (item instanceof ShoppingBusinessTittleBean) {
                return ITEM_TYPE_FIVE;
            } else if (item instanceof ShoppingBusinessBean.ResultBean) {
                return ITEM_TYPE_SIX;
            }
        }
        // Anything unmatched, null included, becomes ITEM_TYPE_EMPTY, which getLayoutId maps to
        // item_empty and convert leaves unbound.
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter is attached, so it must already be set on
        // the RecyclerView before setAdapter; a non-grid manager, or none, leaves span sizes
        // untouched.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Each position's span size comes from its item type: types one and four take
                    // 2 spans, so on a 4-span grid two such rows share a line, while every other
                    // type, including empty and unknown ones, takes 4.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_THREE:
                        case ITEM_TYPE_SIX:
                        case ITEM_TYPE_FIVE:
                        case ITEM_TYPE_TWO:
                            return 4;
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_FOUR:
                            return 2;
                        case ITEM_TYPE_SEVEN:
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
        // The type is recomputed from the item with mulitAapterGetItemViewType; a type with no
        // branch here, such as ITEM_TYPE_EMPTY, leaves the row unbound.
        int type = mulitAapterGetItemViewType(position, item);
        if (type == ITEM_TYPE_ONE) {
            bindShoppingClassIfiCationLayout(holder, (ShoppingClassifiCationBean) item, position);
        } else if (type == ITEM_TYPE_TWO) {
            // 只需要加载数据,无需同新数据
            bindBinderImageLayout(holder, (ShoppingBinderImageBean) item, position);
        } else if (type == ITEM_TYPE_THREE) {
            // 特惠商品的标题布局
            bindDisCountTittleLayout(holder, (ShoppingDiscountTittleBean) item, position);
        } else if (type == ITEM_TYPE_FOUR) {
            bindShoppingDiscountLayout(holder, (ShoppingDiscountBean) item, position);
        } else if (type == ITEM_TYPE_FIVE) {
            // 商家的标题布局
            bindShoppingBusinessTittleLayout(holder, (ShoppingBusinessTittleBean) item, position);
        } else if (type == ITEM_TYPE_SIX) {
            bindShoppingBusinessLayout1(holder, (ShoppingBusinessBean.ResultBean) item, position);
        }
    }

    private void bindShoppingClassIfiCationLayout(BaseRecycleHolder holder, ShoppingClassifiCationBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // The nested adapter and its layout manager are built only the first time this view is
        // bound; later binds of the same recycled view keep that first adapter and the list it was
        // given. Categories show three per row, and tapping one starts ShoppingFoodActivity with
        // no extras.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            ShoppingClassifiCationAdapter shoppingClassifiCationAdapter = new ShoppingClassifiCationAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView.setAdapter(shoppingClassifiCationAdapter);
            shoppingClassifiCationAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingClassifiCationBean.ResultBean>() {
                @Override
                public void onCustomItemClick(ShoppingClassifiCationBean.ResultBean item, int position) {
                    System.out.println("商城分类的点击事件");
                    Intent intent = new Intent(mContext, ShoppingFoodActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    private void bindBinderImageLayout(BaseRecycleHolder holder, ShoppingBinderImageBean item, int position) {
        // The banner loads one fixed image URL through the holder with a circle transform and does
        // not read the item's fields; BIG_BG of PLAYHOLER_IMAGE_TYPE is passed along to the
        // holder.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.BIG_BG, mRequestManager, "http://203.0.113.10:9500/shopping/image/8990.jpg", R.id.iv_shopping_binder_image, new GlideCircleTransform(mContext));
    }

    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, int position) {
        // Only the bean's name is shown; the same item_shopping_small_tittle layout and text view
        // also serve the shop title row below.
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    private void bindShoppingDiscountLayout(BaseRecycleHolder holder, ShoppingDiscountBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // Same build-once pattern as the category row, but a two-column grid over the discount
        // bean's result list; taps on its items only print a message.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            ShoppingDiscountAdapter shoppingDiscountAdapter = new ShoppingDiscountAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView.setAdapter(shoppingDiscountAdapter);
            shoppingDiscountAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingDiscountBean.ResultBena>() {
                @Override
                public void onCustomItemClick(ShoppingDiscountBean.ResultBena item, int position) {
                    System.out.println("商城特惠商品的点击事件");
                }
            });
        }
    }

    private void bindShoppingBusinessTittleLayout(BaseRecycleHolder holder, ShoppingBusinessTittleBean item, int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    private void bindShoppingBusinessLayout1(BaseRecycleHolder holder, final ShoppingBusinessBean.ResultBean item, int position) {
        holder.setText(R.id.tv_shopping_business_name, item.getBusinessName());
        holder.setText(R.id.tv_shopping_business_distance, "月售" + item.getExtension2() + " | 距离" + item.getExtension2() + "km");
        // Builds the price line from three fields, e.g. qsj 20, psj 5 and extension1 30 give
        // "起送￥20 | 配送￥5 | 人均￥30".
        holder.setText(R.id.tv_shopping_business_price, "起送￥" + item.getQsj() + " | 配送￥" + item.getPsj() + " | 人均￥" + item.getExtension1());
        holder.setText(R.id.tv_shopping_business_des, item.getExtension());
        // The image name is appended directly after the base URL from ConsBaseURL, so a name
        // "a.jpg" loads from base + "shopping/business/a.jpg"; the base must end with its own
        // separator.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER, mRequestManager,
                ConsBaseURL.getUrl(mContext) + "shopping/business/" + item.getBusinessImg(), R.id.iv_shopping_business, new GlideCircleTransform(mContext));
        // A new listener is set on every bind, replacing the one attached for the row's previous
        // item.
        holder.getView(R.id.rl_shopping_business).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
            }
        });
    }

    /**
     * Builds a vertical list of shops in a nested RecyclerView, once per view like the other
     * nested rows; its item listener is typed to ShoppingBusinessBean and only prints a message.
     */
    private void bindShoppingBusinessLayout(BaseRecycleHolder holder, ShoppingBusinessBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ShoppingBusinessAdapter shoppingBusinessAdapter = new ShoppingBusinessAdapter(mContext, item.getResult(), mRequestManager);
            recyclerView.setAdapter(shoppingBusinessAdapter);
            shoppingBusinessAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingBusinessBean>() {
                @Override
                public void onCustomItemClick(ShoppingBusinessBean item, int position) {
                    System.out.println("商城商家的点击事件");
                }
            });
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Types one and four both inflate item_shopping_discount_recyclerview, the row holding a
        // nested RecyclerView; types three and five share the title layout; type seven maps to
        // item_shopping_classification; every other value, ITEM_TYPE_EMPTY included, gets
        // item_empty.
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_shopping_discount_recyclerview;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_binder;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        } else if (viewType == ITEM_TYPE_FOUR) {
            return R.layout.item_shopping_discount_recyclerview;
        } else if (viewType == ITEM_TYPE_FIVE) {
            return R.layout.item_shopping_small_tittle;
        } else if (viewType == ITEM_TYPE_SIX) {
            return R.layout.item_shopping_business;
        } else if (viewType == ITEM_TYPE_SEVEN) {
            return R.layout.item_shopping_classification;
        } else {
            return R.layout.item_empty;
        }
    }

}
