/*
 * Lets the user change their nickname. The confirm button checks the text is not empty, then sends
 * it with the stored RID to updateName. On success it stores the name locally under userNickName
 * and closes the screen. Result code 103 is set in onCreate and again on success, so the caller
 * gets 103 however the screen closes.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ModifyNickNameActivity extends Activity implements View.OnClickListener{

   private EditText  et_nickname = null;
   private Button bt_conf  = null;
   private  LinearLayout ll_phone_exit = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_nickname);

        initView();
        initEvent();
        initResult();

        Door.add1(ModifyNickNameActivity.this);
    }

    void initResult()
    {
        // Sets result 103 with an empty Intent before anything else. Leaving by the back bar
        // without saving still returns 103 to the caller.
        setResult(103,new Intent());
    }

    void initView()
    {
        ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        bt_conf = (Button) findViewById(R.id.bt_conf);
    }
    void initEvent()
    {
        ll_phone_exit.setOnClickListener(this);
        bt_conf.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_phone_exit:
                this.finish();
                break;
            case R.id.bt_conf:
                modifyNickName();
                break;
            default:
                break;
        }
    }
    /**
     * An empty field is rejected before any request is made. Only State "1" counts as success. Any
     * other State, or a response that cannot be parsed, keeps the screen open with a retry
     * message.
     */
    void modifyNickName()
    {
        final String nickName = et_nickname.getText().toString();
        if(TextUtils.isEmpty(nickName))
        {
            Toast.makeText(this,"昵称不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String,String> params = new HashMap<>();
        params.put("rid", SPHelper.getBaseMsg(ModifyNickNameActivity.this,"RID",""));
        System.out.println("修改昵称："+SPHelper.getBaseMsg(ModifyNickNameActivity.this,"RID",""));
        params.put("name",nickName);
        BaseAsyncTask task = new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+"LoginAPI.asmx/updateName",params,
                BaseAsyncTask.HttpType.Get,"",ModifyNickNameActivity.this) {
            @Override
            public void handler(String content) throws RuntimeException {

                System.out.println("修改昵称接口请求数据："+content+"::"+SPHelper.getBaseMsg(ModifyNickNameActivity.this,"RID",""));

                try
                {
                    JSONObject json = new JSONObject(content);
                    if(json.getString("State").equals("1"))
                    {
                        // The local copy changes only after the server confirms, so a failed
                        // request leaves the stored nickname as it was.
                        SPHelper.setBaseMsg(ModifyNickNameActivity.this,"userNickName",nickName);
                        Toast.makeText(ModifyNickNameActivity.this,"修改成功",Toast.LENGTH_LONG).show();
                        Intent intent = new Intent();
                        ModifyNickNameActivity.this.setResult(103, intent);
                        ModifyNickNameActivity.this.finish();
                    }
                    else
                    {
                        Toast.makeText(ModifyNickNameActivity.this,"修改失败,请重试",Toast.LENGTH_LONG).show();
                    }
                }
                catch (JSONException ex)
                {
                    Toast.makeText(ModifyNickNameActivity.this,"修改失败,请重试"+ex.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        };
        task.execute("");
    }
}
