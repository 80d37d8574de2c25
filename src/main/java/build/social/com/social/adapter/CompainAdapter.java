/*
 * Lists complaints as rows of title and creation time from the list given to setOrders, which must
 * be called before the list view asks for a count. Rows come from compain_item and reuse their
 * child views through a ViewHolder kept as the view's tag.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.Compain;

import java.util.List;

public class CompainAdapter extends BaseAdapter {
    private List<Compain> mlist;
    private LayoutInflater inflater;

    public CompainAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<Compain> mlist) {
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
        Compain compain = mlist.get(position);
        ViewHolder holder = new ViewHolder();
        // Only a freshly inflated row needs its TextViews looked up; a recycled row gets them back
        // from the tag. Both texts are then refilled, so no text from the previous position stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.compain_item, null);
            holder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_timer = (TextView) convertView.findViewById(R.id.txt_timer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txt_title.setText(compain.getTitle());
        holder.txt_timer.setText(compain.getCreateTime());
        return convertView;
    }

    class ViewHolder {
        TextView txt_title, txt_timer;
    }
}
