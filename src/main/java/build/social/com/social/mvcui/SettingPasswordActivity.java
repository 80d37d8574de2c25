/*
 * Lets the user set a new password and reports it to the server. On Android 6.0 and later it first
 * asks the system to exempt the app from battery optimization. onCreate launches that system
 * request with request code 201, and onActivityResult reports the outcome as a toast before init
 * wires the views. Tapping confirm runs onClick's checks on the two fields and, only if they pass,
 * calls sendPasswordToServer. That method posts the old and new password through BaseAsyncTask
 * and, when the reply has State "1", opens MainActivity and finishes this screen.
 */
package build.social.com.social.mvcui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPasswordActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the first password entry, read by onClick where its length and its match with the
     * confirmation are checked.
     */
    private EditText et_password;// 密码
    private EditText et_confirm_password;// 确认密码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);


        //6.0请求获取后台运行权限白名单
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            isIgnoringBatteryOptimizations(this);
            isIgnoreBatteryOption(this);
        }

        // init must run after setContentView, because it looks up views in the inflated layout.
        init();
        Door.add1(this);
    }
    /**
     * 后台运行权限管理
     * @return isIgnore  true:已经添加了后台运行权限，false:没有添加后台运行权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Activity act)
    {
        String packageName = act.getPackageName();
        PowerManager pm = (PowerManager) act.getSystemService(POWER_SERVICE);
        // The API exists only from Android 6.0, which is why the method carries the TargetApi
        // marker and the caller checks the version first.
        if (pm.isIgnoringBatteryOptimizations(packageName))
        {
            return true;
        }
        return false;
    }

    /**
     * 请求添加权限白名单
     */
    public static void isIgnoreBatteryOption(Activity act)
    {

        // The version is checked again here because this public static method may be called
        // without the caller's guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

        {
            try
            {
                Intent intent = new Intent();
                String packageName = act.getPackageName();
                PowerManager pm = (PowerManager) act.getSystemService(POWER_SERVICE);
                // The system dialog opens only when the app is not yet exempt, so an already
                // exempt app sees nothing.
                if (!pm.isIgnoringBatteryOptimizations(packageName))
                {   //请求把应用加入忽略电池优化的白名单
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    // Request code 201 is the value onActivityResult matches to tell this
                    // request's outcome apart from any other.
                    act.startActivityForResult(intent, 201);
                }

            }
            catch(Exception e)
            {
                // A failure here is printed and skipped, for example when no activity handles the
                // request action, so the screen still opens.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 201 produces a toast, and results from any other request are ignored.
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
    private void init() {
        TextView tv_emailtitle = (TextView) findViewById(R.id.tv_emailtitle);
        tv_emailtitle.setText("设置密码");
        LinearLayout llPhoneExit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        RelativeLayout rl_confirm = (RelativeLayout)findViewById(R.id.rl_confirm);
        et_password = (EditText)findViewById(R.id.et_password);//密码
        et_confirm_password = (EditText)findViewById(R.id.et_confirm_password);//确认密码
        // Both the confirm row and the exit row route to this class's onClick, which tells them
        // apart by view id.
        rl_confirm.setOnClickListener(this);
        llPhoneExit.setOnClickListener(this);
        CommHelper.inertLog(SocialApplication.instance(), "Login", "normal");
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: both fields non-empty, the first at
        // least 6 characters, then both equal. For example "12345" twice fails the length check,
        // while "123456" and "123457" fails only the match check.
        switch (v.getId()){
            case R.id.rl_confirm:
                String et_password_content = et_password.getText().toString();
                String etconfirmpassword = et_confirm_password.getText().toString();
                if(TextUtils.isEmpty(et_password_content)||TextUtils.isEmpty(etconfirmpassword)){
                    Toast.makeText(this, "密码不能为空",Toast.LENGTH_SHORT).show();
                }else if(et_password_content.length()<6){
                    Toast.makeText(this, "对不起您输入的密码长度不够6位，请重新输入",Toast.LENGTH_SHORT).show();
                }else if(!TextUtils.equals(et_password_content,etconfirmpassword)){
                    Toast.makeText(this, "2次输入的密码不一致，请重新输入",Toast.LENGTH_SHORT).show();
                }else{
                    // At this point both values are equal, so the confirmation sent as newPWD is
                    // the same as the first entry.
                    sendPasswordToServer(et_password_content,etconfirmpassword);
                }
                break;
            case R.id.ll_phone_exit:
                finish();
        }
    }

    /**
     * 发送密码到服务器。
     * @param etPasswordContent 输入的密码
     * @param etconfirmpassword 确认密码
     */
    private void sendPasswordToServer(String etPasswordContent, String etconfirmpassword) {
        // 初始密码，如果上次设置过，这次就是上次设置的密码，如果没有设置过，就取88888888
        String oldPWD = SPHelper.getBaseMsg(SettingPasswordActivity.this,"PassWord","");
        // If the stored value is empty, the code falls back to 88888888, so oldPWD is never empty
        // in the request.
        oldPWD=TextUtils.isEmpty(oldPWD)?"88888888":oldPWD;

        Map<String, String> formMap = new HashMap<>();
        formMap.put("rid", SPHelper.getBaseMsg(SettingPasswordActivity.this,"RID",""));
        formMap.put("oldPWD", oldPWD);// 旧密码
        formMap.put("newPWD",etconfirmpassword);// 提交的新密码
        System.out.println("上报密码给服务器的接口:" + ConsBaseURL.getUrlAPI(SettingPasswordActivity.this) + "LoginAPI.asmx/UpdatePWD");
        // The form map is posted to UpdatePWD under the base URL from ConsBaseURL, and the
        // server's response string arrives in handler.
        BaseAsyncTask bat = new BaseAsyncTask(ConsBaseURL.getUrlAPI(SettingPasswordActivity.this) + "LoginAPI.asmx/UpdatePWD", formMap, BaseAsyncTask.HttpType.Post, "", SettingPasswordActivity.this) {
            @Override
            public void handler(String result) throws RuntimeException {
                System.out.println("上报密码给服务器:" + result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    // Success is judged only by State equal to "1", and any other value shows the
                    // retry toast. A missing State field or an unparsable body raises
                    // JSONException, which shows the same toast.
                    if (jobj.getString("State").equals("1")) {
                        Toast.makeText(SettingPasswordActivity.this, "密码设置成功", Toast.LENGTH_SHORT).show();
                        // 跳转到主页面
                        Intent intent = new Intent(SettingPasswordActivity.this, MainActivity.class);
                        intent.putExtra("start_model", "3");
                        // This screen finishes right after MainActivity starts, so pressing back
                        // does not return to password setup.
                        SettingPasswordActivity.this.startActivity(intent);
                        SettingPasswordActivity.this.finish();
                    } else {
                        Toast.makeText(SettingPasswordActivity.this, "密码设置失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(SettingPasswordActivity.this, "密码设置失败，请重试", Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Nothing after this line waits for the response; the outcome is handled only in handler
        // above.
        bat.execute("");
    }
}
