/*
 * Gesture-pattern login screen: it starts in enrol or verify mode depending on whether a pattern
 * string is stored locally under "mpwd", then asks the server for the saved pattern and may switch
 * modes from its reply. The gesture view reports each finished draw to the listener. In enrol
 * mode, an unmatched first draw becomes the expected answer, and a matching draw saves the pattern
 * locally, posts it with the RID, and logs in once the server accepts. In verify mode a match logs
 * in at once. The callbacks share the isfirst, number and mlist fields.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.BaseLogin;
import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.view.GestureLockViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手势登录
 */
public class SecondLoginActivity extends BaseLogin {

    private TextView txt_pwd;
    /**
     * True means enrol mode and false means verify mode; initEvent can flip it after the server
     * replies.
     */
    private boolean isfirst = true;
    /**
     * Cells of the pattern captured on the first enrol draw, read by getStringPwd and
     * convertListInteger.
     */
    private List<Integer> mlist;

    /**
     * 手势控件
     */
    private GestureLockViewGroup mGestureLockViewGroup;
    /**
     * Counts unmatched draws; in enrol mode the value 1 marks the first draw, and nopwd resets it
     * to 0 after a failed confirmation.
     */
    private int number = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SPHelper.setBaseMsg(this, "first_enter_guest", "first_enter_guest");
        setStatusColor();
        getWindow();
        setContentView(R.layout.activity_second_login);
        Door.add1(this);

        txt_pwd = (TextView) findViewById(R.id.txt_pwd);
        mlist = new ArrayList<>();
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gestureLockViewGroup);
        mGestureLockViewGroup.setUnMatchExceedBoundary(50);

        // The local value sets the mode at once; initEvent may later overwrite it with the
        // server's copy.
        if (SPHelper.getBaseMsg(this, "mpwd", "").equals("")) {
            txt_pwd.setText("请录入手势密码");
            isfirst = true;
        } else {
            txt_pwd.setText("验证手势密码");
            isfirst = false;
            mGestureLockViewGroup.setAnswer(getPwd());
        }

        mGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {
            @Override
            public void onBlockSelected(int cId) {
            }

            @Override
            public void onGestureEvent(boolean matched) {

                if (matched) {
                    //建立rid和指纹密码的关系
                    if (isfirst) {
                        // Joins the captured cells, so a list of 0, 4 and 8 becomes "0,4,8".
                        String pwdJson = getStringPwd();
                        // The pattern is stored locally before the server replies, so the next
                        // launch opens in verify mode even if the post fails.
                        SPHelper.setBaseMsg(SecondLoginActivity.this, "mpwd", pwdJson);

                        Map param = new HashMap();
                        param.put("rid", SPHelper.getBaseMsg(SecondLoginActivity.this, "RID", ""));
                        param.put("fingure", pwdJson);

                        new BaseAsyncTask(ConsBaseURL.getUrlAPI(SecondLoginActivity.this) + "ICManagerAPI.asmx/GenericFingure", param, BaseAsyncTask.HttpType.Post, "", SecondLoginActivity.this) {
                            @Override
                            public void handler(String s) throws RuntimeException {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    // A State of "1" means success; any other State shows the
                                    // server's Msg instead of logging in.
                                    if (jsonObject.getString("State").equals("1")) {
                                        login();
                                    } else {
                                        Toast.makeText(SecondLoginActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(SecondLoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }.execute("");
                    } else {
                        login();
                    }
                } else {
                    // Incremented before nopwd runs, so the first unmatched enrol draw sees number
                    // equal to 1.
                    number += 1;
                    if (isfirst) {
                        nopwd();
                    } else {
                        haspwd();
                    }
                }
            }

            @Override
            public void onUnmatchedExceedBoundary() {

            }
        });

        initEvent();
        CommHelper.inertLog(SocialApplication.instance(),"Gesture","normal");
    }

    /**
     * 从服务器获取已保存的手势密码
     */
    void initEvent() {

        Map param = new HashMap();
        param.put("rid", SPHelper.getBaseMsg(this, "RID", ""));

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "ICManagerAPI.asmx/GetFingure", param, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String s) throws RuntimeException {
                // Replies without a "State" key are ignored, which leaves the mode chosen in
                // onCreate.
                if (s.contains("State")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("State").equals("1")) {

                            String result = jsonObject.getString("Result");
                            // An empty Result means the server holds no pattern, so the screen
                            // enrols; otherwise the server copy replaces the local one and becomes
                            // the answer.
                            if (result.equals("")) {
                                txt_pwd.setText("请录入手势密码");
                                isfirst = true;
                            } else {
                                SPHelper.setBaseMsg(SecondLoginActivity.this, "mpwd", result);
                                txt_pwd.setText("验证手势密码");
                                isfirst = false;
                                mGestureLockViewGroup.setAnswer(getPwd());
                            }
                        } else {
                            Toast.makeText(SecondLoginActivity.this, jsonObject.getString("Msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.execute("");

    }

    /**
     * 获取录入的手势密码转成字符串
     */
    String getStringPwd() {
        // mlist must be non-empty, because the substring end is the length minus one, which drops
        // the trailing comma: "0,4,8," becomes "0,4,8".
        StringBuilder sb = new StringBuilder();
        for (Integer i : mlist) {
            sb.append(String.valueOf(i.intValue()) + ",");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * 第一次录入手势密码
     */
    void nopwd() {
        // On the first draw the input becomes the answer for the confirming draw; otherwise the
        // confirmation failed, so the answer is emptied and number returns to 0 to restart
        // enrolment.
        if (number == 1) {

            // mlist now refers to the list returned by the view, replacing the list created in
            // onCreate.
            mlist = mGestureLockViewGroup.getInputPwd();
            mGestureLockViewGroup.setAnswer(convertListInteger());
            mGestureLockViewGroup.clearInput();
            txt_pwd.setText("请再次录入");
        } else {
            Toast.makeText(this, "两次输入的密码不一致，请重新输入", Toast.LENGTH_LONG).show();
            mGestureLockViewGroup.setAnswer(new int[]{});
            mGestureLockViewGroup.clearInput();
            txt_pwd.setText("请重新录入");

            number = 0;
        }

    }

    /**
     * 将List<Integer>转成int[]数组
     */
    int[] convertListInteger() {

        // Unboxes each element in order, so the list 2, 5 and 7 becomes {2, 5, 7}.
        int[] res = new int[mlist.size()];

        for (int i = 0; i < mlist.size(); i++) {
            res[i] = mlist.get(i);
        }

        return res;
    }

    /**
     * 获取本地存储的手势密码字符串转成int[]数组
     */
    int[] getPwd() {

        // The reverse of getStringPwd: "0,4,8" becomes {0, 4, 8}. Callers run it only after a
        // non-empty value is stored, because an empty string splits to one empty token and
        // parseInt throws on it.
        String pwd = SPHelper.getBaseMsg(this, "mpwd", "");
        String[]    ar = pwd.split(",");
        int[] res = new int[ar.length];

        for (int i = 0; i < ar.length; i++) {
            res[i] = Integer.parseInt(ar[i]);
        }

        return res;
    }

    /**
     * 登录
     */
    void login() {

        // A "typ" extra of "1" opens MainActivity directly; otherwise loginSys from BaseLogin runs
        // with the stored uid and pwd.
        if ("1".equals(getIntent().getStringExtra("typ"))) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("start_model","1");
            startActivity(intent);
            finish();
        } else {
            loginSys(SPHelper.getBaseMsg(this,"uid",""),SPHelper.getBaseMsg(this,"pwd",""),false);
        }

    }

    @Override
    public void autoLogin() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("start_model", "1");
        startActivity(intent);
        finish();
    }

    /**
     * 录入过手势密码
     */
    void haspwd() {
        // An unmatched draw in verify mode only shows a toast; the number counter is not checked
        // against any limit here.
        Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
    }

}
