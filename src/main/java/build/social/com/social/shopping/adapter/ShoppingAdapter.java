/*
 * Builds the shopping home list from a mixed list of beans, typing each row by its runtime class:
 * a category grid, a fixed banner image, a discount title, a discount grid, a merchant title and
 * one row per merchant. mulitAapterGetItemViewType picks the type, getLayoutId maps it to a
 * layout, and convert dispatches to the matching bind method, casting the item to that type's bean
 * class. The category and discount rows each host a nested grid adapter built inside the row.
 * Merchant and category taps open other screens through Intents started on the adapter's context.
 * When the adapter is attached to a grid, a span lookup sets each row's width.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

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
import build.social.com.social.shopping.bean.ShoppingBinderImageBean;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * 商家适配器
 */
public class ShoppingAdapter extends MultiItemTypeAdapter<Object> {
    private final int ITEM_TYPE_EMPTY = 0;
    /**
     * Type codes are ONE for the category grid, TWO for the banner, THREE for the discount title,
     * FOUR for the discount grid, FIVE for the merchant title and SIX for a merchant row; 0 is the
     * fallback for unrecognised items.
     */
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    private final int ITEM_TYPE_FOUR = 4;
    private final int ITEM_TYPE_FIVE = 5;
    private final int ITEM_TYPE_SIX = 6;
    private final int ITEM_TYPE_SEVEN = 7;
    private final int ITEM_TYPE_EIGHT = 8;

    public ShoppingAdapter(Context mContext, List<Object> mDatas, RequestManager
            mRequestManager) {
        super(mContext, mDatas, mRequestManager);
    }

    /**
     * Checks run top to bottom and the first match wins. A non-empty List is typed by its first
     * element only, so a list of ResultBena items is type FOUR; an empty list, null and any
     * unlisted class end up as ITEM_TYPE_EMPTY. Merchants can arrive as single
     * ShoppingBusinessBean.ResultBean items, each becoming its own type-SIX row.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object mItem) {
        if (mItem instanceof List) {
            List mList = (List) mItem;
            if (mList.size() > 0) {
                if (mList.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    return ITEM_TYPE_ONE;
                } else if (mList.get(0) instanceof ShoppingDiscountBean.ResultBena) {
                    return ITEM_TYPE_FOUR;
                } else if (mList.get(0) instanceof ShoppingBusinessBean.ResultBean) {
                    return ITEM_TYPE_SIX;
                }
            }
        } else {
            if (mItem instanceof ShoppingClassifiCationBean) {
                return ITEM_TYPE_ONE;
            } else if (mItem instanceof ShoppingBinderImageBean) {
                return ITEM_TYPE_TWO;
            } else if (mItem instanceof ShoppingDiscountTittleBean) {
                return ITEM_TYPE_THREE;
            } else if (mItem instanceof ShoppingDiscountBean) {
                return ITEM_TYPE_FOUR;
            } else if (mItem instanceof ShoppingBusinessTittleBean) {
                return ITEM_TYPE_FIVE;
            } else if (mItem instanceof ShoppingBusinessBean.ResultBean) {
                return ITEM_TYPE_SIX;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * Installed only when a GridLayoutManager is already set at attach time. Category and discount
     * rows take 2 spans and all others 4; in a 4-span grid a type-ONE and a type-FOUR row placed
     * next to each other share a line, while titles, the banner and merchant rows span the full
     * width.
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
     * Each branch casts the item to the bean class its type was chosen for; type-EMPTY rows are
     * left as inflated.
     */
    @Override
    public void convert(BaseRecycleHolder holder, Object mItem, int position) {
        int mulitAapterGetItemViewType = mulitAapterGetItemViewType(position,
                mItem);
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            bindShoppingClassIfiCationLayout(holder, (ShoppingClassifiCationBean) mItem, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (ShoppingBinderImageBean) mItem, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_THREE) {
            bindDisCountTittleLayout(holder, (ShoppingDiscountTittleBean) mItem, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_FOUR) {
            bindShoppingDiscountLayout(holder, (ShoppingDiscountBean) mItem, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_FIVE) {
            bindShoppingBusinessTittleLayout(holder, (ShoppingBusinessTittleBean) mItem, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_SIX) {
            bindShoppingBusinessLayout1(holder, (ShoppingBusinessBean.ResultBean) mItem, position);
        }
    }

    private void bindShoppingClassIfiCationLayout(BaseRecycleHolder holder,
                                                  ShoppingClassifiCationBean bean,
                                                  int position) {
        RecyclerView view = holder.getView(R.id.mRecyclerView);
        // The nested grid is rebuilt whenever this holder is bound to a different bean, so a
        // refresh shows the new categories.
        if (view.getAdapter() == null || view.getTag(R.id.mRecyclerView) != bean) {
            // The bean is stored as a view tag so the next bind can tell by reference whether it
            // changed; a new bean object triggers a rebuild even if its contents are equal.
            view.setTag(R.id.mRecyclerView, bean);
            // Categories sit three to a row, so eight categories fill two full rows and leave two
            // in the third.
            view.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayout.VERTICAL, false));
            ShoppingClassifiCationAdapter mShoppingClassifiCationAdapter = new
                    ShoppingClassifiCationAdapter(mContext, bean.getResult(), mRequestManager);
            view.setAdapter(mShoppingClassifiCationAdapter);

            //点击的事件回调
            mShoppingClassifiCationAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingClassifiCationBean.ResultBean>() {
                @Override
                public void onCustomItemClick(ShoppingClassifiCationBean.ResultBean bean, int
                        position) {
                    System.out.println("商城分类的点击事件");
                    // Opens the food list for the tapped category, passing its id and name as the
                    // BigClassId and BigClassName extras.
                    Intent intent = new Intent(mContext, ShoppingFoodActivity.class);
                    intent.putExtra("BigClassId", bean.getBigClassId());
                    intent.putExtra("BigClassName", bean.getBigClassName());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Ignores the bean and always loads the same fixed image address, drawn with the circle
     * transform, into the banner view.
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder,
                                       ShoppingBinderImageBean mItem,
                                       int position) {
        //图片
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.BIG_BG, mRequestManager,
                "http://203.0.113.10:9500/shopping/image/8990.jpg", R.id
                .iv_shopping_binder_image, new GlideCircleTransform(mContext));
    }

    private void bindDisCountTittleLayout(BaseRecycleHolder holder,
                                          ShoppingDiscountTittleBean mItem,
                                          int position) {
        // Shows the title bean's name in the shared small-title layout; the merchant title binder
        // does the same with its own bean.
        holder.setText(R.id.tv_shopping_small_tittle, mItem.getName());
    }

    private void bindShoppingDiscountLayout(BaseRecycleHolder holder,
                                            ShoppingDiscountBean bean,
                                            int position) {
        RecyclerView view = holder.getView(R.id.mRecyclerView);
        // This is built once per holder. It shows two discount items per row, and taps on them
        // are only logged.
        if (view.getAdapter() == null) {
            view.setLayoutManager(new GridLayoutManager(mContext, 2, LinearLayout.VERTICAL, false));
            ShoppingDiscountAdapter mShoppingClassifiCationAdapter = new
                    ShoppingDiscountAdapter(mContext, bean.getResult(), mRequestManager);
            view.setAdapter(mShoppingClassifiCationAdapter);

            //点击的事件回调
            mShoppingClassifiCationAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingDiscountBean.ResultBena>() {
                @Override
                public void onCustomItemClick(ShoppingDiscountBean.ResultBena bean, int
                        position) {
                    System.out.println("商城特惠商品的点击事件");
                }
            });
        }
    }

    private void bindShoppingBusinessTittleLayout(BaseRecycleHolder holder,
                                                  ShoppingBusinessTittleBean mItem,
                                                  int position) {
        holder.setText(R.id.tv_shopping_small_tittle, mItem.getName());
    }

    /**
     * Fills one merchant row from the bean's raw strings. The price line joins minimum order,
     * delivery fee and average spend, so qsj "20", psj "5" and extension1 "30" give "起送￥20 | 配送￥5
     * | 人均￥30".
     */
    private void bindShoppingBusinessLayout1(BaseRecycleHolder holder,
                                             final ShoppingBusinessBean.ResultBean
                                                     item,
                                             int position) {

        holder.setText(R.id.tv_shopping_business_name, item.getBusinessName());
        //月售 距离
        holder.setText(R.id.tv_shopping_business_distance, "月售" + item.getExtension2() + " | " +
                "距离" + item.getExtension2() + "km");
        holder.setText(R.id.tv_shopping_business_price, "起送￥" + item.getQsj() + " | " +
                "配送￥" + item.getPsj() + " | " + "人均￥" + item.getExtension1());
        //描述
        holder.setText(R.id.tv_shopping_business_des, item.getExtension());
        //图片
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER,
                mRequestManager, ConsBaseURL.getUrl(mContext) + "shopping/business/" + item
                        .getBusinessImg(),
                R.id.iv_shopping_business, new GlideCircleTransform(mContext));
        // A new listener per bind captures this row's item, so the order screen receives the
        // merchant id, name, image, delivery fee and minimum order of the row last bound here.
        holder.getView(R.id.rl_shopping_business).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, ShoppingOrderActivity1.class);
                intent.putExtra("BusinessId", item.getBusinessId());
                intent.putExtra("BusinessName", item.getBusinessName());
                intent.putExtra("BusinessImg", item.getBusinessImg());
                intent.putExtra("Psj", item.getPsj());
                intent.putExtra("Qsj", item.getQsj());
                mContext.startActivity(intent);
            }
        });
    }

    private void bindShoppingBusinessLayout(BaseRecycleHolder holder,
                                            ShoppingBusinessBean bean,
                                            int position) {
        RecyclerView view = holder.getView(R.id.mRecyclerView);
        if (view.getAdapter() == null) {
            view.setLayoutManager(new LinearLayoutManager(mContext));
            ShoppingBusinessAdapter mShoppingBusinessAdapter = new ShoppingBusinessAdapter
                    (mContext, bean.getResult(), mRequestManager);
            view.setAdapter(mShoppingBusinessAdapter);

            //点击的事件回调
            mShoppingBusinessAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingBusinessBean>() {
                @Override
                public void onCustomItemClick(ShoppingBusinessBean bean, int position) {
                    System.out.println("商城商家的点击事件");
                }
            });
        }
    }

    /**
     * Category and discount rows share the layout that holds a nested RecyclerView, both title
     * types share the small-title layout, and any code without a branch falls back to the empty
     * layout.
     */
    @Override
    protected int getLayoutId(int mulitAapterGetItemViewType) {
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            return R.layout.item_shopping_discount_recyclerview;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_TWO) {
            return R.layout.item_binder;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_FOUR) {
            return R.layout.item_shopping_discount_recyclerview;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_FIVE) {
            return R.layout.item_shopping_small_tittle;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_SIX) {
            return R.layout.item_shopping_business;
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_SEVEN) {
            return R.layout.item_shopping_classification;
        }
        return R.layout.item_empty;
    }
}
