/*
 * Backs a category list screen: one RecyclerView that mixes category header entries, post entries
 * and ad-title entries, with the row layout chosen from the runtime class of each element. The
 * type set in mulitAapterGetItemViewType steers the grid span lookup, the cast and binder in
 * convert, and getLayoutId, so all of them share the same numbers. Category rows show follow and
 * post counts plus a follow button, and its taps go to an OnTieBaListAttentionListener registered
 * from outside. Post rows carry a nested image grid, and tapping them opens the post or author
 * detail screen.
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
import build.social.com.social.neighbor.bean.TieBaJinBaBean;
import build.social.com.social.neighbor.bean.TieBaListBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * 贴吧分类列表adapter
 */

public class TieBaListAdapter extends MultiItemTypeAdapter<Object> {
    /**
     * Tag for the debug logs written while post rows are bound.
     */
    private final String TAG = TieBaListAdapter.class.getSimpleName();
    //空数据布局 页面1、不用区分
    private final int ITEM_TYPE_EMPTY = 0;
    //贴吧分类
    private final int ITEM_TYPE_ONE = 1;
    //帖子列表
    private final int ITEM_TYPE_TWO = 2;
    //广告标题
    private final int ITEM_TYPE_THREE = 3;
    /**
     * Receives follow-button taps from category rows. It is read only at tap time, so set it
     * through setOnTieBaListAttentionListener before the list can be touched.
     */
    private OnTieBaListAttentionListener listener;


    public TieBaListAdapter(Context context, List<Object> data, RequestManager mRequestManager) {
        super(context, data, mRequestManager);
    }


    /**
     * Unlike the home list, type 1 here is a category bean and type 2 is a post bean. A List
     * element counts as type 1 only when it is non-empty with a classification bean first; every
     * unmatched element, including null, gets type 0.
     */
    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        if (item instanceof List) {
            List<Object> list = (List<Object>) item;
            if (list.size() > 0 && list.get(0) instanceof ShoppingClassifiCationBean.ResultBean) {
                //当前页面1  中间分类数据集合
                return ITEM_TYPE_ONE;
            }
        } else {
            if (item instanceof TieBaJinBaBean.ResultBean) {
                return ITEM_TYPE_ONE;
            } else if (item instanceof TieBaListBean.ResultBean) {
                return ITEM_TYPE_TWO;
            } else if (item instanceof ShoppingDiscountTittleBean) {
                return ITEM_TYPE_THREE;
            }
        }
        return ITEM_TYPE_EMPTY;
    }

    /**
     * On a GridLayoutManager, category, post and title rows take 2 spans and every other row takes
     * 4; with four spans that gives two rows per line and a full-width empty row. Other layout
     * managers get no lookup.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                            return 2;
                        case ITEM_TYPE_TWO:
                            return 2;
                        case ITEM_TYPE_THREE:
                            return 2;
                    }
                    return 4;
                }
            });

        }

    }

    @Override
    public void convert(BaseRecycleHolder holder, Object object, int position) {
        // The type is derived from the element again, so each cast follows the instanceof test
        // that chose it, and type 0 leaves the empty layout unbound. Despite their names,
        // bindTieBaListLayout binds categories and bindBinderImageLayout binds posts.
        int mulitAapterGetItemViewType = mulitAapterGetItemViewType(position, object);
        if (mulitAapterGetItemViewType == ITEM_TYPE_ONE) {
            TieBaJinBaBean.ResultBean listBean = (TieBaJinBaBean.ResultBean) object;
            bindTieBaListLayout(holder, listBean, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_TWO) {
            TieBaListBean.ResultBean bean = (TieBaListBean.ResultBean) object;
            bindBinderImageLayout(holder, bean, position);
        } else if (mulitAapterGetItemViewType == ITEM_TYPE_THREE) {
            ShoppingDiscountTittleBean discountTittleBean = (ShoppingDiscountTittleBean) object;
            bindDisCountTittleLayout(holder, discountTittleBean, position);
        }
    }

    /**
     * 中间－分类
     *
     * @param holder
     * @param position
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final TieBaJinBaBean.ResultBean item, final int position) {
        // The category icon loads from pic with the middle-square placeholder and the circle crop.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE,
                mRequestManager, item.getPic(), R.id.iv_icon,
                new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getBbsThreeClassName());
        holder.setText(R.id.tv_describe, item.getDes());
        // Each count gets a label by string concatenation, so a follow count of 12 shows as 关注12
        // and a post count of 5 as 帖子5.
        holder.setText(R.id.tv_follow_post, "关注" + item.getGzNum());
        holder.setText(R.id.tv_post_number, "帖子" + item.getTzNum());
        // TextUtils.equals accepts null, so a missing gz value shows the not-followed state, and
        // only the exact string 1 counts as followed. Both branches set both text and background,
        // so a recycled view never keeps the previous row's button state.
        if (TextUtils.equals("1", item.getGz())) {
            holder.setText(R.id.tv_enter_post, "已关注");
            holder.getView(R.id.tv_enter_post).setBackgroundResource(R.color.appcolor_red);

        } else {
            holder.setText(R.id.tv_enter_post, "关注");
            holder.getView(R.id.tv_enter_post).setBackgroundResource(R.color.red);


        }
        // The adapter does not change the follow state itself. It hands the bean and the position
        // captured at bind time to the listener, and the button's text and colour change only when
        // the row is bound again with a new gz value.
        holder.getView(R.id.tv_enter_post).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {

                //处理关注
                listener.isAttention(item, position);

            }
        });

    }

    /**
     * 帖子列表
     *
     * @param holder
     * @param position
     */
    private void bindBinderImageLayout(BaseRecycleHolder holder, final TieBaListBean.ResultBean item, int position) {
        // Post rows bind like the home list: the avatar comes from extension1, the name from
        // extension, the counters from extensions 2 and 3, and the creation time is turned into
        // text by appending an empty string.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager,
                item.getExtension1(), R.id.iv_icon,
                new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getExtension());
        holder.setText(R.id.tv_time, item.getCreateTime() + "");
        holder.setText(R.id.tv_tittle, item.getBbsConTitle());
        holder.setText(R.id.tv_comment, item.getExtension2());
        holder.setText(R.id.tv_praise, item.getExtension3());

        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        RecyclerView mRecyclerView = holder.getView(R.id.mRecyclerView);
        // A new three-column image grid and adapter are created on every bind, so a recycled row
        // shows only this post's images; a post without images hides the grid with GONE.
        if (item.getImgList().size() > 0) {
            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3,
                    GridLayoutManager.VERTICAL, false));
            final TieBaListImageAdapter mAdapter = new TieBaListImageAdapter(mContext,
                    item.getImgList(), mRequestManager);
            mRecyclerView.setAdapter(mAdapter);
            // Tapping any image opens the post detail with the same bbsConId a row tap sends;
            // which image was tapped is ignored.
            mAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(Object object, int position) {
                    Intent intent = new Intent(mContext, TieBaDetailActivity.class);
                    intent.putExtra("bbsConId", item.getBbsConId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getImgList().size());
            mRecyclerView.setVisibility(View.GONE);
        }

        //整个item点击事件
        holder.getView(R.id.rl_tieba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {  //避免快速点击
                Intent intent = new Intent(mContext, TieBaDetailActivity.class);
                intent.putExtra("bbsConId", item.getBbsConId());
                mContext.startActivity(intent);
            }
        });
        //跳转到用户详情页
        holder.getView(R.id.iv_icon).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                // Avatar taps also go through OnNoDoubleClickListener here and send the post's rId
                // under the key userId to the author screen.
                Intent intent = new Intent(mContext, TaDetailActivity.class);
                intent.putExtra("userId",item.getRId());
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * 广告标题
     *
     * @param holder
     */
    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, int position) {
        // Only the title bean's name is shown.
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());
    }


    /**
     * item 类型布局
     *
     * @param viewType
     * @return
     */
    @Override
    protected int getLayoutId(int viewType) {
        // Category rows use the top-list layout and post rows use item_tieba_list, the same layout
        // the home list uses for posts; unknown types fall back to the empty layout.
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_tieba_top_list;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_tieba_list;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        } else {
            return R.layout.item_empty;
        }
    }

    /**
     * Replaces any earlier listener, so only one listener receives follow taps.
     */
    public void setOnTieBaListAttentionListener(OnTieBaListAttentionListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a follow-button tap, given the category bean and its adapter position at bind
     * time.
     */
    public interface OnTieBaListAttentionListener {
        void isAttention(TieBaJinBaBean.ResultBean item, int position);
    }
}
