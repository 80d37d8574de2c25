/*
 * Lists a user's housing entries, putting community, building and unit names into the three text
 * views of floor_item. The list comes from setOrders, which must be called before the list view
 * asks for rows.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.Floor;

import java.util.List;

public class FloorAdapter extends BaseAdapter {
    private List<Floor> mlist;
    private LayoutInflater inflater;

    public FloorAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<Floor> mlist) {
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
        // A recycled row brings back its holder from the tag, so all three texts are overwritten
        // on each bind and nothing stale remains.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.floor_item, null);
            holder.floornm = (TextView) convertView.findViewById(R.id.floornm);
            holder.doornm = (TextView) convertView.findViewById(R.id.doornm);
            holder.untilnm = (TextView) convertView.findViewById(R.id.untilnm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The mapping is fixed here: floornm gets the community, untilnm the building and doornm
        // the unit. A layout change must keep this mapping.
        holder.floornm.setText(mlist.get(position).getCommunityName());
        holder.untilnm.setText(mlist.get(position).getBuildingName());
        holder.doornm.setText(mlist.get(position).getUnitName());
        return convertView;
    }

    class ViewHolder {
        TextView floornm, doornm, untilnm;
    }
}
