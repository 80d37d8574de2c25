/*
 * Lists the progress steps of one order. initView binds the list, the empty-state text and the
 * back row. initData then requests GetSingleOrderDetail with the "typ" and "orderid" extras and
 * the saved room ID, turns each entry of the Result array into a ProcessDesc, and hands the list
 * to a SeverProcessAdapter. When there is nothing to show, exceptionHandler hides the list and
 * shows a message in its place.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.adapter.SeverProcessAdapter;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.ProcessDesc;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProgressActivity extends Activity {

    private ListView lst_mlist;

    private LinearLayout ll_phone_exit;

    private List<ProcessDesc> mlist;

    private SeverProcessAdapter adapter;

    private TextView missMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_service_progress);
        initView();
        initData();
        Door.add1(this);
    }

    void initView () {
        CommHelper.inertLog(SocialApplication.instance(),"ServerProgress","normal");

        lst_mlist = (ListView) findViewById(R.id.lst_mlist);
        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);

        ll_phone_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        missMsg = (TextView) findViewById(R.id.missMsg);
    }

    void initData () {
        mlist = new ArrayList<>();

        String type = getIntent().getStringExtra("typ");
        String order = getIntent().getStringExtra("orderid");
        Map<String,String> parmas = new HashMap<>();
        parmas.put("orderType",type);
        parmas.put("orderID",order);
        parmas.put("roomID", SPHelper.getDetailMsg(ServiceProgressActivity.this,"roomid",""));

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+ "HouseServiceAPI.asmx/GetSingleOrderDetail",parmas,BaseAsyncTask.HttpType.Get,"",ServiceProgressActivity.this){

            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without a Result array throws here and is reported below as a
                    // network error, not as an empty list.
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    // An empty array is shown as the no-progress message rather than as an empty
                    // list.
                    if (jsonArray.length() == 0) {
                        exceptionHandler("暂无进度");
                        return;
                    }
                    for (int i = 0;i < jsonArray.length();i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        ProcessDesc processDesc = new ProcessDesc();
                        // OrderStateName fills both the description and the state of each step;
                        // CreateTime and HouseUserID fill the remaining fields.
                        processDesc.setDesc(object.getString("OrderStateName"));
                        processDesc.setState(object.getString("OrderStateName"));
                        processDesc.setTimer(object.getString("CreateTime"));
                        processDesc.setUserid(object.getString("HouseUserID"));
                        mlist.add(processDesc);
                    }

                    // The adapter is created only after every row has been parsed. A parse error
                    // partway through therefore shows the error message and no partial list.
                    adapter = new SeverProcessAdapter(ServiceProgressActivity.this);
                    adapter.setSource(mlist);
                    lst_mlist.setAdapter(adapter);
                } catch (JSONException e) {
                    exceptionHandler("网络异常");
                }
            }
        }.execute("");
    }

    /**
     * Hides the list and puts the given message in missMsg. Nothing in this class makes the list
     * visible again.
     */
    void exceptionHandler (String str) {
        lst_mlist.setVisibility(View.GONE);
        missMsg.setText(str);
    }
}
