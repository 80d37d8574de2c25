/*
 * Form for creating either a maintenance request or a service request, chosen by the "typ" extra:
 * "item1" means maintenance and any other value means service. onCreate binds the views, then
 * initData reads typ, fills the type spinner from a list held by the matching fragment, seeds the
 * date and time labels with the current moment, and wires the pickers. Picked values live only in
 * those labels and in the spinner position kept in index. bt_conf sends them through
 * generateService, which closes the screen when the server answers with State "1".
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.ServiceType;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.fragments.AlterFragment;
import build.social.com.social.fragments.ServiceFragment;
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

public class ServiceEditActivity extends Activity implements View.OnClickListener {

    private LinearLayout covert_left_dao;
    private TextView txt_title;
    private Button bt_conf;

    private TextView timer;
    private TextView time;

    private EditText editSms;
    private DatePicker picker;

    private TextView choseTimer;
    private TextView choseTime;

    private List<ServiceType> mlist = new ArrayList<>();
    private List<String> data_list = new ArrayList<>();

    private String typ ="";
    /**
     * Holds the spinner position last selected. It stays -1 until the spinner reports a selection.
     */
    private int index = -1;

    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_edit);
        initView();
        initData();
        initEvent();
        Door.add1(this);
    }

    void initView () {
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        txt_title = (TextView) findViewById(R.id.txt_title);
        bt_conf = (Button) findViewById(R.id.bt_conf);
        spinner = (Spinner) findViewById(R.id.spinner);
        choseTimer = (TextView) findViewById(R.id.choseTimer);
        timer  = (TextView) findViewById(R.id.timer);
        editSms = (EditText) findViewById(R.id.editSms);

        choseTime = (TextView) findViewById(R.id.choseTime);
        time  = (TextView) findViewById(R.id.time);

    }

    void initData () {

        covert_left_dao.setOnClickListener(this);
        bt_conf.setOnClickListener(this);
        choseTimer.setOnClickListener(this);

        choseTime.setOnClickListener(this);

        // typ must be read before initTypes runs, because both initTypes and generateService
        // compare it to "item1".
        typ = getIntent().getStringExtra("typ");
        initTypes();
        initTime();
        Calendar calendar = Calendar.getInstance();
        picker = new DatePicker(this, 0);
        // Calendar.MONTH counts from 0, so +1 gives the 1 to 12 month the picker takes. The
        // allowed range runs from today to the same day one year later.
        picker.setRangeStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
        picker.setRangeEnd(calendar.get(Calendar.YEAR)+1, calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE));
        // The label is not zero-padded, for example "2021-3-5". This text is what generateService
        // sends as the date.
        timer.setText(calendar.get(Calendar.YEAR)+ "-" + (calendar.get(Calendar.MONTH)+1) + "-" + calendar.get(Calendar.DATE));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // This only replaces the label text. generateService reads the date back from this
                // label when the request is sent.
                timer.setText(year + "-" + month + "-" + day);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is kept here; generateService maps it back to an entry of
                // mlist.
                index = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    void initEvent () {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.covert_left_dao :
                finish();
                break;
            case R.id.choseTimer :
                // Shows the picker created in initData; its listener writes the chosen date into
                // the timer label.
                picker.show();
                break;
            case R.id.choseTime :
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取小时
                int minute = calendar.get(Calendar.MINUTE);//获取分钟
                // Opens a 24-hour dialog that starts at the current time. The chosen time goes
                // only into the label, without padding, so 9:05 shows as "9:5".
                TimePickerDialog dpd = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        time.setText(hourOfDay+":"+minute);
                    }
                },hour,minute,true);
                //弹出时间选择框
                dpd.show();
                break;
            case R.id.bt_conf :
                // Submission is refused while index is -1 or 0, so the first spinner entry is
                // rejected as well as the unset case.
                if (index <= 0) {
                    Toast.makeText(this,"请选择类型", 1).show();
                    return;
                }

                generateService();

                break;
        }
    }

    /**
     * Seeds the time label with the current hour and minute, in the same unpadded H:M form the
     * dialog writes. It relies on initView having already bound the time field.
     */
    void initTime () {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取小时
        int minute = calendar.get(Calendar.MINUTE);//获取分钟
        time.setText(hour+":"+minute);
    }

    void generateService () {
        // When typ is "item1" the request goes to CreateNewHouseMaintain; any other typ goes to
        // CreateNewHouseService. The task is built with HttpType.Get in both cases.
        String url = typ.equals("item1") ? (ConsBaseURL.getUrlAPI(this)+ "HouseServiceAPI.asmx/CreateNewHouseMaintain") : (ConsBaseURL.getUrlAPI(this)+ "HouseServiceAPI.asmx/CreateNewHouseService");
        Map parma = new HashMap<>();
        // The type ID comes from mlist at the spinner position. index is above 0 here because
        // onClick checks it before calling this method.
        parma.put(typ.equals("item1") ? "maintainType" : "serviceType",mlist.get(index).getServiceTypeID());
        parma.put(typ.equals("item1") ? "maintainDesc" : "serviceDesc", editSms.getText().toString());
        // The date and time labels are sent, for example "2021-3-5 9:5".
        parma.put(typ.equals("item1") ? "maintianTime" : "serviceTime", timer.getText() + " " + time.getText());

        // Resident and room IDs are read from saved preferences under the keys "RID" and "roomid",
        // with empty text passed as the default.
        parma.put("residentID", SPHelper.getBaseMsg(ServiceEditActivity.this,"RID",""));
        parma.put("roomID", SPHelper.getDetailMsg(ServiceEditActivity.this,"roomid",""));

        new BaseAsyncTask(url,parma,BaseAsyncTask.HttpType.Get,"",ServiceEditActivity.this){
            @Override
            public void handler(String result) throws  RuntimeException{
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The contains check sends a reply without State to the Msg toast instead of
                    // reading a missing key. If Msg is also missing, the JSONException message is
                    // shown instead.
                    if (result.contains("State") && jsonObject.getString("State").equals("1")) {
                        Toast.makeText(ServiceEditActivity.this, "成功", 1).show();
                        finish();
                        return;
                    }

                    Toast.makeText(ServiceEditActivity.this, ""+jsonObject.getString("Msg"), 1).show();


                } catch (JSONException e) {
                    Toast.makeText(ServiceEditActivity.this, e.getMessage(), 1).show();
                }
            }
        }.execute("");
    }

    void initTypes () {
        if (typ.equals("item1")) {
            CommHelper.inertLog(SocialApplication.instance(),"NewAlter","normal");
        }else
            CommHelper.inertLog(SocialApplication.instance(),"NewSever","normal");
         // mlist takes the fragment list that matches typ. The spinner labels are built from it in
         // the same order, so a spinner position indexes mlist directly.
         mlist = typ.equals("item1") ? AlterFragment.mtypeList : ServiceFragment.mtypeList ;
        for (ServiceType serviceType : mlist) {
            data_list.add(serviceType.getTypeName());
        }
        ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        spinner.setAdapter(arr_adapter);
    }
}
