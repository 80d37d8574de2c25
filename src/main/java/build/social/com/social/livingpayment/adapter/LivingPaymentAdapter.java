/*
 * Binds a mixed list of living-payment items into one RecyclerView and picks each row's layout
 * from the item's runtime class. mulitAapterGetItemViewType maps each item to a type code, and
 * getLayoutId turns that code into a layout. convert runs the same mapping again to choose the
 * bind method, so all three must agree on the codes. onAttachedToRecyclerView reuses the codes to
 * set row widths when the list uses a GridLayoutManager. The header item builds a nested
 * three-column grid of payment types from its first result's address list; tapping a cell opens
 * either a house list or a query screen.
 */
package build.social.com.social.livingpayment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.livingpayment.activity.LivingPaymentQueryActivity;
import build.social.com.social.livingpayment.bean.LivingPaymentBean;
import build.social.com.social.livingpayment.bean.LivingPaymentTypeTittleBean;
import build.social.com.social.mvcui.UserMoreHouseActivity;
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.activity.TieBaDetailActivity;
import build.social.com.social.neighbor.adapter.TieBaListImageAdapter;
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.bean.TieBaListBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;

import com.bumptech.glide.RequestManager;

import java.io.Serializable;
import java.util.List;

/**
 * Items are held as Object so one list can mix records, title items, the type header and lists.
 * mRequestManager goes to the base class and is passed on to the nested adapters.
 */
public class LivingPaymentAdapter extends MultiItemTypeAdapter<Object> {
    private OnTieBaListAttentionListener listener;
    private final String TAG = LivingPaymentAdapter.class.getSimpleName();

    public void setOnTieBaListAttentionListener(OnTieBaListAttentionListener listener) {
        this.listener = listener;
    }

    /**
     * Type codes returned by mulitAapterGetItemViewType and read by getLayoutId, convert and the
     * span lookup. 0 is the fallback for any item that matches no check.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;

    public LivingPaymentAdapter(Context context, List<Object> mDatas,
                                RequestManager mRequestManager) {
        super(context, mDatas, mRequestManager);
    }


    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // A List counts as type one only when it is non-empty and its first element is a
        // ShoppingClassifiCationBean.ResultBean. The unchecked cast cannot fail by itself because
        // generics are erased, so only the element check decides. An empty list falls through to
        // the empty type.
        if (item instanceof List) {
            List<ShoppingClassifiCationBean.ResultBean> mList = (List<ShoppingClassifiCationBean.ResultBean>) item;
            if (mList.size() > 0 && mList.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                return ITEM_TYPE_ONE;
            }
        } else {
            // Each checked class maps to one code: a payment record is 1, a title item is 2 and
            // the whole LivingPaymentBean header is 3.
            if (item instanceof LivingPaymentBean.ResultBean.JfListBean) {
                return ITEM_TYPE_ONE;
            } else if (item instanceof LivingPaymentTypeTittleBean) {
                return ITEM_TYPE_TWO;
            } else if (item instanceof LivingPaymentBean) {
                return ITEM_TYPE_THREE;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a grid gets a span lookup, because a LinearLayoutManager ignores span sizes.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Every known type takes 2 spans and the empty type takes 4. For example, a
                    // title row returns 2, while an item that matched no class returns 4.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_TWO:
                            return 2;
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
    public void convert(BaseRecycleHolder holder, Object mbean, int position) {
        // The type is recomputed from the item, not read from the holder, and it gives the same
        // code that getLayoutId received for this position.
        int itemType = mulitAapterGetItemViewType(position, mbean);
        // Items of the empty type get no binding, so the empty layout stays as inflated.
        if (itemType == ITEM_TYPE_ONE) {
            bindTieBaListLayout(holder, (LivingPaymentBean.ResultBean.JfListBean) mbean, position);
        } else if (itemType == ITEM_TYPE_TWO) {
            bindLivingPaymentTypeTittleLayout(holder, (LivingPaymentTypeTittleBean) mbean, position);
        } else if (itemType == ITEM_TYPE_THREE) {
            bindDisCountTittleLayout(holder, (LivingPaymentBean) mbean, position);
        }
    }

    /**
     * Fills a record row. The history title shows only at adapter position 0, so the first record
     * doubles as the section heading; at position 3, for example, the title is hidden.
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final LivingPaymentBean.ResultBean.JfListBean item, int position) {

        // Visibility is set in both branches because holders are recycled. A holder that showed
        // the title at position 0 would otherwise keep showing it elsewhere.
        if (position == 0) {
            holder.getView(R.id.tv_history_account_tittle).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_history_account_tittle).setVisibility(View.GONE);
        }

        // Maps the getLx() codes "1" to "5" onto the labels water, electricity, gas, property and
        // heating fee. Any other code leaves whatever text the recycled view already held, and a
        // null code would throw in the string switch.
        switch (item.getLx()) {
            case "1":
                holder.setText(R.id.tv_payment_type,"水费");

                break;
            case "2":
                holder.setText(R.id.tv_payment_type,"电费");

                break;
            case "3":
                holder.setText(R.id.tv_payment_type,"燃气费");

                break;
            case "4":
                holder.setText(R.id.tv_payment_type,"物业费");

                break;
            case "5":
                holder.setText(R.id.tv_payment_type,"供暖费");

                break;
        }
        holder.setText(R.id.tv_payment_account,item.getKhbh());
        holder.setText(R.id.tv_payment_host_name,item.getHm());

        holder.getView(R.id.ll_history_record).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {

            }
        });
    }
    /**
     * Title items share the record layout. The binder sets the heading text and hides both record
     * sub-views, so only the heading stays visible.
     */
    private void bindLivingPaymentTypeTittleLayout(BaseRecycleHolder holder, LivingPaymentTypeTittleBean item, int position) {

        holder.setText(R.id.tv_history_account_tittle,item.getTittle());
        holder.getView(R.id.rl_history_record_line).setVisibility(View.GONE);
        holder.getView(R.id.rl_history_record).setVisibility(View.GONE);
    }

    /**
     * Binds a forum-post row: the avatar loads through mRequestManager with a circular crop, the
     * text fields come from the item, and an image grid appears when getImgList() is non-empty.
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaListBean.ResultBean item, int position) {
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager,
                item.getExtension1(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getExtension());
        holder.setText(R.id.tv_time, item.getCreateTime() + "");
        holder.setText(R.id.tv_tittle, item.getBbsConTitle());
        holder.setText(R.id.tv_comment, item.getExtension2());
        holder.setText(R.id.tv_praise, item.getExtension3());
        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
        // getImgList() must be non-null. For an empty list the grid is hidden rather than left
        // showing a recycled holder's images.
        if (item.getImgList().size() > 0) {

            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new three-column grid and adapter are created on every bind, so no adapter state
            // carries over between items.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            TieBaListImageAdapter mImageAdapter = new TieBaListImageAdapter(mContext, item.getImgList(),
                    mRequestManager);

            mRecyclerView.setAdapter(mImageAdapter);
            // Tapping any image opens the post detail with bbsConId, the same target as a row tap.
            // The tapped image's own position is not used.
            mImageAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(Object mTz, int position) {
                    Intent mIntent = new Intent(mContext, TieBaDetailActivity.class);
                    mIntent.putExtra("bbsConId", item.getBbsConId());
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.GONE);
        }

        holder.getView(R.id.rl_tieba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent mIntent = new Intent(mContext, TieBaDetailActivity.class);
                mIntent.putExtra("bbsConId", item.getBbsConId());
                mContext.startActivity(mIntent);
            }
        });

        // Tapping the avatar opens the user detail, passing getRId() as userId, instead of the
        // post.
        holder.getView(R.id.iv_icon).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent mIntent = new Intent(mContext, TaDetailActivity.class);
                mIntent.putExtra("userId", item.getRId());
                mContext.startActivity(mIntent);
            }
        });
    }

    /**
     * Builds the header's type grid from the first element of getResult(), so that result list
     * must be non-empty and its address list non-null.
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, final LivingPaymentBean item, int position) {
        RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
        if (item.getResult().get(0).getUserAddress().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
            // Each bind builds a fresh LivingPaymentTypeAdapter over the same address list that
            // the click handler indexes.
            LivingPaymentTypeAdapter mTypeAdapter = new LivingPaymentTypeAdapter(mContext, item.getResult().get(0).getUserAddress(), mRequestManager);
            mRecyclerView.setAdapter(mTypeAdapter);
            mTypeAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(Object mTz, int position) {
                    // The tapped position indexes the address list directly. Code "4" opens
                    // UserMoreHouseActivity with no extras, and any other code opens
                    // LivingPaymentQueryActivity carrying that entry. TextUtils.equals accepts a
                    // null code and treats it as not "4".
                    if (TextUtils.equals("4", item.getResult().get(0).getUserAddress().get(position).getLx())) {
                        Intent mIntent = new Intent(mContext, UserMoreHouseActivity.class);
                        mContext.startActivity(mIntent);
                    } else {
                        Intent mIntent = new Intent(mContext, LivingPaymentQueryActivity.class);
                        // The cast needs UserAddressBean to implement Serializable; otherwise it
                        // throws ClassCastException when the cell is tapped.
                        mIntent.putExtra("queryBean", (Serializable) item.getResult().get(0).getUserAddress().get(position));
                        mContext.startActivity(mIntent);
                    }
                }
            });
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getResult().get(0).getUserAddress().size());
            mRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Callback type for the field set by setOnTieBaListAttentionListener. It passes a
     * TieBaJinBaBean.ResultBean and its position.
     */
    public interface OnTieBaListAttentionListener {
        void isAttention(TieBaJinBaBean.ResultBean item, int position);
    }

    /**
     * Types one and two both inflate item_living_payment_record, which is why the title binder
     * hides the record sub-views. Type three uses the type layout, and any other code gets
     * item_empty.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_living_payment_record;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_living_payment_record;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.itme_living_payment_type;
        }
        return R.layout.item_empty;
    }


}
