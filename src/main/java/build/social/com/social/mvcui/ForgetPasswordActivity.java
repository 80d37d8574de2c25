/*
 * Drives a two-step password reset screen. The first panel takes an 11-character phone number and
 * asks for confirmation in a dialog. It then checks the number with the server and requests a
 * verification code, while the Handler runs a 60-second countdown on the fetch button. When the
 * code request succeeds, Handler message 2 hides the phone panel and shows the code and new
 * password panel. Confirming there checks the code with the server and, only if that passes,
 * submits the new password. Each server call is a BaseAsyncTask whose handler override parses the
 * reply's State field and picks the next step.
 */
package build.social.com.social.mvcui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.BaseLogin;
import build.social.com.social.R;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseLogin implements View.OnClickListener {
    private final String TAG = ForgetPasswordActivity.class.getSimpleName();
    /**
     * Seconds left on the fetch-code countdown. sendCode resets it to 60, each message 1
     * decrements it, and message 2 sets it to 0 so the next tick ends the countdown.
     */
    private int total = 60;
    /**
     * The two panels swapped by Handler message 2: phone entry first, then verification code plus
     * new password.
     */
    private LinearLayout ll_forget_phone,ll_forget_password;
    private RelativeLayout rl_next, rl_confirm;
    private EditText et_telphone, et_password, et_confirm_password, et_code;
    private TextView tv_account_phone, tv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_password);
        initView();
        // Adds this activity to the shared Door.pages collection.
        Door.pages.add(this);
    }
    /**
     * Looks up the views and wires clicks. The title view and exit button are used only here, so
     * they stay local.
     */
    private void initView() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        tv_emailtitle.setText("找回登录密码");

        ll_forget_phone=(LinearLayout)findViewById(R.id.ll_forget_phone);
        ll_forget_password=(LinearLayout)findViewById(R.id.ll_forget_password);
        rl_next = (RelativeLayout) findViewById(R.id.rl_next);
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);

        et_telphone = (EditText) findViewById(R.id.et_telphone);
        et_password=(EditText)findViewById(R.id.et_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        et_code=(EditText)findViewById(R.id.et_code);

        tv_account_phone=(TextView)findViewById(R.id.tv_account_phone);
        tv_next = (TextView) findViewById(R.id.tv_next);

        rl_next.setOnClickListener(this);
        rl_confirm.setOnClickListener(this);
        // Only these three views report to onClick; the text fields and panels are read or changed
        // elsewhere.
        ll_phone_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit://退出
                finish();
                break;
            case R.id.rl_next://获取验证码
                // Only the trimmed length is checked, so any 11 characters pass. A valid entry
                // opens the confirmation dialog, not a network call.
                String tel=et_telphone.getText().toString().trim();
                if (TextUtils.isEmpty(tel)){
                    Toast.makeText(ForgetPasswordActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (tel.length()!=11){
                    Toast.makeText(ForgetPasswordActivity.this, "手机号码不正确，请检查您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                showNoticeDialog();

                break;
            case R.id.rl_confirm://确认
                String password=et_password.getText().toString();
                String confirm_password=et_confirm_password.getText().toString();
                String code=et_code.getText().toString();
                // Checks run in order: any empty field, then a password shorter than 6, then a
                // mismatch. The first failure shows its toast and returns, so "abc12" with a
                // different confirmation reports only the length.
                if (TextUtils.isEmpty(password)||TextUtils.isEmpty(confirm_password)||TextUtils.isEmpty(code)){
                    Toast.makeText(ForgetPasswordActivity.this,"验证码或密码不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.length()<6){
                    Toast.makeText(ForgetPasswordActivity.this,"密码的长度不够",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.equals(password,confirm_password)){
                    Toast.makeText(ForgetPasswordActivity.this,"2次输入的密码不一致",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone number is reread from the field on the first panel, which is hidden by
                // now.
                loginSysByCode(et_telphone.getText().toString().trim(),code);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the self-reposting one-second countdown stops along with the
        // activity.
        handler.removeMessages(1);
    }

    /**
     * 显示框
     */
    private void showNoticeDialog() {
        // The dialog cannot be dismissed by back or outside taps, so the user must choose a
        // button. Only the positive button starts the phone check.
        AlertDialog.Builder builder =new AlertDialog.Builder(this);

        builder.setTitle("提示");
        builder.setMessage("即将给  "+et_telphone.getText().toString().trim()+"  账号发送验证吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getCheckPhoneData(et_telphone.getText().toString().trim());
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    //检测该手机号码是否已经在后台注册
    private void getCheckPhoneData(String tel) {
        // A GET with tel as its only parameter. The flow reaches sendCode only when State is the
        // string "0". Any other State, invalid JSON or a missing State field shows the same
        // not-authorised toast.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("tel", tel);
        BaseAsyncTask mTask = new BaseAsyncTask("http://203.0.113.10:9500/API/LoginAPI.asmx/CheckTelIsExists", mParams, BaseAsyncTask.HttpType.Get, "", ForgetPasswordActivity.this) {
            @Override
            public void handler(String result) throws RuntimeException {
                Log.d(TAG, "检测该手机号码是否已经在后台注册："+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("State").equals("0")) {
                        sendCode();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "该手机号码暂未授权，请前往物业进行授权", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ForgetPasswordActivity.this, "该手机号码暂未授权，请前往物业进行授权", Toast.LENGTH_SHORT).show();
                    System.out.println("检测该手机号码是否已经在后台注册异常："+e.getMessage());
                }
            }
        };
        mTask.execute("");
    }

    /**
     * 获取手机验证码
     */
    private void sendCode() {
        // The countdown starts and the fetch button is disabled before the request goes out.
        // Message 1 is handled without delay, so the label first reads 59.
        total = 60;
        handler.sendEmptyMessage(1);
        rl_next.setClickable(false);
        if (et_telphone.getText().toString().trim().length() != 11) {
            Toast.makeText(ForgetPasswordActivity.this, "手机号码不正确", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> mParams = new HashMap<>();
        mParams.put("tel", et_telphone.getText().toString().trim());
        System.out.println("验证码登陆的地址：" + "http://203.0.113.10:9500/API/Tool.asmx/SendValidateCode");
        BaseAsyncTask mTask = new BaseAsyncTask("http://203.0.113.10:9500/API/Tool.asmx/SendValidateCode", mParams, BaseAsyncTask.HttpType.Post, "", ForgetPasswordActivity.this) {
            @Override
            public void handler(String result) throws RuntimeException {
                System.out.println("验证码登陆：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // State "1" means the code was sent, and message 2 is posted 1.5 seconds later
                    // to switch panels. Otherwise the server's Msg text is shown and the countdown
                    // keeps running.
                    if (jsonObject.getString("State").equals("1")) {
                        handler.sendEmptyMessageDelayed(2, 1500);
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ForgetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        mTask.execute("");
    }

    /**
     * Runs the UI timing for the screen. Message 1 is the countdown tick and message 2 is the
     * switch to the password panel.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements total and, while it stays above 0, shows it and reposts itself
            // one second later. From 60 the label reads 59, 58, and so on; when total reaches 0
            // the button becomes clickable again and the label invites a new fetch.
            if (msg.what == 1) {
                total--;
                if (total > 0) {
                    tv_next.setText("正在获取验证码："+total);
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    rl_next.setClickable(true);
                    tv_next.setText("重新获取验证码");
                }
            } else if (msg.what == 2) {
                // Setting total to 0 makes the next pending tick decrement it to -1. That fails
                // the > 0 test, so the tick restores the fetch button and label instead of posting
                // another tick.
                ll_forget_phone.setVisibility(View.GONE);
                ll_forget_password.setVisibility(View.VISIBLE);
                tv_account_phone.setText("正在找回密码的账号:"+et_telphone.getText().toString().trim());
                total = 0;
                Toast.makeText(ForgetPasswordActivity.this, "获取验证码成功", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 验证码登录
     */
    private void loginSysByCode(String phone, String conde) {
        // Posts tel and code. Only State "1" leads to getComparison, so the new password is sent
        // only after the server accepts the code. A reply that is not JSON or lacks State shows
        // the login-failed toast.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("tel", phone);
        mParams.put("code", conde);
        System.out.println("验证验证码是否正确参数：" + phone);
        System.out.println("验证验证码是否正确接口：" + "http://203.0.113.10:9500/API/LoginAPI.asmx/UserLoginByCode");
        BaseAsyncTask mTask = new BaseAsyncTask("http://203.0.113.10:9500/API/LoginAPI.asmx/UserLoginByCode", mParams, BaseAsyncTask.HttpType.Post, "", ForgetPasswordActivity.this) {
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    System.out.println("验证码登陆获取到的数据 :" + jsonObject+"::"+result);
                    if (jsonObject.getString("State").equals("1")) {
                        getComparison();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "验证码不正确，请检查您的验证码", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ForgetPasswordActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                    System.out.println("验证码登陆失败：" + e.getMessage());
                }
            }
        };
        mTask.execute("");
    }

    /**
     * 获取忘记密码的接口数据
     */
    private void getComparison() {
        // Sends the confirmation field, which onClick already required to match the password
        // field.
        Map<String, String> mParams = new HashMap<>();
        mParams.put("tel", et_telphone.getText().toString().trim());
        mParams.put("pwd", et_confirm_password.getText().toString().trim());
        Log.d(TAG, "获取忘记密码的接口数据请求的参数："+et_telphone.getText().toString().trim());
        BaseAsyncTask mTask = new BaseAsyncTask("http://203.0.113.10:9500/API/LoginAPI.asmx/UpdateAllPwd", mParams, BaseAsyncTask.HttpType.Post, "", ForgetPasswordActivity.this) {
            @Override
            public void handler(String result) throws RuntimeException {
                Log.d(TAG, "获取忘记密码的接口数据请求："+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On State "1" the activity finishes and returns to the screen below it.
                    // Otherwise it stays open with the entered values kept so the user can retry.
                    if (jsonObject.getString("State").equals("1")) {
                        Toast.makeText(ForgetPasswordActivity.this, "密码找回成功，请登录", Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, "密码找回失败，请重试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {

                    Toast.makeText(ForgetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        };
        mTask.execute("");
    }

}
