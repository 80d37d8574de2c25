/*
 * A form screen that submits one delivery address, prefilled from the launching intent's extras.
 * onCreate registers the activity in Door.pages, then initData reads the extras and initView
 * copies them into the text fields and radio groups, setting nowSEX and nowAddress to match. Two
 * radio group listeners keep nowSEX and nowAddress equal to the label of the checked button. Save
 * checks that the four text fields are non-empty, sends them with id, both labels and the RID
 * value as a GET request through BaseAsyncTask, and on a State of "1" sets result code 201 and
 * finishes.
 */
package build.social.com.social.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址
 */

public class AddAddressActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Prefill values from the intent extras; getString yields null for a missing key, and setText
     * shows null as an empty field.
     */
    private String address;
    private String mph;
    private String sex;
    private String phone;
    private String extension;
    private String mrdz;
    private EditText et_address_contasct;
    private EditText et_address_phone_number;
    private EditText et_address_shipping_address;
    private EditText et_address_home_number;
    private RadioButton rb_address_man;
    private RadioButton rb_address_woman;
    private RadioGroup rg_gender;
    private RadioGroup rg_common_address;
    private RadioButton rb_home;
    private RadioButton rb_company;
    private RadioButton rb_school;
    private RelativeLayout rl_save_address;
    /**
     * Label values sent on save; these defaults are kept when the prefill is neither the woman
     * label nor the company or school label.
     */
    private String nowSEX = "男";
    private String nowAddress = "家";
    /**
     * Sent as the "id" parameter; initData overwrites it with the "id" extra, which
     * AddressManagerActivity sets to "0" when adding.
     */
    private String id = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        Door.pages.add(this);
        initData();
        initView();
    }

    private void initData() {
        // AddressManagerActivity puts empty strings for all six text extras, so a new address
        // opens with blank fields.
        if (getIntent() != null) {
            address = getIntent().getExtras().getString("Address");
            mph = getIntent().getExtras().getString("Mph");
            sex = getIntent().getExtras().getString("Sex");
            phone = getIntent().getExtras().getString("Phone");
            extension = getIntent().getExtras().getString("Extension");
            mrdz = getIntent().getExtras().getString("Mrdz");
            id = getIntent().getExtras().getString("id");
        }
    }


    private void initView() {
        /** 设置显示的标题*/
        TextView title_tv = (TextView) this.findViewById(R.id.tv_emailtitle);
        title_tv.setText("新增收货地址");
        LinearLayout ll_title_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        ll_title_exit.setOnClickListener(this);
        et_address_contasct = (EditText) AddAddressActivity.this.findViewById(R.id.et_address_contasct);
        et_address_phone_number = (EditText) AddAddressActivity.this.findViewById(R.id.et_address_phone_number);
        et_address_shipping_address = (EditText) AddAddressActivity.this.findViewById(R.id.et_address_shipping_address);
        et_address_home_number = (EditText) AddAddressActivity.this.findViewById(R.id.et_address_home_number);
        rb_address_man = (RadioButton) AddAddressActivity.this.findViewById(R.id.rb_address_man);
        rb_address_woman = (RadioButton) AddAddressActivity.this.findViewById(R.id.rb_address_woman);
        rb_home = (RadioButton) AddAddressActivity.this.findViewById(R.id.rb_home);
        rb_company = (RadioButton) AddAddressActivity.this.findViewById(R.id.rb_company);
        rb_school = (RadioButton) AddAddressActivity.this.findViewById(R.id.rb_school);
        rg_common_address = (RadioGroup) AddAddressActivity.this.findViewById(R.id.rg_common_address);
        rg_gender = (RadioGroup) AddAddressActivity.this.findViewById(R.id.rg_gender);
        rl_save_address = (RelativeLayout) AddAddressActivity.this.findViewById(R.id.rl_save_address);
        rl_save_address.setOnClickListener(this);

        et_address_contasct.setText(extension);
        et_address_phone_number.setText(phone);
        et_address_shipping_address.setText(address);
        et_address_home_number.setText(mph);
        // Any sex value other than the woman label, including empty or null, checks the man button
        // and keeps the default nowSEX.
        if (TextUtils.equals("女", sex)) {
            rb_address_woman.setChecked(true);
            nowSEX = "女";
        } else {
            rb_address_man.setChecked(true);
        }
        // Company or school labels check that button and set nowAddress; anything else, such as
        // the empty string from the add flow, checks home and keeps the default.
        if (TextUtils.equals("公司", mrdz)) {
            rb_company.setChecked(true);
            nowAddress = "公司";
        } else if (TextUtils.equals("学校", mrdz)) {
            rb_school.setChecked(true);
            nowAddress = "学校";
        } else {
            rb_home.setChecked(true);
        }
        // Listeners are attached after the setChecked calls above, so prefilling does not fire
        // them; that is why nowSEX and nowAddress are set by hand there.
        rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's trimmed text, so the button labels in the layout are
                // the exact values sent to the server.
                RadioButton rb = (RadioButton) AddAddressActivity.this.findViewById(group.getCheckedRadioButtonId());
                nowSEX = rb.getText().toString().trim();
            }
        });
        rg_common_address.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) AddAddressActivity.this.findViewById(group.getCheckedRadioButtonId());
                nowAddress = rb.getText().toString().trim();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.rl_save_address:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        // All four fields are trimmed first, so input made only of spaces counts as empty.
        String contast = et_address_contasct.getText().toString().trim();
        String phoneNumber = et_address_phone_number.getText().toString().trim();
        String shippingAddress = et_address_shipping_address.getText().toString().trim();
        String homeNumber = et_address_home_number.getText().toString().trim();

        // The checks run in order and the first empty field shows its own toast and returns
        // without any request.
        if (TextUtils.isEmpty(contast)) {
            Toast.makeText(this, "联系人姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "联系人手机号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(shippingAddress)) {
            Toast.makeText(this, "联系人收货地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(homeNumber)) {
            Toast.makeText(this, "联系人房间号门牌号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The form values go under the server's parameter keys, together with the id read in
        // initData and the RID value from SPHelper.
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("lxr", contast);
        param.put("sex", nowSEX);
        param.put("mphone", phoneNumber);
        param.put("address", shippingAddress);
        param.put("mph", homeNumber);
        param.put("cydz", nowAddress);
        param.put("userId", SPHelper.getBaseMsg(this, "RID", ""));
        // handler receives the response text r, and any toast shown or finish called happens
        // inside it.
        new BaseAsyncTask("http://203.0.113.10:9500/API/Shoping.asmx/addSpAddress", param, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String r) throws RuntimeException {
                System.out.println("上传地址得到返回数据：" + r);
                try {
                    // A response whose State string equals "1" counts as saved; any other State, a
                    // missing State key or non-JSON text shows the failure toast and keeps the
                    // form open for another try.
                    JSONObject jsonObject = new JSONObject(r);
                    String State = jsonObject.getString("State");
                    if (TextUtils.equals("1", State)) {
                        Toast.makeText(AddAddressActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        // The result must be set before finish so that the caller's
                        // onActivityResult receives 201.
                        initResult();
                        finish();
                    } else {
                        Toast.makeText(AddAddressActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddAddressActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute("");
    }

    /**
     * 刷新地址管理页面数据使用
     */
    private void initResult() {
        // Result code 201 with an empty intent; AddressManagerActivity reloads its list only on
        // 201 for its request code 200.
        Intent intent = new Intent();
        //只填结果码一的时候
        this.setResult(201, intent);
    }
}
