/*
 * Changes the logged-in user's password. save checks the three fields, then posts the stored RID
 * with the old and new passwords to UpdatePWD. When State is "1", both locally stored password
 * entries are overwritten with the new password and the screen closes.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.cons.ConsBaseURL;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdActivity extends Activity {

    private LinearLayout ll_phone_exit;

    private Button bt_conf;


    private EditText oldPwd;   //原来密码
    private EditText pwd;   //新密码
    private EditText repeatPwd;   //重复密码



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_pwd);

        Door.add1(PwdActivity.this);

        initView();

    }

    void initView()
    {
        repeatPwd = (EditText)findViewById(R.id.repeatPwd);
        oldPwd = (EditText)findViewById(R.id.oldPwd);
        pwd = (EditText)findViewById(R.id.pwd);

        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);

        bt_conf = (Button)findViewById(R.id.bt_conf);

        ll_phone_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PwdActivity.this.finish();
            }
        });
        bt_conf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }
    /**
     * Checks run in order and stop at the first failure. For example, an empty old password is the
     * only error reported even if the other fields are empty too. Only the exact empty string is
     * rejected, so text made only of spaces passes.
     */
    void save(){
        //没有填写旧密码
        if(oldPwd.getText().toString().equals(""))
        {
            Toast.makeText(this,"旧密码不能为空",0).show();
            return;
        }
        //未填写新密码
        if(pwd.getText().toString().equals(""))
        {
            Toast.makeText(this,"新密码不能为空",0).show();
            return;
        }
        //未填写重复密码
        if(repeatPwd.getText().toString().equals(""))
        {
            Toast.makeText(this,"重复密码不能为空",0).show();
            return;
        }
        //两次密码输入不一致
        if(!repeatPwd.getText().toString().equals(pwd.getText().toString()))
        {
            Toast.makeText(this,"新密码输入不一致",0).show();
            return;
        }

        Map<String,String> params = new HashMap<>();
        params.put("rid",SPHelper.getBaseMsg(this,"RID",""));
        params.put("oldPWD",oldPwd.getText().toString());
        params.put("newPWD",pwd.getText().toString());
        // Unlike the other requests in these screens, this one is sent as a POST.
        BaseAsyncTask task = new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"LoginAPI.asmx/UpdatePWD",params,BaseAsyncTask.HttpType.Post,"",this) {
            @Override
            public void handler(String content) throws RuntimeException {
                try
                {
                    JSONObject json = new JSONObject(content);
                    if(json.getString("State").equals("1"))
                    {
                        Toast.makeText(PwdActivity.this,"成功",0).show();
                        // Both stored keys get the new password, and only after the server
                        // confirms, so a failed change leaves them as they were.
                        SPHelper.setBaseMsg(PwdActivity.this,"pwd",pwd.getText().toString());
                        SPHelper.setBaseMsg(PwdActivity.this,"PassWord",pwd.getText().toString());
                        PwdActivity.this.finish();
                    }
                    else
                    {
                        Toast.makeText(PwdActivity.this,"修改失败",0).show();
                    }
                }catch (JSONException ex)
                {
                    // A response that cannot be parsed is reported the same way as a refused
                    // change.
                    Toast.makeText(PwdActivity.this,"修改失败",0).show();
                }
            }
        };
        task.execute("");
    }

}
