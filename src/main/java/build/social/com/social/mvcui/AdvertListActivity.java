/*
 * Lists notice types fetched from the server and opens AdvertionListActivity for the tapped type.
 * onCreate wires the views first in initView, where the empty list is created and handed to the
 * adapter. initData then requests the types for the stored RID, and its response handler appends
 * each parsed type to that same list and asks the adapter to redraw. A tapped row passes its type
 * id and name on as the "typid" and "typnm" extras.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.AdvertTypeAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.AdvertBean;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertListActivity extends Activity {

    private LinearLayout covert_left_dao;//返回按钮

    private ListView lst_linkman;//消息列表

    private AdvertTypeAdapter adapter;

    /**
     * Rows shown by the adapter; a row's ListView position is used directly as an index into this
     * list.
     */
    private List<AdvertBean> mlist;//消息类型列表

    private RelativeLayout layouter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_list);
        // initView must run first, because initData's handler adds to mlist and notifies the
        // adapter, and both are created there.
        initView();
        initData();
        Door.add1(this);
    }

    /**
     * 初始化组件
     */
    void initView() {

        // Passes the tag NotifyTypeList with level normal to CommHelper.inertLog when the screen
        // is set up.
        CommHelper.inertLog(SocialApplication.instance(),"NotifyTypeList","normal");

        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);

        lst_linkman = (ListView) findViewById(R.id.lst_linkman);
        lst_linkman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdvertListActivity.this, AdvertionListActivity.class);
                // The tapped type's id and name become the extras that AdvertionListActivity sends
                // as typeId and shows as its title.
                intent.putExtra("typid", mlist.get(position).getTypeID());
                intent.putExtra("typnm", mlist.get(position).getTypeName());
                startActivity(intent);
            }
        });

        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvertListActivity.this.finish();
            }
        });

        adapter = new AdvertTypeAdapter(this);

        mlist = new ArrayList<>();

        adapter.setOrders(mlist);

        lst_linkman.setAdapter(adapter);
    }

    /**
     * 初始化列表
     */
    void initData() {

        HashMap<String, Object> params = new HashMap<>();
        // The RID is read from stored base settings, with an empty string passed as the fallback.
        params.put("rid", SPHelper.getBaseMsg(this, "RID", ""));

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(AdvertListActivity.this)
                + "PushAPI.asmx/GetPushTypeList", params, BaseAsyncTask.HttpType.Get, "", AdvertListActivity.this) {
            @Override
            public void handler(String output) throws RuntimeException {
                try {

                    JSONObject json = new JSONObject(output);
                    // State is compared as text. Any value other than "1" shows the server's Msg
                    // as a toast and leaves the list unchanged.
                    if (json.getString("State").equals("1")) { //1为成功

                        JSONArray orders = json.getJSONArray("Result");

                        // initData runs only from onCreate, so appending without clearing starts
                        // from the empty list created in initView.
                        for (int i = 0; i < orders.length(); i++) {
                            JSONObject order = orders.getJSONObject(i);
                            AdvertBean item = new AdvertBean();
                            item.setNoReadCount(order.getString("NoReadCount"));
                            item.setTypeID(order.getString("TypeID"));
                            item.setTypeName(order.getString("TypeName"));
                            mlist.add(item);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(AdvertListActivity.this, json.getString("Msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A missing field or a reply that is not JSON lands here, and only the
                    // exception message is shown. Rows added before the failing one remain in
                    // mlist.
                    Toast.makeText(AdvertListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("");
    }
}
