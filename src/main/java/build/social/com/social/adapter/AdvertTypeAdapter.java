/*
 * Fills a ListView with one row per AdvertBean, showing its type name and unread count. The
 * adapter keeps the list passed to setOrders by reference and does not copy it, so the caller
 * changes that list and calls notifyDataSetChanged to refresh. setOrders must run before the list
 * first asks for rows, because array stays null until then.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.AdvertBean;

import java.util.List;

/**
 * Shows push message types as rows of type name and unread count.
 */
public class AdvertTypeAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AdvertBean> array;

    public AdvertTypeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<AdvertBean> array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdvertBean object = array.get(position);
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the two TextViews are
        // looked up only once for each inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.advert_type_item, null);
            holder = new ViewHolder();
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_name.setText(object.getTypeName());
        holder.txt_count.setText(object.getNoReadCount());
        return convertView;
    }

    class ViewHolder {
        TextView txt_name, txt_count;
    }
}
