/*
 * Shows a form that either creates a new resident record or edits an existing one, depending on
 * whether the launching intent carries a non-empty rid extra. In edit mode the text fields, gender
 * spinner and date picker are prefilled from a LinkMan passed as the data extra. Saving collects
 * every field into a form map and posts it to AddResident or UpdateResident under the stored API
 * base URL. When the response has State 1, the result goes to saveDb or updateUser, a success
 * toast shows and the screen closes. postData reads back two pieces of state: the spinner position
 * in index and the birthday text shown in txt_birthday.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.LinkMan;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import cn.qqtheme.framework.picker.DatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_phone_exit, btn_save;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private List<String> mlist;
    private EditText edit_adress;
    private EditText edit_ic;
    private EditText edit_email;
    private EditText edit_phone;
    private EditText editUser;
    private EditText edit_desc;

    private TextView txt_birthday;

    private String gender = "1";

    private TextView txt_chose;

    /**
     * True for a new resident. initData sets it false when the intent carries a non-empty rid, and
     * postData uses it to choose the endpoint, the rid source and the room key.
     */
    private boolean isadd = true;

    private DatePicker picker;

    /**
     * Zero-based spinner position. The sex code sent to the server is index + 1, so position 0
     * sends "1" and position 1 sends "2".
     */
    private int index = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_user);
        initView();
        initData();
        Door.add1(this);
    }

    void initView() {
        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        spinner = (Spinner) findViewById(R.id.spinner);
        editUser = (EditText)findViewById(R.id.editUser);
        edit_phone = (EditText)findViewById(R.id.edit_phone);
        edit_email = (EditText)findViewById(R.id.edit_email);
        edit_ic = (EditText)findViewById(R.id.edit_ic);
        btn_save = (LinearLayout)findViewById(R.id.btn_save);
        edit_adress = (EditText)findViewById(R.id.edit_adress);
        edit_desc = (EditText) findViewById(R.id.edit_desc);
        txt_birthday = (TextView)findViewById(R.id.txt_birthday);

        txt_chose = (TextView)findViewById(R.id.txt_chose);

        ll_phone_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Entry order matters, because the first entry maps to sex code 1 and the second to 2
        // through index.
        mlist = new ArrayList<String>(); //数据源
        mlist.add(0, "男");
        mlist.add(1, "女");
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mlist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//绑定 Adapter到控件
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is kept; postData turns it into the sex code.
                index = (position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    void initData() {
        // 0: year-month-day mode
        picker = new DatePicker(this, 0);
        // The range runs from 1970-01-01 to today. Calendar.MONTH is zero-based, so the +1 turns
        // March (2) into the picker's 3.
        picker.setRangeStart(1970, 1, 1);
        Calendar today = Calendar.getInstance();
        picker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // This is the default for a new resident; initViewData moves it when an existing birthday
        // parses into three parts.
        picker.setSelectedItem(1990, 1, 1);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The three strings, as the picker supplies them, are joined with hyphens into the
                // text that postData later sends as birthday.
                String result = (year +"-"+ month +"-"+day);
                txt_birthday.setText(result);
            }
        });
        btn_save.setOnClickListener(this);
        txt_chose.setOnClickListener(this);
        // A non-empty rid switches to edit mode. In that case the data extra must hold the LinkMan
        // to show, and postData reads this same extra again as the rid to update.
        String rid = getIntent().getStringExtra("rid");
        if (rid != null && !rid.equals("")) {
            isadd = false;
            initViewData((LinkMan) getIntent().getSerializableExtra("data"));
            CommHelper.inertLog(SocialApplication.instance(), "UpDateLinkMan", "normal");
        } else {
            CommHelper.inertLog(SocialApplication.instance(), "NewLinkMan", "normal");
        }
    }

    void initViewData(LinkMan linkMan) {
        editUser.setText(linkMan.getResidentName());
        edit_phone.setText(linkMan.getPhoneNumber());
        edit_email.setText(linkMan.getEmail());
        edit_ic.setText(linkMan.getIndety());
        edit_adress.setText(linkMan.getAddress());
        edit_desc.setText(linkMan.getDesc1());
        if (linkMan.getBirdthday() != null) {
            // Keeps only the part before the first space, so "1990-05-03 00:00:00" displays as
            // "1990-05-03".
            txt_birthday.setText(linkMan.getBirdthday().split(" ")[0]);
        }
        // A gender of "1" or "2" becomes position 0 or 1, and null or empty falls back to 0. A
        // non-numeric gender makes parseInt throw.
        index = (linkMan.getGender() == null || linkMan.getGender().equals("")) ? 0 : Integer.parseInt(linkMan.getGender())-1;
        spinner.setSelection(index);
        // Only a three-part date moves the picker. For example, "1990-05-03 00:00:00" gives 1990,
        // 5, 3, while a missing birthday leaves the 1990-01-01 default.
        String block[] = linkMan.getBirdthday() == null ? new String[0]: linkMan.getBirdthday().split(" ")[0].split("-");
        if (block.length == 3) {
            picker.setSelectedItem(Integer.parseInt(block[0]),Integer.parseInt(block[1]),Integer.parseInt(block[2]));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.btn_save:
                postData();
                break;
            case R.id.txt_chose:
                picker.show();
                break;
        }
    }

    void postData() {
        final String etUser = editUser.getText().toString();
        final String et_phone = edit_phone.getText().toString();
        final String et_email = edit_email.getText().toString();
        final String et_ic = edit_ic.getText().toString();
        final String birthday = txt_birthday.getText().toString();
        final String et_adress = edit_adress.getText().toString();
        final String et_desc = edit_desc.getText().toString();
        Map<String,String> param = new HashMap<String, String>();
        // New residents go under the RID stored in base preferences; edits send the rid from the
        // intent.
        param.put("rid",isadd ? SPHelper.getBaseMsg(EditUserActivity.this, "RID", "") : getIntent().getStringExtra("rid"));
        param.put("residentName",etUser);
        param.put("sex",(index+1)+"");
        // Sends whatever txt_birthday currently shows, whether it was picked or prefilled.
        param.put("birthday",birthday);
        param.put("identity",et_ic);
        param.put("phoneNumber",et_phone);
        param.put("email",et_email);
        param.put("add",et_adress);
        param.put("desc",et_desc);
        // The room id comes from detail preferences, where FloorListActivity.moveFloor stores it.
        // The add request names the key roomid and the update request roomID.
        if (isadd) {
                param.put("roomid",SPHelper.getDetailMsg(EditUserActivity.this,"roomid",""));
        } else {
            param.put("roomID",SPHelper.getDetailMsg(EditUserActivity.this,"roomid",""));
        }
        // The endpoint is chosen by isadd, and both requests are POSTed with the same map.
        new BaseAsyncTask(isadd?ConsBaseURL.getUrlAPI(EditUserActivity.this)+"ICManagerAPI.asmx/AddResident":ConsBaseURL.getUrlAPI(EditUserActivity.this)+"ICManagerAPI.asmx/UpdateResident",
                param, BaseAsyncTask.HttpType.Post,"",this) {

            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    // A response without State is ignored with no message. A JSONException from
                    // parsing or from a missing key shows the network-error toast instead.
                    if (result.contains("State")) {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("State").equals("1")) {
                            // Only the add response is read for Result.RID and SequenceNumber.
                            // These go to saveDb together with the stored EntranceID and the
                            // submitted values.
                            if (isadd) {
                                JSONObject base = jsonObject.getJSONObject("Result");
                                saveDb(base.getString("RID"),
                                        SPHelper.getBaseMsg(EditUserActivity.this, "EntranceID",""),base.getString("SequenceNumber"),
                                        etUser,(index+1)+"",txt_birthday.getText().toString(),et_phone,et_email,et_ic,
                                        et_desc,et_adress
                                );
                            } else {
                                updateUser(etUser,(index+1)+"",txt_birthday.getText().toString(),et_phone,et_email,et_ic,
                                        et_desc,et_adress
                                );
                            }
                            Toast.makeText(EditUserActivity.this,"成功",Toast.LENGTH_LONG).show();
                            // The screen closes only after success; otherwise the server's Msg is
                            // shown and the form stays open for another try.
                            finish();
                        } else {
                            Toast.makeText(EditUserActivity.this,jsonObject.getString("Msg"),Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(EditUserActivity.this,"网络异常",Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }

    void saveDb(String rid,String entrance,String roomid,String name,String sex,String birthday,String phone,String email,String identity,String desc,String address) {

    }

    void updateUser(String name,String sex,String birthday,String phone,String email,String identity,String desc,String address) {

    }
}
