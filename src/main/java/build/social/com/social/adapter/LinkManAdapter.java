/*
 * Lists contacts with their sequence number, name and phone. Each row has up and down buttons that
 * report the row's position to a LinkManCallback supplied by the owner. The adapter only reports
 * clicks; moving entries, saving the new order and refreshing the list are left to the callback.
 * setOrders must be called before the list view asks for rows.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.LinkMan;

import java.util.List;

public class LinkManAdapter extends BaseAdapter {
    private List<LinkMan> mlist;
    private LayoutInflater inflater;
    private LinkManCallback callback;
    private Context context;

    /**
     * Positions passed here are indices into the list last given to setOrders, so the callback
     * should act on that same list.
     */
    public interface LinkManCallback {
        void handlerUp(int pos);

        void handlerDown(int pos);

        void del(int pos);
    }

    public LinkManAdapter(Context context, LinkManCallback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.context = context;
    }

    public void setOrders(List<LinkMan> mlist) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_link_man, null);
            holder.txt_intra = (TextView) convertView.findViewById(R.id.txt_intra);
            holder.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.txt_comment = (TextView) convertView.findViewById(R.id.txt_comment);
            holder.btn_up = (Button) convertView.findViewById(R.id.btn_up);
            holder.btn_down = (Button) convertView.findViewById(R.id.btn_down);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The sequence number is shown as text by concatenating it with an empty string. It comes
        // from the stored value, not from the row's place, so after a move the shown number
        // changes only if the entry's value is updated.
        holder.txt_comment.setText(mlist.get(position).getSequenceNumber() + "");
        holder.txt_intra.setText(mlist.get(position).getResidentName());
        holder.txt_price.setText(mlist.get(position).getPhoneNumber());

        // position is final and captured by each listener, and the listeners are replaced on every
        // bind. A recycled row therefore always reports the position it currently shows.
        holder.btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handlerDown(position);
            }
        });
        holder.btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.handlerUp(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView txt_intra, txt_price, txt_comment;
        Button btn_up, btn_down;
        LinearLayout layout_item;
    }
}
