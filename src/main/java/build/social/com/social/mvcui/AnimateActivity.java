/*
 * A splash screen that hides the system bars, asks the server for the newest version, and then
 * either hands the download address to UpdateManager or moves on to AppActivity after one second.
 * initData starts that check. It also consumes a stored "updateToNewVersion" flag: when the flag
 * reads "true", it is set to "false" and "LoginSuccess" is cleared. With "LoginSuccess" cleared,
 * the shortcut from AppActivity.onCreate straight into MainActivity is not taken after an update.
 * noUpdata opens AppActivity at once, without the delay.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import build.social.com.social.BaseLogin;
import build.social.com.social.R;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.helper.UpdateManager;
import build.social.com.social.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnimateActivity extends BaseLogin {
    private final String TAG = AnimateActivity.class.getSimpleName();

    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The hide-navigation and fullscreen flags remove both system bars. IMMERSIVE keeps them
        // hidden while the user touches the splash. The LAYOUT_* flags lay the content out as if
        // the bars were absent, so it does not jump when they appear or disappear.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.setAttributes(params);

        setStatusColor();
        setContentView(R.layout.activity_animate);
        initData();
        Door.add1(this);
    }

    void initData(){
        updateManager = new UpdateManager(this);
        checkVersionCode();


        // A missing key returns the default "", so on an ordinary start nothing below runs.
        String updatekey = SPHelper.getBaseMsg(this, "updateToNewVersion", "");

        // TextUtils.equals is null-tolerant, and only the exact text "true" triggers the reset.
        if (TextUtils.equals("true", updatekey)) {
            SPHelper.setBaseMsg(this, "updateToNewVersion", "false");
            SPHelper.setBaseMsg(this, "LoginSuccess", "");
        }

    }

    @Override
    public void autoLogin() {
        // Show the splash for a second, then go to the login screen
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(AnimateActivity.this, AppActivity.class);
                AnimateActivity.this.startActivity(intent);
                AnimateActivity.this.finish();
            }
        }, 1000L);
    }

    private void checkVersionCode() {
        Map<String, String> uparams = new HashMap<String, String>();
        uparams.put("mobileType", "android");
        String updateUrl = "http://203.0.113.10:9500/API/tool.asmx/GetVision";
        new BaseAsyncTask(updateUrl, uparams, BaseAsyncTask.HttpType.Get, "", this) {

            @Override
            public void handler(String result) throws RuntimeException {
                // If the body lacks "State", the Result array is empty or parsing throws
                // JSONException, the code falls back to autoLogin. In each of those cases the app
                // continues to the login screen instead of offering an update.
                if (result.contains("State")) {

                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONArray array = obj.getJSONArray("Result");
                        if (array.length() > 0) {
                            JSONObject resultobj = array.getJSONObject(0);
                            String versionCode = resultobj.getString("versionNumber");
                            String versioURL = resultobj.getString("VersionURL");
                            System.out.println("path:" + versioURL);
                            // This is plain string inequality, not an ordering. A server "1.2"
                            // against a local "1.3" still differs, so it also takes the update
                            // path.
                            if (!versionCode.equals(getLocalVersionCode())) {

                                updateManager.apkUrl = versioURL;
                                updateManager.checkUpdateInfo(AnimateActivity.this);
                            } else {
                                autoLogin();
                            }
                        }else{
                            autoLogin();
                        }
                    }catch (JSONException e) {
                        autoLogin();
                    }

                }else{
                    autoLogin();
                }
            }
        }.execute("");
    }


    public void noUpdata() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * This is the versionName from the package info, which is what gets compared with the server's
     * versionNumber text.
     */
    String getLocalVersionCode() {
        return ToolsUtils.getPackageInfo(AnimateActivity.this).versionName;
    }
}
