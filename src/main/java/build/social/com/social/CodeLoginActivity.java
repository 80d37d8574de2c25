/*
 * Logs a resident in with a phone number and an SMS verification code. Pressing send first asks
 * the server whether the number is registered, keeping the token returned in that reply, and only
 * then requests a code and starts a 60-second countdown, which a Timer drives through the Handler
 * on the UI thread. Pressing login posts the number and code, copies the returned account fields
 * into SPHelper preferences, and then rebuilds the room's resident list in the apm_linkman table
 * before choosing the next screen. That choice compares the token kept from the send step with
 * SocialApplication.devToken, so a login made without pressing send in this screen sees no server
 * token.
 */
package build.social.com.social;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.DBhelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.mvcui.AppActivity;
import build.social.com.social.mvcui.MainActivity;
import build.social.com.social.mvcui.PrivacyPolicyActivity;
import build.social.com.social.mvcui.SettingPasswordActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码的方式登录系统
 */
public class CodeLoginActivity extends BaseLogin implements View.OnClickListener {
    /**
     * et_mid holds the phone number and et_pwd the SMS code; loginSysByCode receives them in that
     * order.
     */
    private EditText et_mid, et_pwd;
    private LinearLayout bt_login;
    private final String TAG = CodeLoginActivity.class.getSimpleName();
    private Button bt_send;
    private TextView change;//账号密码登陆
    private TextView tv_privacy_policy;
    /**
     * Seconds left on the resend countdown. It is set to 60 on each successful send and
     * decremented by handler until it drops below zero.
     */
    private int total = 60;
    /**
     * One Timer serves the screen's whole lifetime. Each countdown schedules a fresh task on it,
     * and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Set from the Msg field of the registration check, so it stays null until send has been
     * pressed and answered.
     */
    private String serverSaveToken;//服务器端根据手机号码保存的token,用来和本地token进行比较
    /**
     * This first task is never scheduled; sendCode cancels and replaces it before each countdown.
     * It runs on the Timer's thread, so it only posts an empty message and leaves the view updates
     * to handler.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            handler.sendMessage(new Message());
        }
    };
    /**
     * Each message shows the current count and then decrements it. Starting from 60 the button
     * reads 60, 59 … 0, and the tick that takes total to -1 ends the countdown, so there are 61
     * ticks one second apart.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bt_send.setText("" + total);
            total--;
            if (total < 0) {
                // Only the task is cancelled, so the same timer can run the next countdown.
                task.cancel();
                bt_send.setEnabled(true);
                bt_send.setText("发送");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires this call before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_code_login);
        // The permission request is asynchronous, so the phone lookup in init sees only the
        // permissions held before this screen opened.
        initPermission();
        init();
        Door.pages.add(this);
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    private void init() {
        et_mid = (EditText) findViewById(R.id.et_mid);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        bt_login = (LinearLayout) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);

        change = (TextView) findViewById(R.id.change);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);

        change.setOnClickListener(this);

        //发送验证码
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_send.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);
        //如果用户没有设置登陆密码，判断为新人，就是先设置模式，再密码设置
        if (TextUtils.isEmpty(SPHelper.getBaseMsg(this, "customLoginPassword", ""))) {
            change.setVisibility(View.GONE);
        }
        timer = new Timer();
        CommHelper.inertLog(SocialApplication.instance(),"CodeLogin","normal");
        TelephonyManager sim = (TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE);

        // phoneDenied is true only when all three permissions are missing. Holding any one of them
        // is enough to ask TelephonyManager for the line number.
        boolean phoneDenied = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
        // getLine1Number may return null or an empty string, and the check below covers both.
        String phone = phoneDenied ? "" : sim.getLine1Number();
        if (phone != null && !phone.equals("")) {
            // Every "+86" is removed by splitting on it and joining the pieces: "+8612345678901"
            // splits into "" and "12345678901", which leaves the bare 11 digits.
            String temp[] = phone.split("\\+86");
            phone = "";
            for (String s : temp) {
                phone += s;
            }
        }

        // A saved uid takes priority over the SIM number, so a returning user sees the number they
        // last logged in with.
        et_mid.setText(SPHelper.getBaseMsg(this, "uid", "").equals("") ? phone : SPHelper.getBaseMsg(this, "uid", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                String phone = et_mid.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(CodeLoginActivity.this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (phone.length() != 11) {
                    Toast.makeText(CodeLoginActivity.this, "您输入的电话号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The button keeps this text until a reply arrives. The failure paths in
                    // getCheckPhoneData and sendCode set it back to "发送", and a successful send
                    // replaces it with the countdown.
                    bt_send.setText("正在获取中，请等待...");
                    //判断用户是否已经在后台注册
                    getCheckPhoneData(phone);

                }
                break;
            case R.id.bt_login:
                // The code field is sent as typed; loginSysByCode rejects an empty number or an
                // empty code before any request is made.
                loginSysByCode(et_mid.getText().toString(), et_pwd.getText().toString(), false);
                break;
            case R.id.change:
                // Switching to password login finishes this screen, so pressing back does not
                // return here.
                startActivity(new Intent(this, AppActivity.class));
                finish();
                break;
            case R.id.tv_privacy_policy:
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Called only after the registration check returns State "0". The length is checked again
     * because the field may have been edited while that request was running. A State "1" reply
     * disables the button and starts a new countdown; any other reply shows the server's Msg, and
     * a reply that cannot be parsed shows the JSON error text.
     */
    void sendCode() {

        if (et_mid.getText().toString().length() != 11) {
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, String> parames = new HashMap();
        parames.put("tel", et_mid.getText().toString());
        String url = "http://203.0.113.10:9500/API/Tool.asmx/SendValidateCode";
        System.out.println("验证码登陆的地址：" + url);
        new BaseAsyncTask(url, parames, BaseAsyncTask.HttpType.Post, "", this) {
            @Override
            public void handler(String result) throws RuntimeException {
                System.out.println("验证码登陆：" + result);
                // A reply that comes after the screen has closed finds its timer cancelled.
                if (CodeLoginActivity.this.isDestroyed()) {
                    return;
                }

                JSONObject json_data = null;
                try {
                    json_data = new JSONObject(result);
                    if (json_data.getString("State").equals("1")) {
                        bt_send.setEnabled(false);
                        // Resetting before scheduling makes a second send restart at 60 rather
                        // than carry on from the previous count.
                        total = 60;
                        // 一个TimerTask只能调度一次，每次倒计时都换一个新的
                        task.cancel();
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendMessage(new Message());
                            }
                        };
                        // A delay of 0 puts 60 on the button at once, followed by one tick every
                        // 1000 ms.
                        timer.schedule(task, 0, 1000);
                        Toast.makeText(CodeLoginActivity.this, "成功", Toast.LENGTH_LONG).show();
                    } else {
                        bt_send.setText("发送");
                        Toast.makeText(CodeLoginActivity.this, json_data.getString("Msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    bt_send.setText("发送");
                    Toast.makeText(CodeLoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }.execute("");
    }

    /**
     * On State "1" with a non-empty Result array, only the first record is stored into
     * preferences, and any key missing from it throws JSONException, which leaves the fields
     * written so far in place and shows the failure toast.
     */
    void loginSysByCode(String username, String code, final boolean autoLogin) {
        Map<String, String> parames = new HashMap();
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(code)) {
            parames.put("tel", username);
            parames.put("code", code);

            new BaseAsyncTask("http://203.0.113.10:9500/API/LoginAPI.asmx/UserLoginByCode", parames, BaseAsyncTask.HttpType.Post, "", CodeLoginActivity.this) {
                @Override
                public void handler(String result1) throws RuntimeException {

                    //成功后需要查询，该房间的居住人列表
                    try {
                        JSONObject json_data = new JSONObject(result1);
                        System.out.println("验证码登陆获取到的数据 :" + json_data.getString("State"));
                        if (json_data.getString("State").equals("1")) {
                            JSONArray jsonArray1 = new JSONArray(json_data.getString("Result"));
                            if (jsonArray1.length() > 0) {
                                JSONObject jobj = new JSONObject(jsonArray1.getString(0));
                                // The whole raw reply is kept under LoginParam, next to the
                                // individual fields copied out below.
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "LoginParam", result1);
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "PassWord", jobj.getString("PassWord"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "RID", jobj.getString("RID"));
                                // roomid is stored with setDetailMsg rather than setBaseMsg and is
                                // read back the same way for the getPersons1 call.
                                SPHelper.setDetailMsg(CodeLoginActivity.this, "roomid", jobj.getString("RoomID"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "phone", jobj.getString("PhoneNumber"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "email", jobj.getString("Email"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "IdentityNumber", jobj.getString("IdentityNumber"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "ResidentType", jobj.getString("ResidentType"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "pwd", jobj.getString("PassWord"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "uid", username);

                                // 用户登陆后需要将用户的头像记忆下来
                                if (!TextUtils.isEmpty(jobj.getString("Extension3"))) {
                                    SPHelper.setBaseMsg(CodeLoginActivity.this, "userIcon", "http://203.0.113.10:9500/head/" + jobj.getString("Extension3"));
                                } else {
                                    SPHelper.setBaseMsg(CodeLoginActivity.this, "userIcon", "http://203.0.113.10:9500/head/head1.png");
                                }

                                // An empty Extension4 stores the placeholder "编辑昵称" in place of a
                                // nickname.
                                if (!TextUtils.isEmpty(jobj.getString("Extension4"))) {
                                    SPHelper.setBaseMsg(CodeLoginActivity.this, "userNickName", jobj.getString("Extension4"));
                                } else {
                                    SPHelper.setBaseMsg(CodeLoginActivity.this, "userNickName", "编辑昵称");
                                }

                                //保存当前登陆的用户对应的闸机信息
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "lyXh", jobj.getString("lyXh"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "lyMac", jobj.getString("lyMac"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "secretKey", jobj.getString("secretKey"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "cardNum", jobj.getString("cardNum"));

                                //保存每个用户自己的闸机NO
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "MYDeviceNO", jobj.getString("DeviceNO"));
                                //用户的设备类型和动态新型
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "machine_type", jobj.getString("machine_type"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "account_token_pwd", jobj.getString("account_token_pwd"));
                                SPHelper.setBaseMsg(CodeLoginActivity.this, "port", jobj.getString("port"));

                                SPHelper.setBaseMsg(CodeLoginActivity.this, "LoginSuccess", "mpwd");//全局用户登陆标记

                            }
                            // This runs for any State "1" reply, including one with an empty
                            // Result, in which case the roomid stored by an earlier login is used.
                            getPersons1(username, SPHelper.getDetailMsg(CodeLoginActivity.this, "roomid", ""));//获取对应房间的居住人员列表
                        } else {
                            System.out.println("isauto");
                            Toast.makeText(CodeLoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(CodeLoginActivity.this, "登陆失败", Toast.LENGTH_SHORT).show();
                        System.out.println("验证码登陆失败：" + e.getMessage());
                    }
                }
            }.execute("");

        } else {
            Toast.makeText(this, "用户名或验证码不能为空", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Clears apm_linkman through DBhelper so that getPersons1 can insert a fresh resident list. It
     * is called only after that request reports State "1".
     */
    @Override
    void del() {
        DBhelper dBhelper = new DBhelper();
        dBhelper.open();
        dBhelper.delete("apm_linkman", "", new String[]{});
        dBhelper.close();
    }

    /**
     * The message is shown only for a manual attempt; when isanto is true nothing happens.
     */
    @Override
    void failed(boolean isanto) {
        if (!isanto) {
            Toast.makeText(CodeLoginActivity.this, "用户名密码错误", Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    public void autoLogin() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancelling the timer stops a running countdown, and clearing the handler drops ticks already
     * queued, so nothing updates bt_send after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the room's residents by GET from the base address given by ConsBaseURL. On State "1"
     * it empties apm_linkman, inserts one row per resident, and only then calls logionSuccess; any
     * other reply or a parse error shows a toast and leaves this screen open.
     */
    private void getPersons1(final String username, String roomid) {
        Map<String, String> parames = new HashMap();
        parames.put("roomID", roomid);
        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GetResidentsByRid", parames, BaseAsyncTask.HttpType.Get, "", this) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void handler(String result) throws RuntimeException {
                System.out.println("根据用户id获取获取居民信息：" + result);
                JSONObject json_data;
                try {
                    json_data = new JSONObject(result);
                    JSONArray json_array;
                    if (json_data.getString("State").equals("1")) {
                        del();
                        json_array = new JSONArray(json_data.getString("Result"));
                        DBhelper dBhelper = new DBhelper();
                        dBhelper.open();
                        try {
                        for (int i = 0; i < json_array.length(); i++) {
                            JSONObject jsonObj = new JSONObject(json_array.getString(i));
                            ContentValues values = new ContentValues();
                            values.clear();
                            values.put("id", 1);
                            values.put("RID", jsonObj.getString("RID"));
                            values.put("IdentityNumber", jsonObj.getString("IdentityNumber"));
                            values.put("ResidentName", jsonObj.getString("ResidentName"));
                            values.put("PhoneNumber", jsonObj.getString("PhoneNumber"));
                            values.put("SequenceNumber", Integer.parseInt(jsonObj.getString("SequenceNumber")));
                            values.put("ResidentType", jsonObj.getString("ResidentType"));//居住人类型
                            // Email uses optString, so a record without it stores an empty string.
                            // Every other field uses getString, and a missing one stops the loop
                            // with JSONException after the earlier rows have been inserted.
                            values.put("Email", jsonObj.optString("Email"));
                            values.put("Sex", jsonObj.getString("Sex"));
                            values.put("Birthday", jsonObj.getString("Birthday"));
                            values.put("Description", jsonObj.getString("Description"));
                            values.put("Address", jsonObj.getString("Address"));
                            dBhelper.insert("apm_linkman", values);
                        }
                        } finally {
                            // The database is closed here whether the loop finishes or throws.
                            dBhelper.close();
                        }
                        // Navigation starts only after every resident row has been written.
                        logionSuccess(username, "88888888");
                    } else {
                        Toast.makeText(CodeLoginActivity.this, "获取居住信息失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(CodeLoginActivity.this, "获取居住信息失败", Toast.LENGTH_SHORT).show();
                    System.out.println("获取居住信息异常：" + e.getMessage());
                }
            }
        }.execute(new String[]{""});
    }

    /**
     * 登陆成功后的跳转设置
     *
     * @param username
     * @param password
     */
    private void logionSuccess(final String username, final String password) {

        Log.d(TAG, "本地toke和服务器端的token是否一致:" + serverSaveToken + "  ::" + SocialApplication.devToken);
        // There are three outcomes. A server token that differs from this device's token opens the
        // confirmation dialog. No server token leads to SettingPasswordActivity. A matching token
        // goes straight to MainActivity with start_model "3".
        if (!TextUtils.isEmpty(serverSaveToken) && !TextUtils.equals(serverSaveToken, SocialApplication.devToken)) {
            showNoticeDialog();
        } else {
            Intent it;
            //如果没有获取到服务器保存的token说明，第一次登陆，没有token就去设置
            if (TextUtils.isEmpty(serverSaveToken)) {
                it = new Intent(CodeLoginActivity.this, SettingPasswordActivity.class);
            } else {
                //表示不是第一登陆直接跳转到主页
                it = new Intent(CodeLoginActivity.this, MainActivity.class);
                it.putExtra("start_model", "3");
            }
            startActivity(it);
            // Finishing keeps the login screen off the back stack.
            this.finish();
        }
    }

    /**
     * 检测手机号码是否已经在后台注册
     *
     * @param phone
     */
    private void getCheckPhoneData(String phone) {
        Map<String, String> parames = new HashMap();
        parames.put("tel", phone);
        String url = "http://203.0.113.10:9500/API/LoginAPI.asmx/CheckTelIsExists";
        new BaseAsyncTask(url, parames, BaseAsyncTask.HttpType.Get, "", this) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void handler(String result1) throws RuntimeException {
                Log.d(TAG, "检测该手机号码是否已经在后台注册：" + result1);
                JSONObject json_data;
                try {
                    json_data = new JSONObject(result1);
                    // Msg is stored before State is checked, so even a refused number overwrites
                    // the token from an earlier check. An unparsable reply leaves the previous
                    // value in place.
                    serverSaveToken = json_data.getString("Msg");
                    //State=0 时发送验证码，否则提示未授权
                    if (json_data.getString("State").equals("0")) {
                        sendCode();
                    } else {
                        bt_send.setText("发送");
                        Toast.makeText(CodeLoginActivity.this, "该手机号码暂未授权，请前往物业进行授权", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    bt_send.setText("发送");
                    Toast.makeText(CodeLoginActivity.this, "该手机号码暂未授权，请前往物业进行授权", Toast.LENGTH_SHORT).show();
                    System.out.println("检测该手机号码是否已经在后台注册异常：" + e.getMessage());
                }
            }
        }.execute(new String[]{""});
    }


    /**
     * 在其他设备登陆时的提示对话框
     */
    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("登陆提示");
        builder.setMessage("您正在用其他设备登陆创居，之前设备将会退出登陆，确定继续当前操作吗");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getComparison();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel only closes the screen. The preferences and resident rows written during
                // login stay as they are.
                CodeLoginActivity.this.finish();
            }
        });
        // The dialog cannot be cancelled, so back or an outside tap cannot dismiss it and leave
        // the screen with no next step.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 通知服务器，该登陆的用户在其它设置，最新token
     */
    private void getComparison() {
        // Sends the old token with lx=android. MainActivity opens whatever the reply says, since
        // the reply is only logged.
        Map<String, String> parames = new HashMap<>();
        parames.put("oldToken", serverSaveToken);
        parames.put("lx", "android");
        Log.d(TAG, "通知服务器该账号在别处登陆的参数：" + serverSaveToken);
        new BaseAsyncTask("http://203.0.113.10:9500/API/AdvertisementAPI.asmx/comparison", parames, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String result1) throws RuntimeException {
                Log.d(TAG, "通知服务器该账号在别处登陆：" + result1);
                Intent it = new Intent(CodeLoginActivity.this, MainActivity.class);
                it.putExtra("start_model", "3");
                startActivity(it);
                CodeLoginActivity.this.finish();
            }
        }.execute(new String[]{""});
    }


    /**
     * Assigned by requestRuntimePermissions and read in onRequestPermissionsResult, so it must be
     * set before any permission result arrives.
     */
    private PermissionListener mListener;


    /**
     * 请求运行时权限
     *
     * @permissions 请求的权限组
     * @permissionListener 权限请求结果回调
     */
    public void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        mListener = listener;
        List<String> permissionsLists = new ArrayList<>();
        // granted() fires at once for each permission already held. The rest are gathered into one
        // request with code 1, and their answers arrive in onRequestPermissionsResult.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsLists.add(permission);
            } else {
                mListener.granted();
            }
        }
        if (!permissionsLists.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsLists.toArray(new String[permissionsLists.size()]), 1);
        }
    }

    //these parameter is need permission
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.READ_PHONE_NUMBERS,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.READ_SMS
    };


    /**
     * permissions and grantResults are parallel arrays. granted() is called once for each granted
     * entry, and denied() once with all refused names. An empty grantResults triggers neither, and
     * requestCode is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (grantResults.length > 0) {
            List<String> deniedPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    mListener.granted();
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (!deniedPermissions.isEmpty()) {
                mListener.denied(deniedPermissions);
            }
        }
    }

    /**
     * 权限监听回调
     */
    public interface PermissionListener {
        void granted();


        void denied(List<String> deniedPermission);
    }


    /**
     * 权限申请
     */
    private void initPermission() {
        // Runtime permission requests exist only from API 23. On older versions nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= 23) {

            // granted does nothing, and denied only prints each refused permission, so refusing a
            // permission does not stop the login flow.
            CodeLoginActivity.this.requestRuntimePermissions(PERMISSIONS_STORAGE, new CodeLoginActivity.PermissionListener() {
                @Override
                public void granted() {
                }

                @Override
                public void denied(List<String> deniedPermission) {
                    for (String permission : deniedPermission) {
                        System.out.println("权限申请未通过：" + permission);
                        if (permission.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        }
                    }
                }
            });
        }
    }
}
