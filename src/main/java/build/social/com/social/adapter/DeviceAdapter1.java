/*
 * Lists entrance devices from login result entries, labeling each with its building, unit and
 * entrance names. The type passed to the constructor picks one icon for all rows: 1 shows the
 * door-unit icon, any other value the key icon. The list comes from setOrders and must be set
 * before rows are requested.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.customview.CircleImageView;

import java.util.List;

public class DeviceAdapter1 extends BaseAdapter {
    private List<LoginBean.ResultBean> mlist;
    private LayoutInflater inflater;
    /**
     * Defaults to 1 but is always overwritten by the constructor argument.
     */
    private int type = 1;

    public DeviceAdapter1(Context context, int types) {
        inflater = LayoutInflater.from(context);
        this.type = types;
    }

    public void setOrders(List<LoginBean.ResultBean> mlist) {
        this.mlist = mlist;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_item, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.ivDevicesImage = (CircleImageView) convertView.findViewById(R.id.iv_devices_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For building "3", unit "2" and entrance "A" the label reads "3号楼2单元入口A". A null part
        // prints as "null".
        holder.content.setText(mlist.get(position).getBuildingName() + "号楼" + mlist.get(position).getUnitName() + "单元入口" + mlist.get(position).getEntranceName());
        //设置门禁 密钥
        if (type == 1) {
            holder.ivDevicesImage.setImageResource(R.drawable.devices_menkouji);
        } else {
            holder.ivDevicesImage.setImageResource(R.drawable.keydoors);
        }
        return convertView;
    }

    class ViewHolder {
        TextView content;
        CircleImageView ivDevicesImage;
    }
}
