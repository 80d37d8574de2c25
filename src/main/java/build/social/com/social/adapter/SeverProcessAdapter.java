/*
 * Shows the steps of a service order, each row with state, description and time. For every row it
 * binds, it also starts a network request for the user behind that step. When the reply comes
 * back, the description is replaced by the business name, user name and phone of the first result.
 * The list arrives through setSource before rows are requested.
 */
package build.social.com.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.ProcessDesc;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeverProcessAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ProcessDesc> mlist;
    private Context context;

    public SeverProcessAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSource(List<ProcessDesc> mlist) {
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
            convertView = inflater.inflate(R.layout.server_process_item, null);
            holder.txt_state = (TextView) convertView.findViewById(R.id.txt_state);
            holder.txt_detail = (TextView) convertView.findViewById(R.id.txt_detail);
            holder.txt_timer = (TextView) convertView.findViewById(R.id.txt_timer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder finalView = holder;
        finalView.txt_state.setText(mlist.get(position).getState());
        finalView.txt_detail.setText(mlist.get(position).getDesc());
        finalView.txt_timer.setText(mlist.get(position).getTimer());
        // Remember which step this row shows, so a late lookup for an earlier step is ignored.
        final ProcessDesc boundItem = mlist.get(position);
        finalView.txt_detail.setTag(boundItem);
        //进行用户信息的查询
        Map<String, String> param = new HashMap<>();
        // The request carries the step's userid as "uid" and is sent every time the row is bound,
        // so scrolling back to a row asks the server again.
        param.put("uid", mlist.get(position).getUserid());
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(context) + "HouseServiceAPI.asmx/GetHouseUserInfo", param, BaseAsyncTask.HttpType.Get, "", context) {
            @Override
            public void handler(String result) throws RuntimeException {
                // The check compares by identity, so only the exact ProcessDesc object bound last
                // passes. A reply for an earlier bind of this recycled row returns without
                // writing.
                if (finalView.txt_detail.getTag() != boundItem) {
                    return;
                }
                //解析数据
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray array = object.getJSONArray("Result");
                    String result1 = "";
                    // An empty Result array sets the description to an empty string. With values
                    // "B", "U" and "T" the text becomes "B：U   T", using a full-width colon and
                    // three spaces.
                    if (array.length() > 0) {
                        JSONObject object1 = array.getJSONObject(0);
                        result1 = object1.getString("BusinessName") + "：" + object1.getString("UserName") + "   " + object1.getString("Tel");
                    }
                    finalView.txt_detail.setText(result1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.execute("");
        return convertView;
    }

    class ViewHolder {
        TextView txt_state, txt_detail, txt_timer;
    }
}
