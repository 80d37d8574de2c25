/*
 * Binds each product card of the horizontal top list that ShoppingFoodAdapter builds for
 * ITEM_TYPE_TWO rows. The item is cast to ShoppingFoodTwoBean.ResultBean, and its name, price and
 * extension text are set. An old price is computed with BigDecimal, and a circle-cropped image is
 * loaded through the shared RequestManager. ShoppingFoodAdapter registers the click listener that
 * opens the product detail screen.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingFoodTwoBean;

import com.bumptech.glide.RequestManager;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingFoodTopAdapter extends BaseAdapter {

    public ShoppingFoodTopAdapter(Context context, List mData, RequestManager mRequestManager) {
        super(context, mData, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Every element in the list must be a ShoppingFoodTwoBean.ResultBean, or this cast throws
        // ClassCastException.
        ShoppingFoodTwoBean.ResultBean resultBean = (ShoppingFoodTwoBean.ResultBean) item;
        holder.setText(R.id.tv_shopping_food_name, resultBean.getName());
        // The price is concatenated as text, so a null price displays as "￥null" even though the
        // old-price line below is skipped.
        holder.setText(R.id.tv_shopping_food_price, "￥" + resultBean.getPrice());
        // The old price is shown only when both strings are present, and it is their decimal
        // product. For example, price "12" and discount "2" give ￥24. A value with a fraction such as
        // "12.5" is multiplied exactly.
        if (resultBean.getPrice()!=null&&resultBean.getDiscount()!=null){
            // A price or discount string that is not a valid decimal number makes the BigDecimal
            // constructor throw NumberFormatException.
            holder.setText(R.id.tv_shopping_food_old_price, "￥" + new BigDecimal(resultBean.getPrice()).multiply(new BigDecimal(resultBean.getDiscount())).toPlainString());
        }
        holder.setText(R.id.tv_shopping_food_dsc,resultBean.getExtension());
        // The image URL is the ConsBaseURL base plus shopping/product/ plus getImg, using the
        // MIDDLE_WIDTH_SMALLER placeholder.
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER, mRequestManager,
                ConsBaseURL.getUrl(mContext)+"shopping/product/"+resultBean.getImg(),R.id.iv_shopping_food_top_image, new GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int itemType) {
        return R.layout.item_shopping_food_top;
    }
}
