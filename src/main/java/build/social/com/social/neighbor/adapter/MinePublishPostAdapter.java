/*
 * Shows the signed-in user's own published posts in a RecyclerView. Each post is bound into
 * item_tieba_list with the author avatar, name, time, title, comment and praise counts, a delete
 * button and a nested three-column grid of its images. mulitAapterGetItemViewType classifies each
 * item, getLayoutId turns that type into a layout, and convert binds only type-one rows, so
 * anything the type check rejects gets item_empty and no binding. Delete taps go to the callback
 * registered with setOnDeletePublishPostListener. Taps on the row or on any of its images open
 * TieBaDetailActivity with the post's bbsConId.
 */
package build.social.com.social.neighbor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recvclerviewother.OnNoDoubleClickListener;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.recycleview.MultiItemTypeAdapter;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.neighbor.activity.TieBaDetailActivity;
import build.social.com.social.neighbor.bean.MinePublishPostBean;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class MinePublishPostAdapter extends MultiItemTypeAdapter<Object> {
    private final String TAG = MinePublishPostAdapter.class.getSimpleName();
    /**
     * Row type for anything unrecognised; getLayoutId maps it to item_empty and the span lookup
     * gives it the full-width value 4.
     */
    private final int ITEM_TYPE_EMPTY = 0;
    private final int ITEM_TYPE_ONE = 1;
    /**
     * Read only when a delete button is tapped, so it has to be registered before the first tap.
     */
    private OnDeletePublishPostListener listener;


    public MinePublishPostAdapter(Context mContext, List<Object> mDatas, RequestManager mRequestManager) {
        super(mContext, mDatas, mRequestManager);
    }

    /**
     * Returns ITEM_TYPE_ONE for a MinePublishPostBean.ResultBean, or for a non-empty list whose
     * first element is a ShoppingClassifiCationBean.ResultBean; only that first element is
     * inspected. Null, an empty list or any other object falls through to ITEM_TYPE_EMPTY.
     */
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
        } //我的发布帖子
        else if (item instanceof MinePublishPostBean.ResultBean) {
            return ITEM_TYPE_ONE;
        }
        return ITEM_TYPE_EMPTY;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is installed only if the RecyclerView already has a GridLayoutManager when
        // the adapter is attached; with any other manager, rows keep the manager's own sizing.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    // Type-one rows take 2 spans and every other row takes 4; on a four-span grid,
                    // for example, two consecutive post rows share one line, while an empty row
                    // fills a line alone.
                    switch (getItemViewType(position)) {
                        case ITEM_TYPE_ONE:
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

        // The type is recomputed from the item rather than taken from the holder, so the cast
        // below depends on the same check that chose the layout.
        int viewType = mulitAapterGetItemViewType(position, item);
        if (viewType == ITEM_TYPE_ONE)
            bindTieBaListLayout(holder, (MinePublishPostBean.ResultBean) item, position);
    }

    /**
     * 我的发布帖子
     */
    private void bindTieBaListLayout(BaseRecycleHolder holder, final MinePublishPostBean.ResultBean item, final int position) {
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager, item.getFtrImg(), R.id
                .iv_icon, new GlideCircleTransform(mContext));
        holder.setText(R.id.tv_name, item.getFtrName());
        holder.setText(R.id.tv_time, item.getCreateTime() + "");
        holder.setText(R.id.tv_tittle, item.getTitle());
        holder.setText(R.id.tv_comment, item.getPlNum());
        holder.setText(R.id.tv_praise, item.getDzNum());
        // Made visible on every bind because item_tieba_list is also bound by TaDetailAdapter,
        // which never touches this view.
        holder.getView(R.id.tv_delete_item).setVisibility(View.VISIBLE);
        holder.getView(R.id.tv_delete_item).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                // Hands back the bean and the position captured when this row was last bound, not
                // a position looked up at tap time.
                listener.deleteNowItem(item, position);
            }
        });


        Log.d(TAG, "当前位置和数目：" + position + "::" + item.getImgList().size());
        RecyclerView rv = (RecyclerView) holder.getView(R.id.mRecyclerView);
        // Holders are reused, so both branches set visibility explicitly; a post without images
        // has to hide a grid that an earlier post in the same holder may have shown. getImgList
        // must not be null, since its size is read here.
        if (item.getImgList().size() > 0) {
            Log.d(TAG, "当前位置和数目1：" + position + "::" + item.getImgList().size());
            rv.setVisibility(View.VISIBLE);
            // A new three-column layout manager and a new MinePublishPostImageAdapter over this
            // post's image list are created on every bind.
            rv.setLayoutManager(new GridLayoutManager(mContext, 3, OrientationHelper.VERTICAL, false));
            MinePublishPostImageAdapter tieBaListImageAdapter = new MinePublishPostImageAdapter(mContext, item.getImgList(),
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
        holder.getView(R.id.rl_tieba_item_root).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNodoubleClick(View v) {
                Intent intent = new Intent(mContext, TieBaDetailActivity.class); //跳帖子详情
                intent.putExtra("bbsConId", item.getBbsConId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 删除一条发布帖子
     */
    public interface OnDeletePublishPostListener {
        void deleteNowItem(MinePublishPostBean.ResultBean resultBean, int position);
    }

    public void setOnDeletePublishPostListener(OnDeletePublishPostListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (viewType == ITEM_TYPE_ONE) {
            return R.layout.item_tieba_list;
        }
        return R.layout.item_empty;
    }
}
