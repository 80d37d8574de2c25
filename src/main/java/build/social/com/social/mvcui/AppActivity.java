/*
 * A password login screen. onCreate asks to be exempt from battery optimisation, requests runtime
 * permissions, and jumps straight to MainActivity when both a saved custom password and a
 * LoginSuccess marker exist. Otherwise the login fields are prepared. The ID field is filled from
 * the saved uid, or from the device's line number with the +86 prefix removed. A login runs as a
 * chain of requests. loginSys sends the credentials and stores the returned profile in SPHelper.
 * getPersons then fetches the residents of the stored room and rewrites the apm_linkman table.
 * Finally logion opens MainActivity, or first asks for confirmation when the server's device token
 * differs from SocialApplication.devToken. The serverSaveToken field carries that token from
 * loginSys to logion and getComparison.
 */
package build.social.com.social.mvcui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.BaseLogin;
import build.social.com.social.CodeLoginActivity;
import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.DBhelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends BaseLogin implements View.OnClickListener{
    boolean isvalid = true;
    private EditText et_mid, et_pwd;
    private LinearLayout bt_login;//登陆按钮
    private TextView txt_login, forget_password, change, tv_privacy_policy;
    private final String TAG = AppActivity.class.getSimpleName();
    /**
     * Set once per entry of the login Result array, so the last entry's DeviceToken is kept. It is
     * read by logion and sent as oldToken by getComparison.
     */
    private String serverSaveToken;


    /**
     * Each requestRuntimePermissions call replaces this listener, and onRequestPermissionsResult
     * reports to whichever listener was set last.
     */
    private PermissionListener mListener;

    /**
     * Of these six permissions, only those not yet granted are actually requested, in one batch.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_SMS
    };


    /**
     * granted is called once for each granted permission, not once per request. denied receives
     * all refused permissions of one result together.
     */
    public interface PermissionListener {
        void granted();//赋予权限

        void denied(List<String> deniedPermission);//申请权限被拒绝
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setStatusColor();
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.activity_app);


        //判断当前系统版本号
        if (Build.VERSION.SDK_INT >= 23) {
            //判断 是否被忽略 电池优化
            isIgnoringBatteryOptimizations(this);
            isIgnoreBatteryOption(this);
        }

        initPermission();

        // Only the third case navigates. It needs both "customLoginPassword" and "LoginSuccess" to
        // be non-empty. In every other combination the activity stays and shows the form.
        if (TextUtils.isEmpty(SPHelper.getBaseMsg(this, "customLoginPassword", "")) && TextUtils.isEmpty(SPHelper.getBaseMsg(this, "LoginSuccess", ""))) {

        } else if (!TextUtils.isEmpty(SPHelper.getBaseMsg(this, "customLoginPassword", "")) && TextUtils.isEmpty(SPHelper.getBaseMsg(this, "LoginSuccess", ""))) {

        } else if (!TextUtils.isEmpty(SPHelper.getBaseMsg(this, "customLoginPassword", "")) && !TextUtils.isEmpty(SPHelper.getBaseMsg(this, "LoginSuccess", ""))) {
            Intent intent = new Intent(this, MainActivity.class);
            // A fresh password login uses start_model "3" (see logion and getComparison). This
            // automatic entry uses "1".
            intent.putExtra("start_model", "1");
            this.startActivity(intent);
            this.finish();
        }
        // finish() does not end onCreate, so init and Door.add1 still run even after the jump to
        // MainActivity.
        init();
        Door.add1(this);

    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Activity context) {
        boolean isIgnoring = false;
        String packageName = context.getPackageName();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //PowerManager.isIgnoringBatteryOptimizations 大于 Android 6.0（api23） 的必须调用的
        isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
        if (isIgnoring) {

            return true;
        }
        return false;
    }

    public static void isIgnoreBatteryOption(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                // The system request dialog is opened only when the package is not already exempt.
                // Its outcome arrives in onActivityResult under request code 201. Any exception
                // while building or starting the intent is only printed.
                if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    activity.startActivityForResult(intent, 201);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 201 produces a toast. Other request codes and result codes are ignored
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                Toast.makeText(this, "略电池优化", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 201) {
                Toast.makeText(this, "请开启忽略电池优化", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    private void init() {
        et_mid = (EditText) findViewById(R.id.et_mid);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        bt_login = (LinearLayout) findViewById(R.id.bt_login);
        change = (TextView) findViewById(R.id.change);
        txt_login = (TextView) findViewById(R.id.txt_login);
        forget_password = (TextView) findViewById(R.id.forget_password);
        tv_privacy_policy = (TextView) findViewById(R.id.tv_privacy_policy);

        change.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        tv_privacy_policy.setOnClickListener(this);

        CommHelper.inertLog(SocialApplication.instance(), "Login", "normal");

        String phoneNum = "";
        TelephonyManager tm = (TelephonyManager) this.
                getSystemService(Context.TELEPHONY_SERVICE);


        // This is true only when all three permissions are denied, so granting any one of them is
        // enough to try reading the line number.
        boolean phoneDenied = ActivityCompat.checkSelfPermission(AppActivity.this, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(AppActivity.this, Manifest.permission.READ_PHONE_NUMBERS) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(AppActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;

        if (!phoneDenied) {
            phoneNum = tm.getLine1Number();
        }
        String numstr = "";
        // split treats its argument as a regex, hence the escaped plus. For example, "+86123"
        // splits into "" and "123", and joining the pieces gives "123". A number without the
        // prefix passes through unchanged.
        if (phoneNum != null && !phoneNum.equals("")) {
            // strip the +86 country prefix
            String[] tstr = phoneNum.split("\\+86");
            for (String s : tstr
                    ) {
                numstr += s;
            }
        }

        if (!phoneDenied) {
            tm.getSubscriberId();
        }

        // A saved uid takes precedence. The phone-derived number is used only when no uid is
        // stored.
        et_mid.setText(!SPHelper.getBaseMsg(this, "uid", "").equals("") ? SPHelper.getBaseMsg(this, "uid", "") : numstr);


        et_mid.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call textChange after every edit to either field.
                textChange();
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                textChange();
            }
        });
        // Run once before any typing, so the button text already has its colour when the screen
        // first shows.
        textChange();

    }


    void textChange() {
        String mid = et_mid.getText().toString();
        String pwd = et_pwd.getText().toString();
        // The colour is set to white whatever the field contents are.
        txt_login.setTextColor(this.getResources().getColor(R.color.white));
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:

                String versionCode =  ToolsUtils.getPackageInfo(this).versionName;

                // The current versionName is saved under the key "VersionCode" on each login tap,
                // before the inputs are checked.
                SPHelper.setBaseMsg(this, "VersionCode", versionCode);

                String mid = et_mid.getText().toString();
                String pwd = et_pwd.getText().toString();

                // Only truly empty text is rejected here. A field holding just spaces still goes
                // to the server.
                if (mid.equals("") || pwd.equals("")) {
                    Toast.makeText(AppActivity.this, "用户名密码不能为空", Toast.LENGTH_LONG).show();

                } else {

                    // isauto is false for a manual tap, so a rejected login shows the error toast
                    // from failed.
                    loginSys(mid, pwd, false);
                }


                break;
            case R.id.change:
                Intent intent4 = new Intent(this, CodeLoginActivity.class);
                this.startActivity(intent4);
                this.finish();
                break;
            case R.id.forget_password://忘记密码
                Intent intent5 = new Intent(this, ForgetPasswordActivity.class);
                this.startActivity(intent5);
                break;
            case R.id.tv_privacy_policy:
                Intent intentT = new Intent(AppActivity.this, PrivacyPolicyActivity.class);
                startActivity(intentT);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void loginSys(final String mUsername, final String mPass, final boolean isauto) {

        // The request sends userName and pwd exactly as typed, without trimming.
        Map<String, String> uparams = new HashMap<>();
        uparams.put("userName", mUsername);
        uparams.put("pwd", mPass);
        String updateUrl = "http://203.0.113.10:9500/API/LoginAPI.asmx/UserLogin";
        new BaseAsyncTask(updateUrl, uparams, BaseAsyncTask.HttpType.Post, "", this) {

            @Override
            public void handler(String result) throws RuntimeException {
                Log.e(TAG, "登录获取到的数据：");

                try {
                    JSONObject obj = new JSONObject(result);
                    // Android's JSONObject.getString turns a numeric value into text, so both 1
                    // and "1" count as success. Any other value leads to failed(isauto).
                    if (obj.getString("State").equals("1")) {
                        // The raw response is stored before the Result is parsed. It stays stored
                        // even if a later field lookup throws.
                        SPHelper.setBaseMsg(AppActivity.this, "LoginParam", result);
                        SPHelper.setBaseMsg(AppActivity.this, "uid", mUsername);
                        SPHelper.setBaseMsg(AppActivity.this, "pwd", mPass);
                        // Result is read as text and parsed again, so it may arrive either as a
                        // JSON array or as a string containing one.
                        JSONArray array = new JSONArray(obj.getString("Result"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject person = new JSONObject(array.getString(i));

                            // Every getString below throws JSONException when its key is missing.
                            // That ends in failed(isauto), but keys written before the missing one
                            // remain saved.
                            SPHelper.setBaseMsg(AppActivity.this, "RID", person.getString("RID"));
                            SPHelper.setBaseMsg(AppActivity.this, "phone", person.getString("PhoneNumber"));
                            SPHelper.setBaseMsg(AppActivity.this, "PassWord", person.getString("PassWord"));
                            SPHelper.setBaseMsg(AppActivity.this, "email", person.getString("Email"));
                            SPHelper.setBaseMsg(AppActivity.this, "IdentityNumber", person.getString("IdentityNumber"));
                            SPHelper.setBaseMsg(AppActivity.this, "ResidentType", person.getString("ResidentType"));
                            // Each iteration overwrites the same keys, so with several entries the
                            // last one's values remain. With an empty array nothing is stored, yet
                            // getPersons still runs with the previously saved roomid.
                            SPHelper.setDetailMsg(AppActivity.this, "roomid", person.getString("RoomID"));
                            serverSaveToken = person.getString("DeviceToken");

                            // A non-empty Extension3 is appended to the server's head-image path.
                            // Otherwise the default image name is used.
                            if (!TextUtils.isEmpty(person.getString("Extension3"))) {
                                SPHelper.setBaseMsg(AppActivity.this, "userIcon", "http://203.0.113.10:9500/head/" + person.getString("Extension3"));
                            } else {
                                SPHelper.setBaseMsg(AppActivity.this, "userIcon", "http://203.0.113.10:9500/head/head1.png");
                            }
                            // An empty Extension4 is replaced by a placeholder nickname text.
                            if (!TextUtils.isEmpty(person.getString("Extension4"))) {
                                SPHelper.setBaseMsg(AppActivity.this, "userNickName", person.getString("Extension4"));
                            } else {
                                SPHelper.setBaseMsg(AppActivity.this, "userNickName", "编辑昵称");
                            }

                            SPHelper.setBaseMsg(AppActivity.this, "lyXh", person.getString("lyXh"));
                            SPHelper.setBaseMsg(AppActivity.this, "lyMac", person.getString("lyMac"));

                            SPHelper.setBaseMsg(AppActivity.this, "secretKey", person.getString("secretKey"));
                            SPHelper.setBaseMsg(AppActivity.this, "cardNum", person.getString("cardNum"));

                            SPHelper.setBaseMsg(AppActivity.this, "MYDeviceNO", person.getString("DeviceNO"));

                            SPHelper.setBaseMsg(AppActivity.this, "machine_type", person.getString("machine_type"));

                            SPHelper.setBaseMsg(AppActivity.this, "account_token_pwd", person.getString("account_token_pwd"));

                            SPHelper.setBaseMsg(AppActivity.this, "port", person.getString("port"));

                            System.out.println("登录时返回的信息:" + person.getString("RID"));

                            String com = "mpwd";
                            // This marker is checked together with "customLoginPassword" in
                            // onCreate, and AnimateActivity clears it after an update.
                            SPHelper.setBaseMsg(AppActivity.this, "LoginSuccess", com);
                        }
                        // The room id is read back from the detail store, so it is the RoomID of
                        // the last entry written above.
                        getPersons(mUsername, SPHelper.getDetailMsg(AppActivity.this, "roomid", ""));
                    } else {
                        failed(isauto);
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "密码登陆获取信息异常：" + e.getMessage());
                    failed(isauto);
                }

            }
        }.execute("");


    }

    /**
     * On State "1", this clears apm_linkman, inserts one row per returned resident and then calls
     * logion. On any other State, or on a JSONException, it only shows the retry toast, and the
     * user stays on this screen.
     */
    void getPersons(final String mUName, String roomID) {
        Map<String, String> uparams = new HashMap<>();
        uparams.put("roomID", roomID);
        String updateUrl = ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GetResidentsByRid";
        new BaseAsyncTask(updateUrl, uparams, BaseAsyncTask.HttpType.Get, "", this) {

            @Override
            public void handler(String result) throws RuntimeException {
                Log.d(TAG, "密码登陆获取居住信息：" + result);

                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("State").equals("1")) {
                        // The table is cleared before Result is parsed. If parsing fails
                        // afterwards, the table is left empty.
                        del();


                        JSONArray array = new JSONArray(obj.getString("Result"));


                        DBhelper helper = new DBhelper();
                        helper.open();
                        try {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject person = new JSONObject(array.getString(i));

                            ContentValues values = new ContentValues();
                            values.clear();
                            values.put("id", 1);

                            values.put("RID", person.getString("RID"));
                            values.put("IdentityNumber", person.getString("IdentityNumber"));
                            values.put("ResidentName", person.getString("ResidentName"));
                            values.put("PhoneNumber", person.getString("PhoneNumber"));
                            // A non-numeric SequenceNumber throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            values.put("SequenceNumber", Integer.parseInt(person.getString("SequenceNumber")));
                            values.put("ResidentType", person.getString("ResidentType"));
                            // optString yields "" when Email is absent. The other fields are
                            // required and throw when they are missing.
                            values.put("Email", person.optString("Email"));
                            values.put("Sex", person.getString("Sex"));
                            values.put("Birthday", person.getString("Birthday"));
                            values.put("Description", person.getString("Description"));
                            values.put("Address", person.getString("Address"));

                            helper.insert("apm_linkman", values);


                        }
                        } finally {
                            // The helper is closed even when a missing field aborts the loop
                            // part-way. Rows inserted before that point remain.
                            helper.close();
                        }
                        // logion does not read its arguments. It decides only from
                        // serverSaveToken.
                        logion(mUName, "88888888");
                    } else {
                        autoLogin1();
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "密码登陆获取居住信息异常：" + e.getMessage());
                    autoLogin1();
                }

            }
        }.execute("");
    }

    @Override
    public void autoLogin() {

    }

    /**
     * Automatic attempts fail silently. Only a manual login shows the wrong-credentials toast.
     */
    private void failed(boolean isauto) {
        if (!isauto) {
            Toast.makeText(AppActivity.this, "用户名密码错误", Toast.LENGTH_LONG).show();
        }
    }

    void del() {
        DBhelper helper = new DBhelper();
        helper.open();
        helper.delete("apm_linkman", "", new String[]{});
        helper.close();
    }

    void logion(String LoginParam, String mPassEncry) {
        // The dialog appears only when the server returned a non-empty token that differs from
        // this device's token. An empty token or a matching token goes straight to MainActivity.
        if (!TextUtils.isEmpty(serverSaveToken) && !TextUtils.equals(serverSaveToken, SocialApplication.devToken)) {
            showNoticeDialog();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("start_model", "3");
            this.startActivity(intent);
            AppActivity.this.finish();
        }
    }


    private void autoLogin1() {
        Toast.makeText(this, "登陆失败，请重试", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. Confirm calls getComparison, while
     * Cancel closes this activity without logging in.
     */
    private void showNoticeDialog() {

        AlertDialog.Builder bulider = new AlertDialog.Builder(this);
        bulider.setTitle("登陆提示");
        bulider.setMessage("您正在用其他设备登陆创居，之前设备将会退出登陆，确定继续当前操作吗");
        bulider.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                getComparison();
            }
        });
        bulider.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                finish();
            }
        });
        bulider.setCancelable(false);
        AlertDialog dialog = bulider.create();
        dialog.show();
    }

    /**
     * The old token is sent with the platform type, and the response is only printed. MainActivity
     * is opened whatever the server answers.
     */
    private void getComparison() {
        Map<String, String> uparams = new HashMap<String, String>();
        uparams.put("oldToken", serverSaveToken);
        uparams.put("lx", "android");
        String updateUrl = "http://203.0.113.10:9500/API/AdvertisementAPI.asmx/comparison";
        new BaseAsyncTask(updateUrl, uparams, BaseAsyncTask.HttpType.Get, "", this) {

            @Override
            public void handler(String result) throws RuntimeException {

                System.out.println("对比2个token：" + result);
                Intent intent = new Intent(AppActivity.this, MainActivity.class);
                intent.putExtra("start_model", "3");
                AppActivity.this.startActivity(intent);
                AppActivity.this.finish();

            }
        }.execute("");

    }

    /**
     * The listener is stored first because it is used immediately. granted() is called once for
     * each permission already held, and the rest are requested with request code 1. For example,
     * with 6 permissions of which 2 are held, granted() runs twice and 4 are requested. If all are
     * held, no request is made.
     */
    public void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        mListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            } else {
                mListener.granted();
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any permission result reaches mListener. An empty
        // grantResults, as when the request is interrupted, triggers neither callback.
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
     * On API 23 and later all six permissions are requested. A refusal is only logged, and login
     * continues either way.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestRuntimePermissions(PERMISSIONS_STORAGE, new PermissionListener() {

                @Override
                public void granted() {

                }

                @Override
                public void denied(List<String> deniedPermission) {
                    for (String permission : deniedPermission) {
                        System.out.println("权限申请未通过：" + permission);

                        if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {

                        }
                    }
                }
            });
        }

    }
}
