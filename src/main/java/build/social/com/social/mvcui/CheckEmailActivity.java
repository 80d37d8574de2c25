/*
 * Updates the identity number on the account. The field is prefilled from preferences. bt_conf
 * checks for exactly 18 characters, posts the number with the stored RID to UpdateIdentity, and
 * saves it locally on State 1. bt_send sends no request on this screen; it only locks itself and
 * runs the same Timer-to-Handler countdown used by the code screens.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckEmailActivity extends Activity implements View.OnClickListener {
    private LinearLayout ll_phone_exit;
    private EditText et_entercode, et_sendcode;
    private Button bt_send, bt_conf;
    /**
     * Replaced on each bt_send click, because a cancelled Timer cannot take new tasks.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_email);
        initView();
        initEvent();
        Door.add1(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the Timer and clearing queued Messages keeps late ticks from touching bt_send
        // after destruction.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    void initView() {
        CommHelper.inertLog(SocialApplication.instance(),"AlterIC","normal");
        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        et_entercode = (EditText) findViewById(R.id.et_entercode);
        et_sendcode = (EditText) findViewById(R.id.et_sendcode);
        bt_send = (Button) findViewById(R.id.bt_send);
        bt_conf = (Button) findViewById(R.id.bt_conf);
        // Prefilled from the value saved under IdentityNumber by an earlier successful update, or
        // empty when none is stored.
        et_sendcode.setText(SPHelper.getBaseMsg(this,"IdentityNumber",""));
        timer=new Timer();
        bt_send.setOnClickListener(this);
    }

    void initEvent() {
        ll_phone_exit.setOnClickListener(this);
        bt_conf.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.et_sendcode:
                break;
            case R.id.bt_conf:
                sendData();
                break;
            case R.id.bt_send:
                // No request is made on this branch. The button is only locked and the countdown
                // restarted from 60, with the previous Timer cancelled so that one thread posts
                // ticks.
                bt_send.setEnabled(false);
                total=60;
                timer.cancel();
                timer = new Timer();
                timer.schedule(task(), 0, 1000);
                break;
        }
    }

    void sendData() {
        // Only the length is checked: anything but exactly 18 characters, including an empty
        // field, stops here with a long toast.
        if (et_sendcode.getText().length() != 18) {
            Toast.makeText(this, "身份证号码不正确", 1).show();
            return;
        }
        Map<String, String> parm = new HashMap<>();
        parm.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        parm.put("identity", et_sendcode.getText().toString());

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this) + "LoginAPI.asmx/UpdateIdentity", parm, BaseAsyncTask.HttpType.Post, "", this) {
            @Override
            public void handler(String s)throws RuntimeException {
                try {
                    JSONObject object = new JSONObject(s);
                    // On State 1 the number is saved under IdentityNumber, the key initView
                    // prefills from, and the screen closes. Otherwise the server's Msg or the JSON
                    // parse error is shown.
                    if (object.getString("State").equals("1")) {
                        Toast.makeText(CheckEmailActivity.this, "成功", 1).show();
                        SPHelper.setBaseMsg(CheckEmailActivity.this,"IdentityNumber",et_sendcode.getText().toString());
                        CheckEmailActivity.this.finish();
                    } else {
                        Toast.makeText(CheckEmailActivity.this, object.getString("Msg"), 1).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(CheckEmailActivity.this, e.getMessage(), 1).show();
                }
            }
        }.execute("");
    }
    /**
     * Countdown value shared by the bt_send branch of onClick and by handleMessage.
     */
    private int total = 60;
    // counts the send button down once per second until it can be used again
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Shows total, then lowers it. The label reads 60 down to 0 over 61 ticks, and then
            // the Timer is cancelled and the button re-enabled.
            bt_send.setText(total+"");
            total--;
            if (total < 0) {
                timer.cancel();
                bt_send.setEnabled(true);
                bt_send.setText("发送验证码");

            }
        }
    };
    /**
     * Returns a new TimerTask each time, because one instance can be scheduled only once. run only
     * posts an empty Message and leaves view changes to the main-thread handler.
     */
    TimerTask task() { return new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            handler.sendMessage(msg);
        }
    }; }
}
