/*
 * Logs the visit, then on confirm posts the title and content to the POST_WARNING endpoint,
 * together with the resident id from the "base" store and the room id from the "detail" store. A
 * reply State of "1" toasts success and closes the screen; any other State shows the reply's Msg.
 * The fields are sent as typed, so empty text goes out as empty strings.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.Cons;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Files a new complaint (typ "item3") for the room in use: a title and what it is about.
 */
public class CompainActivity extends Activity implements View.OnClickListener {
    private EditText edit_title, editSms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compain);
        CommHelper.inertLog(SocialApplication.instance(), "NewCompain", "normal");
        edit_title = (EditText) findViewById(R.id.edit_title);
        editSms = (EditText) findViewById(R.id.editSms);
        findViewById(R.id.covert_left_dao).setOnClickListener(this);
        findViewById(R.id.bt_conf).setOnClickListener(this);
        Door.add1(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that isn't the back arrow counts as confirm; bt_conf is the only other view
        // given this listener.
        if (v.getId() == R.id.covert_left_dao) {
            finish();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("title", edit_title.getText().toString());
        params.put("content", editSms.getText().toString());
        // Missing keys fall back to "", which is what the server then receives.
        params.put("residentID", SPHelper.getBaseMsg(this, "RID", ""));
        params.put("roomID", SPHelper.getDetailMsg(this, "roomid", ""));
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + Cons.POST_WARNING, params, BaseAsyncTask.HttpType.Post, "", this) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject json = new JSONObject(result);
                    // getString throws JSONException when State or Msg is absent, which lands in
                    // the network-error toast.
                    if (json.getString("State").equals("1")) {
                        Toast.makeText(CompainActivity.this, "成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(CompainActivity.this, json.getString("Msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Also reached when the reply isn't JSON at all.
                    Toast.makeText(CompainActivity.this, "网络异常", Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }
}
