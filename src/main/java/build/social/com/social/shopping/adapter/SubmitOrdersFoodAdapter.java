/*
 * Binds one row for each SubmitOrdersBean.ResultBean in an order's goods list, showing the name,
 * the quantity as "x" plus the count, a line total and a circular product image.
 * SubmitOrdersAdapter passes in the type string, which decides how the image address is built.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;
import android.text.TextUtils;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.SubmitOrdersBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * 提交订单中的商品列表适配器
 */
public class SubmitOrdersFoodAdapter extends BaseAdapter {
    /**
     * Holds only the URL built by the latest convert call and is rewritten before each use.
     */
    private String url;
    private String mType;

    public SubmitOrdersFoodAdapter(Context mContext, List mlist, RequestManager mRequestManager, String type) {
        super(mContext, mlist, mRequestManager);
        this.mType = type;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_submit_order_small_item;
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        SubmitOrdersBean.ResultBean mItem = (SubmitOrdersBean.ResultBean) item;
        holder.setText(R.id.product_name_view, mItem.getFoodName());
        holder.setText(R.id.product_name_dsc, "x" + mItem.getCount());
        // The line total is getCount() times getFoodPrice(), worked out at bind time rather than
        // read from the bean.
        holder.setText(R.id.product_price_view, "￥" + mItem.getCount() * mItem.getFoodPrice());

        // Type "1" treats the bean's value as a file name added to the base URL under
        // "shopping/product/org/"; any other value, null included, uses the bean's value as it is.
        if (TextUtils.equals("1", mType)) {
            url = ConsBaseURL.getUrl(mContext) + "shopping/product/org/" + mItem.getImageUrl();
        } else {
            url = mItem.getImageUrl();
        }
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager,
                url, R.id.product_imageView, new GlideCircleTransform(mContext));
    }
}
