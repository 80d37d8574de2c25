/*
 * Binds one discount entry per row of a nested two-column grid. Each item is cast to
 * ShoppingDiscountBean.ResultBena. Its top label and name go into two text views. A circle-cropped
 * image is then requested through the RequestManager handed in by the parent adapter.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingDiscountBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingDiscountAdapter extends BaseAdapter {

    public ShoppingDiscountAdapter(Context context, List mData, RequestManager mRequestManager) {
        super(context, mData, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Every list element must be a ShoppingDiscountBean.ResultBena; any other type makes this
        // cast throw ClassCastException.
        ShoppingDiscountBean.ResultBena resultBena = (ShoppingDiscountBean.ResultBena) item;
        holder.setText(R.id.tv_shopping_discount_top,resultBena.getTopName());
        holder.setText(R.id.tv_shopping_discount,resultBena.getName());
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER, mRequestManager,
                "", R.id.iv_shopping_discount, new GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int itemType) {
        // Every row uses the same layout, so itemType is ignored.
        return R.layout.item_shopping_discount;
    }
}
