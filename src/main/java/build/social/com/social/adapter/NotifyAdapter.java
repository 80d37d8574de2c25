/*
 * Lists MessgeBean entries by title, one single-line platform row each. Like the other list
 * adapters, it keeps the list passed to setOrders by reference. That list must be set before the
 * list view asks for rows.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.bean.MessgeBean;

import java.util.List;

/** Shows the notices of NotifyListActivity by title. */
public class NotifyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MessgeBean> array;

    public NotifyAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<MessgeBean> array) {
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
        if (convertView == null) {
            // The root of simple_list_item_1 is itself a TextView, which is why the row view is
            // cast straight to TextView to set the title.
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(array.get(position).getTitle());
        return convertView;
    }
}
