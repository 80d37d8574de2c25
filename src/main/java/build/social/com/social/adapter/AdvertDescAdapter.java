/*
 * Shows a list of notices, one row each with push time and title, and tints the row gray when its
 * read flag is the string "0" and white otherwise. The owner hands in the list through setOrders
 * before the list view asks for rows, since getCount and getView read it directly. Later changes
 * to that list show only after the owner asks the view to refresh. Rows are inflated once and
 * reused through a ViewHolder stored as the view's tag.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.AdvertDesc;

import java.util.List;

public class AdvertDescAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AdvertDesc> array;
    private Context context;

    public AdvertDescAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOrders(List<AdvertDesc> array) {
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
        final AdvertDesc object = array.get(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.advert_desc_item, null);
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.txt_content = (TextView) convertView.findViewById(R.id.txt_content);
            holder.lay_base = (LinearLayout) convertView.findViewById(R.id.lay_base);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txt_time.setText(object.getPushTime());
        holder.txt_content.setText(object.getNoticeTitle());
        // getIsRead must not return null here, since equals is called on its result. Any value
        // other than "0", such as "1", gives a white row, and both branches set a color so a
        // recycled row never keeps the previous tint.
        if (object.getIsRead().equals("0")) {
            holder.lay_base.setBackgroundColor(Color.GRAY);
        } else {
            holder.lay_base.setBackgroundColor(Color.WHITE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt_time, txt_content;
        LinearLayout lay_base;
    }
}
