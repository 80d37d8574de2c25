/*
 * Fills a list of devices with their names, giving the first two positions fixed icons and
 * clearing the icon of every later one. filterData pads the list handed to setOrders up to nine
 * entries with blank placeholders. It must therefore run after setOrders, and it changes the
 * caller's own list.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.Device;
import build.social.com.social.customview.CircleImageView;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private List<Device> mlist;
    private LayoutInflater inflater;

    public DeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<Device> mlist) {
        this.mlist = mlist;
    }


    /**
     * Appends nine minus the current size of blank devices, so 4 entries get 5 placeholders. With
     * 9 or more the count is zero or negative and nothing is added, which makes a second call add
     * nothing. The list must accept add.
     */
    void filterData(){
        int missing=9-mlist.size();
        for(int i=0;i<missing;i++){
            Device placeholder=new Device();
            placeholder.setName("");
            placeholder.setType("");
            placeholder.setDeviceId(123);
            mlist.add(placeholder);
        }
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
        holder.content.setText(mlist.get(position).getName());
        //前两项使用固定的图标
        if (position == 0) {
            holder.ivDevicesImage.setImageResource(R.drawable.devices_menkouji);
        } else if (position == 1) {
            holder.ivDevicesImage.setImageResource(R.drawable.devices_other);
        } else {
            // Clearing the image matters because a recycled row may still hold the icon of
            // position 0 or 1.
            holder.ivDevicesImage.setImageDrawable(null);
        }
        return convertView;
    }

    class ViewHolder {
        TextView content;
        CircleImageView ivDevicesImage;
    }
}
