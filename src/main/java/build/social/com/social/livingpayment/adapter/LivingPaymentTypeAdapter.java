/*
 * Shows each address entry of the payment header as one grid cell, with a label and an icon chosen
 * from the entry's getLx() code. LivingPaymentAdapter creates this adapter on each bind and
 * handles its taps, and every cell uses the same layout.
 */
package build.social.com.social.livingpayment.adapter;

import android.content.Context;
import android.widget.ImageView;

import build.social.com.social.R;
import build.social.com.social.customview.recycleview.BaseAdapter;
import build.social.com.social.customview.recycleview.BaseRecycleHolder;
import build.social.com.social.livingpayment.bean.LivingPaymentBean;

import com.bumptech.glide.RequestManager;

import java.util.List;

public class LivingPaymentTypeAdapter extends BaseAdapter {
    public LivingPaymentTypeAdapter(Context context, List datas, RequestManager mRequestManager) {
        super(context, datas, mRequestManager);
    }

    @Override
    public void convert(BaseRecycleHolder holder, Object mbean, int position) {
        // Each item must be a UserAddressBean, or the cast throws.
        LivingPaymentBean.ResultBean.UserAddressBean item=(LivingPaymentBean.ResultBean.UserAddressBean) mbean;
        ImageView iv_type_icon= (ImageView) holder.getView(R.id.iv_type_icon);
        // Codes "1" to "3" get their own drawables, while "4" and "5" reuse the water icon. A code
        // outside "1" to "5" sets neither text nor icon, so a recycled cell keeps its previous
        // ones.
        switch (item.getLx()){
            case "1":
                holder.setText(R.id.tv_type_name,"水费");
                iv_type_icon.setImageResource(R.drawable.water);
                break;
            case "2":
                holder.setText(R.id.tv_type_name,"电费");
                iv_type_icon.setImageResource(R.drawable.electric);
                break;
            case "3":
                holder.setText(R.id.tv_type_name,"燃气费");
                iv_type_icon.setImageResource(R.drawable.gas);
                break;
            case "4":
                holder.setText(R.id.tv_type_name,"物业费");
                iv_type_icon.setImageResource(R.drawable.water);
                break;
            case "5":
                holder.setText(R.id.tv_type_name,"供暖费");
                iv_type_icon.setImageResource(R.drawable.water);
                break;
        }
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_living_payment_type_list;
    }
}
