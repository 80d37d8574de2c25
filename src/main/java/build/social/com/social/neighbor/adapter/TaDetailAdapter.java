/*
 * Renders a profile page in a RecyclerView from a mixed list of items. A TaDetailTopBean becomes a
 * header with avatar, name, gender icon, counts and follow/message buttons, and each
 * TaDetailBean.ResultBean.BbsConListBean becomes a post row with a nested image grid. A
 * ShoppingDiscountTittleBean gets the small-title layout. mulitAapterGetItemViewType classifies
 * items, getLayoutId picks a layout per type, and convert binds header and post rows. Follow and
 * message taps go to the registered OnTieBaListAttentionListener, while post and image taps open
 * TieBaDetailActivity with the post's bbsConId.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import build.social.com.social.helper.SPHelper;
import build.social.com.social.neighbor.activity.TieBaDetailActivity;
import build.social.com.social.neighbor.bean.TaDetailBean;
import build.social.com.social.neighbor.bean.TaDetailTopBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;
import build.social.com.social.shopping.bean.ShoppingDiscountTittleBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class TaDetailAdapter extends MultiItemTypeAdapter<Object> {
    private final String TAG = TaDetailAdapter.class.getSimpleName();
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    private final int ITEM_TYPE_TWO = 2;
    private final int ITEM_TYPE_THREE = 3;
    private OnTieBaListAttentionListener listener;
    /**
     * Id of the profile being shown. On every header bind it is compared with the "RID" value read
     * through SPHelper, to tell whether the viewer is looking at their own page.
     */
    private String userId;


    public TaDetailAdapter(Context mContext, List<Object> mDatas, RequestManager mRequestManager, String userId) {
        super(mContext, mDatas, mRequestManager);
        this.userId = userId;
    }

    @Override
    protected int mulitAapterGetItemViewType(int position, Object item) {
        //商品分类list
        if (item instanceof List) {
            List list = (List) item;
            if (list.size() > 0) {
                Object object = list.get(0);
                if (object instanceof ShoppingClassifiCationBean.ResultBean)
                    return ITEM_TYPE_ONE;
            }
        }
        //TAD头部布局
        else if (item instanceof TaDetailTopBean) {
            return ITEM_TYPE_ONE;
        }
        //TAD帖子列表
        else if (item instanceof TaDetailBean.ResultBean.BbsConListBean) {
            return ITEM_TYPE_TWO;
        }
        else if (item instanceof ShoppingDiscountTittleBean) {
            return ITEM_TYPE_THREE;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // As in MinePublishPostAdapter, the span lookup is only installed when a GridLayoutManager
        // is already present at attach time.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Header, post and title rows take 2 spans and only empty rows take 4; on a
                    // four-span grid, for example, two consecutive non-empty rows share one line.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
                        case ITEM_TYPE_TWO:
                        case ITEM_TYPE_THREE:
                            return 2;
                        default:
                            return 4;
                    }
                }
            };
            layoutManager.setSpanSizeLookup(spanSizeLookup);
        }
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // The type is recomputed from the item so that each cast matches the check that selected
        // its layout.
        int viewType = mulitAapterGetItemViewType(position, item);
        if (viewType == ITEM_TYPE_ONE)
            bindTieBaListLayout(holder, (TaDetailTopBean) item, position);
        else if (viewType == ITEM_TYPE_TWO)
            bindBinderImageLayout(holder, (TaDetailBean.ResultBean.BbsConListBean) item, position);
    }

    /**
     * TAD头部布局
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final TaDetailTopBean item, final int position) {
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getHeadImg(), R.id
                .iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getName());
        //性别选择
        if (TextUtils.equals("1", item.getSex())) {
            holder.getView(R.id.iv_sel).setBackgroundResource(R.drawable.sel_man);
        } else {
            holder.getView(R.id.iv_sel).setBackgroundResource(R.drawable.sel_women);
        }

        holder.setText(R.id.tv_fans, item.getFsNum() + "粉丝");
        holder.setText(R.id.tv_attention_num, item.getGzNum() + "关注");
        holder.setText(R.id.tv_attention_ba, item.getGztzNum() + "关注的吧");
        //自己信息不显示关注和私聊
        if (TextUtils.equals(userId, SPHelper.getBaseMsg(mContext, "RID", ""))) {
            holder.getView(R.id.tv_attention).setVisibility(View.GONE);
            holder.getView(R.id.tv_send_message).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_attention).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_send_message).setVisibility(View.VISIBLE);
        }
        //是否关注
        if (TextUtils.equals("1", item.getGz())) {
            holder.setText(R.id.tv_attention, "已关注");
            holder.getView(R.id.tv_attention).setBackgroundResource(R.color.tag_color);
        } else {
            holder.setText(R.id.tv_attention, "关注");
            holder.getView(R.id.tv_attention).setBackgroundResource(R.color.red);
        }
        // Reports the header bean and its bind-time position; the listener has to be registered
        // before the first tap on either button.
        holder.getView(R.id.tv_attention).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                //关注监听
                listener.isAttention(item, position);
            }
        });
        holder.getView(R.id.tv_send_message).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                //私聊监听
                listener.sendMessage(item, position);
            }
        });
    }

    /**
     * TAD 帖子列表
     */

    private void bindBinderImageLayout(BaseRecycleHolder holder, final TaDetailBean.ResultBean.BbsConListBean item, final int position) {
        // Post rows take the avatar URL from getExtension1, the author name from getExtension, the
        // comment count from getExtension2 and the praise count from getExtension3; the title
        // comes from getBbsConTitle.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getExtension1(), R.id
                .iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getExtension());
        holder.setText(R.id.tv_time, item.getCreateTime() + "");
        holder.setText(R.id.tv_tittle, item.getBbsConTitle());
        holder.setText(R.id.tv_comment, item.getExtension2());
        holder.setText(R.id.tv_praise, item.getExtension3());


        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        RecyclerView rv = (RecyclerView) holder.getView(R.id.mRecyclerView);
        // Same nested-grid handling as MinePublishPostAdapter. A non-empty image list gets a fresh
        // three-column grid and a new TaDetailListImageAdapter. An empty list hides the grid with
        // GONE. getImgList must not be null, since its size is logged before the check.
        if (item.getImgList().size() > 0) {
            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false));
            TaDetailListImageAdapter tieBaListImageAdapter = new TaDetailListImageAdapter(mContext, item.getImgList(),
                    mRequestManager);
            rv.setAdapter(tieBaListImageAdapter);
            tieBaListImageAdapter.setOnCustomItemClickListener(new BaseAdapter.OnCustomItemClickListener() {
                @Override
                public void onCustomItemClick(Object object, int position) {
                    Intent intent = new Intent(mContext, TieBaDetailActivity.class); //跳帖子详情
                    intent.putExtra("bbsConId", item.getBbsConId());
                    mContext.startActivity(intent);
                }
            });
        } else {
            Log.d(TAG, "当前位置和数目2：" + position + "::" + item.getImgList().size());
            rv.setVisibility(View.GONE);
        }
        // Unlike MinePublishPostAdapter, this binding never touches the delete button of the
        // shared item_tieba_list layout.
        holder.getView(R.id.rl_tieba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, TieBaDetailActivity.class); //跳帖子详情
                intent.putExtra("bbsConId", item.getBbsConId());
                mContext.startActivity(intent);


            }
        });
    }
    /*
    * 热销商品小标题
    * */

    private void bindDisCountTittleLayout(BaseRecycleHolder holder, ShoppingDiscountTittleBean item, int position) {
        holder.setText(R.id.tv_shopping_small_tittle, item.getName());

    }

    /**
     * Callbacks for the header's two buttons; each receives the TaDetailTopBean bound to that
     * header and the position captured at bind time.
     */
    public interface OnTieBaListAttentionListener {
        void isAttention(TaDetailTopBean resultBean, int position);

        void sendMessage(TaDetailTopBean resultBean, int position);
    }

    public void setOnTieBaListAttentionListener(OnTieBaListAttentionListener listener) {
        this.listener = listener;
    }

    /**
     * Header rows use item_ta_detail_top and post rows use item_tieba_list, the layout shared with
     * MinePublishPostAdapter. Title rows use item_shopping_small_tittle and every other type uses
     * item_empty.
     */
    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_ta_detail_top;
        } else if (viewType == ITEM_TYPE_TWO) {
            return R.layout.item_tieba_list;
        } else if (viewType == ITEM_TYPE_THREE) {
            return R.layout.item_shopping_small_tittle;
        }
        return R.layout.item_empty;
    }
}
