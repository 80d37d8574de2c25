/*
 * Binds each entry of the horizontal category strip that ShoppingFoodAdapter builds for
 * ITEM_TYPE_THREE rows. The item is cast to ShoppingFoodThreeBean.ResultBean and getTwoClassName
 * fills the label. A circle-cropped icon is then loaded through the RequestManager passed down
 * from the parent adapter.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingFoodThreeBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingFoodClassificationAdapter extends BaseAdapter {

    public ShoppingFoodClassificationAdapter(Context context, List mData, RequestManager mRequestManager) {
        super(context, mData, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Every list element must be a ShoppingFoodThreeBean.ResultBean, or this cast throws
        // ClassCastException.
        ShoppingFoodThreeBean.ResultBean resultBean=(ShoppingFoodThreeBean.ResultBean)item;
        holder.setText(R.id.tv_shopping_food_name,resultBean.getTwoClassName());
        // The icon URL is the ConsBaseURL base plus shopping/icon/ plus getExtension, so the icon
        // file name is read from the extension field. It uses the SMALL_HEAD_ICON placeholder
        // size.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.SMALL_HEAD_ICON, mRequestManager,
                ConsBaseURL.getUrl(mContext)+"shopping/icon/"+resultBean.getExtension(), R.id.iv_shopping_food_top_image, new GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int itemType) {
        // A single layout serves every entry regardless of itemType.
        return R.layout.item_shopping_food_classification;
    }
}
