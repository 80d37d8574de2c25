/*
 * Lists service orders, showing each one's ID, description, type and state, with two buttons per
 * row that open other screens for that order. The evaluate button opens ServicePriaseActivity and
 * the progress button opens ServiceProgressActivity. Both receive the order's typ value and its
 * service ID as text under "orderid". The list comes in through setOrders and must be set before
 * the view asks for rows.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.ServerDetail;
import build.social.com.social.mvcui.ServicePriaseActivity;
import build.social.com.social.mvcui.ServiceProgressActivity;

import java.util.List;

public class AlterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ServerDetail> array;
    private Context context;

    public AlterAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOrders(List<ServerDetail> array) {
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
        final ServerDetail object = array.get(position);
        ViewHolder holder = new ViewHolder();
        // A new row is inflated and its child views looked up only when no recycled row is
        // offered. Otherwise the holder stored as the tag at inflation time is reused, so every
        // view this adapter hands out must carry that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.alert_item, null);
            holder.txt_number = (TextView) convertView.findViewById(R.id.txt_number);
            holder.txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
            holder.txt_type = (TextView) convertView.findViewById(R.id.txt_type);
            holder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
            holder.pingjia = (Button) convertView.findViewById(R.id.pingjia);
            holder.jindu = (Button) convertView.findViewById(R.id.jindu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry shows four empty texts instead of failing. The service ID becomes text by
        // concatenation with an empty string, so an ID of 1024 is shown as "1024".
        holder.txt_number.setText(object == null ? "" : object.getServiceID() + "");
        holder.txt_desc.setText(object == null ? "" : object.getServiceDesc());
        holder.txt_type.setText(object == null ? "" : object.getTypeName());
        holder.txt_state.setText(object == null ? "" : object.getOrderStateName());
        // Listeners are set again on every bind, replacing those of the order the recycled row
        // showed before. A click therefore always refers to the order captured in this call.
        holder.pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServicePriaseActivity.class);
                intent.putExtra("typ", object.getTyp());
                intent.putExtra("orderid", object.getServiceID() + "");
                context.startActivity(intent);
            }
        });
        holder.jindu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ServiceProgressActivity.class);
                intent.putExtra("typ", object.getTyp());
                intent.putExtra("orderid", object.getServiceID() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        Button jindu, pingjia;
        TextView txt_number, txt_desc, txt_type, txt_state;
    }
}
