/*
 * Binds one merchant per row in a plain list. Each row gets the name, a sales-and-distance line, a
 * price line, the description, and a circular image from the base URL plus "shopping/business/"
 * and the image name. It fills the same views as ShoppingAdapter's merchant rows but attaches no
 * click handler of its own.
 */
package build.social.com.social.shopping.adapter;

import android.content.Context;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.customview.recvclerviewother.ImageLoaderUtil;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.customview.utils.GlideCircleTransform;
import build.social.com.social.shopping.bean.ShoppingBusinessBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class ShoppingBusinessAdapter extends BaseAdapter {

    public ShoppingBusinessAdapter(Context context, List list, RequestManager mRequestManager) {
        super(context, list, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object item, int position) {
        // Items must be ShoppingBusinessBean.ResultBean; any other element fails the cast.
        ShoppingBusinessBean.ResultBean bean = (ShoppingBusinessBean.ResultBean) item;

        holder.setText(R.id.tv_shopping_business_name, bean.getBusinessName());
        //月售 距离
        holder.setText(R.id.tv_shopping_business_distance, "月售"+ bean.getExtension2() + " | " +
                "距离" + bean.getExtension2() + "km");
        // Values are joined as raw strings, so qsj "15", psj "3" and extension1 "25" give "起送￥15 |
        // 配送￥3 | 人均￥25", and a null value shows as "null".
        holder.setText(R.id.tv_shopping_business_price, "起送￥" + bean.getQsj() + " | " +
                "配送￥" + bean.getPsj() + " | " + "人均￥" + bean.getExtension1());
        //描述
        holder.setText(R.id.tv_shopping_business_des, bean.getExtension());
        //图片
        holder.setImageByUrl(ImageLoaderUtil.PLAYHOLER_IMAGE_TYPE.MIDDLE_WIDTH_SMALLER,
                mRequestManager, ConsBaseURL.getUrl(mContext)+"shopping/business/"+bean.getBusinessImg(),
                R.id.iv_shopping_business, new GlideCircleTransform(mContext));
    }

    @Override
    protected int getLayoutId(int mulitAapterGetItemViewType) {
        return R.layout.item_shopping_business;
    }
}
