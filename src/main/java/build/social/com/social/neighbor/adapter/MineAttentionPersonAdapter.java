/*
 * Shows followed people in a RecyclerView, each row with an avatar, a nickname and a follow
 * button. mulitAapterGetItemViewType turns each object into a type code, getLayoutId picks the row
 * layout from it, and convert binds only type-one rows as MineAttentionPersonBean.ResultBean. Taps
 * on the follow button or on the row go to the OnTieBaListAttentionListener, which has to be set
 * through setOnTieBaListAttentionListener before rows are clicked. A second binder fills post rows
 * with a nested image grid and opens the post or author screens itself.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import build.social.com.social.neighbor.activity.TaDetailActivity;
import build.social.com.social.neighbor.activity.TieBaDetailActivity;
import build.social.com.social.neighbor.bean.MineAttentionPersonBean;
import build.social.com.social.neighbor.bean.TieBaListBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class MineAttentionPersonAdapter extends MultiItemTypeAdapter<Object> {

    private final String TAG = MineAttentionPersonAdapter.class.getSimpleName();
    /**
     * Type codes used by the selector, the span lookup, convert and getLayoutId; 0 is the
     * fallback.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;

    public MineAttentionPersonAdapter(Context context, List<Object> mDatas, RequestManager mRequestManager) {
        super(context, mDatas, mRequestManager);
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        // Null, unknown objects and empty lists stay at the empty type, and the checks run in
        // order, so the first matching branch wins. A non-empty list whose first element is a
        // ShoppingClassifiCationBean.ResultBean also maps to type one.
        int itemViewType = ITEM_TYPE_EMPTY;
        if (item instanceof java.util.List) {
            if (((List) item).size() > 0) {
                if (((List) item).get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                    itemViewType = ITEM_TYPE_ONE;
                }
            }
        } else if (item instanceof MineAttentionPersonBean.ResultBean) {
            itemViewType = ITEM_TYPE_ONE;
        } else if (item instanceof TieBaListBean.ResultBean) {
            itemViewType = ITEM_TYPE_TWO;
        } else if (item instanceof ShoppingDiscountTittleBean) {
            itemViewType = ITEM_TYPE_THREE;
        }
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Types one to three take 2 spans and the rest take 4. On a 4-span grid, for
                    // example, two followed people share a line, while an empty placeholder takes
                    // a full line.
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
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Only type one is bound here; other types show their layout as inflated.
        switch (mulitAapterGetItemViewType(position, item)) {
            case ITEM_TYPE_ONE:
                bindTieBaListLayout(holder, (MineAttentionPersonBean.ResultBean) item, position);
                break;
        }
    }

    /**
     * Fills a followed-person row: a circular avatar through the shared RequestManager, the
     * nickname, and the look of the follow button.
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final MineAttentionPersonBean.ResultBean item, final int position) {

        //设置头像
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getHeadImg(), R.id.iv_icon, new GlideCircleTransform(mContext));
        //设置昵称
        holder.setText(R.id.tv_name, item.getNc());
        //设置关注状态
        if (TextUtils.isEmpty(item.getIsAttention())) {
            // An empty or null isAttention is shown as already followed (已关注 on the weather
            // colour), and any other value shows 关注 on appcolor_red. Both branches set background
            // and text, so a recycled row never keeps the previous state.
            holder.getView(R.id.tv_attention).setBackgroundResource(R.color.weather);
            holder.setText(R.id.tv_attention, "已关注");
        } else {
            holder.getView(R.id.tv_attention).setBackgroundResource(R.color.appcolor_red);
            holder.setText(R.id.tv_attention, "关注");
        }
        // The follow button and the whole row report the item and its adapter position to the
        // listener. The adapter changes neither the item nor the button after a tap, so a new
        // state appears only once the data changes and the row is bound again.
        holder.getView(R.id.tv_attention).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                listener.isAttention(item, position);
            }
        });

        holder.getView(R.id.rl_jinba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                listener.enterAttentionDetail(item, position);
            }
        });
    }

    /**
     * Fills a post row: the avatar URL comes from getExtension1 and the name from getExtension,
     * followed by the time and the title. The two counts come from getExtension2 and
     * getExtension3.
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaListBean.ResultBean item, final int position) {
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getExtension1(), R.id.iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getExtension());
        holder.setText(R.id.tv_time, "" + item.getCreateTime());
        holder.setText(R.id.tv_tittle, item.getBbsConTitle());
        holder.setText(R.id.tv_comment, item.getExtension2());
        holder.setText(R.id.tv_praise, item.getExtension3());

        // getImgList() is used before any null check, so the post must carry a non-null image
        // list.
        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);

        // With images, a new 3-column grid and a new TieBaListImageAdapter are set on the nested
        // list at every bind, and tapping any image opens TieBaDetailActivity for this post's
        // bbsConId. With no images, the nested list is hidden.
        if (item.getImgList().size() > 0) {
            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            final TieBaListImageAdapter mAdapter = new TieBaListImageAdapter(mContext, item.getImgList(), mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(Object mDatas, int position) {
                    Intent intent = new Intent(mContext, TieBaDetailActivity.class);
                    intent.putExtra("bbsConId", item.getBbsConId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.GONE);
        }

        // Tapping the row opens the same post detail, and tapping the avatar opens
        // TaDetailActivity for the author id from getRId.
        holder.getView(R.id.rl_tieba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, TieBaDetailActivity.class);
                intent.putExtra("bbsConId", item.getBbsConId());
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.iv_icon).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId", item.getRId());
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * Puts a section title into an item_shopping_small_tittle row.
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, final ShoppingDiscountTittleBean s, final int position) {
        holder.setText(R.id.tv_shopping_small_tittle, s.getName());
    }

    /**
     * Null until setOnTieBaListAttentionListener is called; both click handlers in the person row
     * call it.
     */
    private OnTieBaListAttentionListener listener;

    public interface OnTieBaListAttentionListener {
        void enterAttentionDetail(MineAttentionPersonBean.ResultBean contentBean, int positionPager);

        void isAttention(MineAttentionPersonBean.ResultBean contentBean, int positionPager);
    }

    public void setOnTieBaListAttentionListener(OnTieBaListAttentionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int itemType) {
        // Types one and two share item_mine_attention_person, and unknown codes get item_empty, so
        // the -1 start value is always replaced.
        int layoutId = -1;
        switch (itemType) {
            case ITEM_TYPE_ONE:
                layoutId = R.layout.item_mine_attention_person;
                break;
            case ITEM_TYPE_TWO:
                layoutId = R.layout.item_mine_attention_person;
                break;
            case ITEM_TYPE_THREE:
                layoutId = R.layout.item_shopping_small_tittle;
                break;
            default:
                layoutId = R.layout.item_empty;
                break;
        }
        return layoutId;
    }
}
