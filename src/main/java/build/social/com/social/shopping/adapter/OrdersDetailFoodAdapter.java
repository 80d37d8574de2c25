/*
 * Binds one product row of an order: the product name, the quantity as "x" plus the count, a line
 * total, and a circular product image loaded from the base URL plus "shopping/product/" and the
 * image name.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.OrdersDetailBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class OrdersDetailFoodAdapter extends BaseAdapter {
    private String url;
    private String mType;

    public OrdersDetailFoodAdapter(Context context, List list, RequestManager
            mRequestManager, String type) {
        super(context, list, mRequestManager);
        mType = type;
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        OrdersDetailBean.OrderListBean.OrderDetailBean bean = (OrdersDetailBean.OrderListBean
                .OrderDetailBean) item;
        //食物的名字
        holder.setText(R.id.product_name_view, bean.getName());
        //食物的数量
        holder.setText(R.id.product_name_dsc, "x" + bean.getNum());
        //食物的价钱
        double count = Double.parseDouble(bean.getNum());
        // Quantity and unit price are parsed as doubles, so a null or non-numeric value throws
        // here. The total is plain double concatenation: num "2" and dj "12.5" show "￥25.0", while
        // num "3" and dj "0.1" show "￥0.30000000000000004".
        double dj = Double.parseDouble(bean.getDj());
        holder.setText(R.id.product_price_view, "￥" + count * dj);

        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_SQUARE, mRequestManager,
                ConsBaseURL.getUrl(mContext) + "shopping/product/" + bean.getImg(), R.id
                .product_imageView, new GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int mulitAapterGetItemViewType) {
        // Every row uses the same layout, whatever view type is passed in.
        return R.layout.item_submit_order_small_item;
    }

}
