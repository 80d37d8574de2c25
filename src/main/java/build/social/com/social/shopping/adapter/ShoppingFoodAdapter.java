/*
 * Drives the mixed shopping feed, where one RecyclerView list holds beans and Lists of beans.
 * mulitAapterGetItemViewType maps each element's class to a numeric type; for a non-empty List it
 * uses the class of the first entry. getLayoutId turns that type into a row layout, and convert
 * recomputes the type and hands the item to a matching bind method. Rows for top products and
 * categories host nested horizontal RecyclerViews with their own adapters, and business rows open
 * ShoppingOrderActivity1 on click. The Context and RequestManager held by the base class are
 * passed to every nested adapter.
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
import build.social.com.social.shopping.activity.ShoppingFoodDetailActivity1;
import build.social.com.social.shopping.activity.ShoppingOrderActivity1;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;
import build.social.com.social.shopping.bean.ShoppingBusinessTittleBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;
import build.social.com.social.shopping.bean.ShoppingFoodOneBean;
import build.social.com.social.shopping.bean.ShoppingFoodThreeBean;
import build.social.com.social.shopping.bean.ShoppingFoodTwoBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingFoodAdapter extends MultiItemTypeAdapter<Object> {


    /**
     * Type codes shared by mulitAapterGetItemViewType, getLayoutId, convert and the span lookup. A
     * type returned for an item must also be handled in getLayoutId to get its layout, and in
     * convert to be bound.
     */
    private final int ITEM_TYPE_EMPTY = 0x0;
    private final int ITEM_TYPE_ONE = 0x1;
    private final int ITEM_TYPE_TWO = 0x2;
    private final int ITEM_TYPE_THREE = 0x3;
    private final int ITEM_TYPE_FOUR = 0x4;
    private final int ITEM_TYPE_FIVE = 0x5;
    private final int ITEM_TYPE_SIX = 0x6;
    private final int ITEM_TYPE_SEVEN = 0x7;
    private final int ITEM_TYPE_EIGHT = 0x8;

    public ShoppingFoodAdapter(Context mContext, List<Object> mData, RequestManager mRequestManager) {
        super(mContext, mData, mRequestManager);
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A List element is classified only by its first entry. An empty list, or one whose first
        // entry matches none of the three classes, falls through to ITEM_TYPE_EMPTY.
        if (item instanceof List) {
            List list = (List) item;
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
            // Single beans map one class to one type. ShoppingDiscountBean shares ITEM_TYPE_FOUR
            // with a list of ResultBena entries, and ShoppingBusinessBean.ResultBean shares
            // ITEM_TYPE_SIX with a list of such entries.
            if (item instanceof ShoppingFoodOneBean) {
                return ITEM_TYPE_ONE;
            } else if (item instanceof ShoppingFoodTwoBean) {
                return ITEM_TYPE_TWO;
            } else if (item instanceof ShoppingFoodThreeBean) {
                return ITEM_TYPE_THREE;
            } else if (item instanceof ShoppingDiscountBean) {
                return ITEM_TYPE_FOUR;
            } else if (item instanceof ShoppingBusinessTittleBean) {
                return ITEM_TYPE_FIVE;
            } else if (item instanceof ShoppingBusinessBean.ResultBean) {
                return ITEM_TYPE_SIX;
            }
        }
        // Null fails every instanceof test and lands here along with any unrecognized object. The
        // result is the item_empty layout, which convert leaves unbound.
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // super runs first so the base attach handling still happens. The span lookup is installed
        // only if the host already has a GridLayoutManager, so the layout manager has to be set
        // before this adapter is attached.
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager instanceof GridLayoutManager) {//如果是Gridlayoutmanager
            final GridLayoutManager gridManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Category title and discount rows take 2 spans, and every other type takes 4.
                    // With a spanCount of 4, two consecutive ITEM_TYPE_ONE rows share one line,
                    // while a business row fills a line alone.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_TWO:
                        case ITEM_TYPE_THREE:
                            return 4;
                        case ITEM_TYPE_FOUR:
                            return 2;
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

        // The type is recomputed from the item itself, not read from the holder. Each branch's
        // cast therefore relies on the item being the bean class that produced that type.
        final int itemType = mulitAapterGetItemViewType(position, item);
        if (itemType == ITEM_TYPE_ONE) {
            bindShoppingClassIfiCationLayout(holder, (ShoppingFoodOneBean) item, position);
        } else if (itemType == ITEM_TYPE_TWO) {
            bindBinderImageLayout(holder, (ShoppingFoodTwoBean) item, position);
        } else if (itemType == ITEM_TYPE_THREE) {
            bindDisCountTittleLayout(holder, (ShoppingFoodThreeBean) item, position);
        } else if (itemType == ITEM_TYPE_FOUR) {
            // 特价条目不在此绑定
        } else if (itemType == ITEM_TYPE_FIVE) {
            bindShoppingBusinessTittleLayout(holder, (ShoppingBusinessTittleBean) item, position);
        } else if (itemType == ITEM_TYPE_SIX) {
            bindShoppingBusinessLayout1(holder, (ShoppingBusinessBean.ResultBean) item, position);
        }

    }

    /**
     * 顶部分类标题
     */
    private void bindShoppingClassIfiCationLayout(BaseRecycleHolder holder, ShoppingFoodOneBean item, int position) {
        // The description view is forced visible here. The business-title binder uses the same
        // small-title layout but sets only the name.
        holder.getView(R.id.tv_shopping_small_tittle_dsc).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_shopping_small_tittle_dsc,item.getDsc());
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    /**
     * 顶部商品横向列表
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final ShoppingFoodTwoBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // The layout manager is set only on the first bind. The nested adapter is set on every
        // bind, so a recycled holder shows the list of the item now bound.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        // The nested adapter wraps item.getResult() directly, so the strip shows this item's
        // products. The click listener must be registered on this fresh instance.
        ShoppingFoodTopAdapter adapter = new ShoppingFoodTopAdapter(mContext, item.getResult(), mRequestManager);
        recyclerView.setAdapter(adapter);

        // Tapping a product opens ShoppingFoodDetailActivity1 with the product id and a Type extra
        // of "1". The extra keys are plain strings, so whatever reads this intent must use the
        // same spelling.
        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingFoodTwoBean.ResultBean>() {
            @Override
            public void onCustomItemClick(ShoppingFoodTwoBean.ResultBean data, int position) {
                Intent intent = new Intent(mContext, ShoppingFoodDetailActivity1.class);
                intent.putExtra("productId",data.getProductId());
                intent.putExtra("Type","1");
                mContext.startActivity(intent);
            }
        });
    }


    /**
     * 分类横向列表
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingFoodThreeBean item, int position) {
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // Like the top list, the layout manager is set only on the first bind and the nested
        // adapter on every bind.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        // The category strip gets a ShoppingFoodClassificationAdapter over item.getResult(). Its
        // click listener is registered but its body does nothing.
        ShoppingFoodClassificationAdapter adapter = new ShoppingFoodClassificationAdapter(mContext, item.getResult(), mRequestManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingFoodThreeBean.ResultBean>() {
            @Override
            public void onCustomItemClick(ShoppingFoodThreeBean.ResultBean data, int position) {

            }
        });
    }


    /**
     * 特价
     */
    private void bindShoppingDiscountLayout(BaseRecycleHolder holder, ShoppingDiscountBean item, int position) {
        // Unlike the two binders above, this one creates the grid manager, the adapter and the
        // listener only when no adapter is set yet. A recycled holder therefore keeps the discount
        // entries from its first bind.
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        if (recyclerView.getAdapter()==null){

            // This is a two-column vertical grid, so entries fill left to right. For example, five
            // entries make three rows, with one entry alone in the last.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,2,RecyclerView.VERTICAL,false));
            ShoppingDiscountAdapter discountAdapter=new ShoppingDiscountAdapter(mContext,item.getResult(),mRequestManager);
            recyclerView.setAdapter(discountAdapter);
            discountAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener<ShoppingDiscountBean>() {
                @Override
                public void onCustomItemClick(ShoppingDiscountBean data, int position) {

                }
            });
        }
    }


    /**
     * 商家标题
     */
    private void bindShoppingBusinessTittleLayout(BaseRecycleHolder holder, ShoppingBusinessTittleBean item, int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }

    /**
     * 商家布局
     */
    private void bindShoppingBusinessLayout1(BaseRecycleHolder holder, final ShoppingBusinessBean.ResultBean item, int position) {
        holder.setText(R.id.tv_shopping_business_name,item.getBusinessName());
        holder.setText(R.id.tv_shopping_business_distance,"月售"+item.getExtension2() +" | 距离" +item.getExtension2()+"km");
        // String concatenation turns a null getter into the text "null" rather than throwing.
        holder.setText(R.id.tv_shopping_business_price,"起送￥" +item.getQsj() +" | 配送￥" +item.getPsj() +" | 人均￥" +item.getExtension1());
        holder.setText(R.id.tv_shopping_business_des,item.getExtension());
        // The image URL is the base returned by ConsBaseURL.getUrl, plus shopping/business/, plus
        // the business image name. The image is loaded with a circle transform.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER, mRequestManager,
               ConsBaseURL.getUrl(mContext)+"shopping/business/"+item.getBusinessImg(),R.id.iv_shopping_business, new GlideCircleTransform(mContext));
        View view=holder.getView(R.id.rl_shopping_business);
        // A new listener is set on every bind and captures this row's item, so a recycled view
        // opens the business it currently shows.
        view.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                // The business id, name, image, Psj and Qsj travel to ShoppingOrderActivity1 as
                // extras under these exact keys.
                Intent intent=new Intent(mContext, ShoppingOrderActivity1.class);
                intent.putExtra("BusinessId",item.getBusinessId());
                intent.putExtra("BusinessName",item.getBusinessName());
                intent.putExtra("BusinessImg",item.getBusinessImg());
                intent.putExtra("Psj",item.getPsj());
                intent.putExtra("Qsj",item.getQsj());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 商家布局
     */
    private void bindShoppingBusinessLayout(BaseRecycleHolder holder, ShoppingBusinessBean item, int position) {
        // Builds a vertical list of ShoppingBusinessAdapter rows once per holder. Later binds keep
        // the first adapter and its data.
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        if (recyclerView.getAdapter()==null){
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ShoppingBusinessAdapter businessAdapter=new ShoppingBusinessAdapter(mContext,item.getResult(),mRequestManager);
            recyclerView.setAdapter(businessAdapter);
        }
    }

    @Override
    protected int getLayoutId(int itemType) {


        // Types ONE and FIVE share the small-title layout. TWO and THREE share the RecyclerView
        // host layout, whose mRecyclerView the nested binders look up.
        if (itemType == ITEM_TYPE_ONE) {  //分类文字区域
            return R.layout.item_shopping_small_tittle;
        } else if (itemType == ITEM_TYPE_TWO) { //横向列表区域
            return R.layout.item_shopping_recyclerview;
        } else if (itemType == ITEM_TYPE_THREE) { //分类列表区域
            return R.layout.item_shopping_recyclerview;
        } else if (itemType == ITEM_TYPE_FOUR) { //特价
            return R.layout.item_shopping_discount_recyclerview;
        } else if (itemType == ITEM_TYPE_FIVE) {  //商家标题
            return R.layout.item_shopping_small_tittle;
        } else if (itemType == ITEM_TYPE_SIX) { //商家表内容
            return R.layout.item_shopping_business;
        } else if (itemType == ITEM_TYPE_SEVEN) { //分类
            return R.layout.item_shopping_classification;
        } else {
            // ITEM_TYPE_EMPTY and every unmapped type get item_empty.
            return R.layout.item_empty;
        }
    }



}
