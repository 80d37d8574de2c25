/*
 * Binds one shopping category per cell: its name as text and a circular icon loaded from the base
 * URL plus "shopping/icon/" and the bean's extension value. ShoppingAdapter places it in a
 * three-column grid and supplies the tap listener that opens a category's food list.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingClassifiCationBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingClassifiCationAdapter extends BaseAdapter {

    public ShoppingClassifiCationAdapter(Context context, List list, RequestManager
            mRequestManager) {
        super(context, list, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Items must be ShoppingClassifiCationBean.ResultBean; the icon file name comes from
        // getExtension, not from an image field.
        ShoppingClassifiCationBean.ResultBean bean = (ShoppingClassifiCationBean.ResultBean) item;
        holder.setText(R.id.tv_item_shopping_classification_image, bean.getBigClassName());
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON,
                mRequestManager, ConsBaseURL.getUrl(mContext) + "shopping/icon/" +
                        bean.getExtension(), R.id.iv_item_shopping_classification_image, new
                        GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int mulitAapterGetItemViewType) {
        // All cells use the one category layout.
        return R.layout.item_shopping_classification;
    }

}
