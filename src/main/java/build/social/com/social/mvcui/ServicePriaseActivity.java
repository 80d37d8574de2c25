/*
 * Lets the user rate an order with one to five stars and a written comment. initView binds the
 * views and at once calls getOrder, which asks the server for any existing evaluation of the order
 * named by the "typ" and "orderid" extras. If an evaluation is returned, getOrder shows its stars
 * and text and disables the submit row. Star taps go through descIcon, which keeps the star count
 * in index, and the submit row calls sendData, which sends twice that count as the score.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePriaseActivity extends Activity implements View.OnClickListener {
    private EditText editSms;
    private LinearLayout covert_left_dao;
    private LinearLayout covert_right_dao;
    private TextView txt_score;

    private ImageView img5;
    private ImageView img4;
    private ImageView img3;
    private ImageView img2;
    private ImageView img1;

    /**
     * Holds the stars in display order with img1 first, so array slot j is star j+1 for descIcon.
     */
    private ImageView[] imgs = null;

    /**
     * Number of stars chosen. It is 0 until the user taps a star or a saved evaluation is loaded.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_priase);
        initView();
        initEvent();
        Door.add1(this);
    }

    void initView () {
        CommHelper.inertLog(SocialApplication.instance(),"ServerEval","normal");

        img5 = (ImageView) findViewById(R.id.img5);
        img4 = (ImageView) findViewById(R.id.img4);
        img3 = (ImageView) findViewById(R.id.img3);
        img2 = (ImageView) findViewById(R.id.img2);
        img1 = (ImageView) findViewById(R.id.img1);
        txt_score = (TextView) findViewById(R.id.txt_score);
        imgs = new ImageView[] {img1,img2,img3,img4,img5};

        editSms = (EditText) findViewById(R.id.editSms);
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        covert_right_dao = (LinearLayout) findViewById(R.id.covert_right_dao);

        getOrder();
    }

    void initEvent () {
        img1.setOnClickListener(this);
        img2.setOnClickListener(this);
        img3.setOnClickListener(this);
        img4.setOnClickListener(this);
        img5.setOnClickListener(this);

        covert_right_dao.setOnClickListener(this);
        covert_left_dao.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img1 :
                descIcon(1);
                break;
            case R.id.img2 :
                descIcon(2);
                break;
            case R.id.img3 :
                descIcon(3);
                break;
            case R.id.img4 :
                descIcon(4);
                break;
            case R.id.img5 :
                descIcon(5);
                break;
            case R.id.covert_left_dao :
                finish();
                break;
            case R.id.covert_right_dao :
                sendData();
                break;
        }
    }

    /**
     * Lights the first i stars, greys the rest, and shows the score as twice the star count. For
     * example, i = 3 lights img1 to img3 and shows "6".
     */
    void descIcon(int i) {
        index = i;
        for (int j = 0;j <imgs.length;j++) {
            if (j < i) {
                imgs[j].setImageDrawable(getResources().getDrawable(R.drawable.star_yellow));
            }else
                imgs[j].setImageDrawable(getResources().getDrawable(R.drawable.no_sel));
        }
        txt_score.setText(""+index * 2);
    }

    void getOrder () {
        String type = getIntent().getStringExtra("typ");
        String order = getIntent().getStringExtra("orderid");
        Map<String,String> parmas = new HashMap<>();
        parmas.put("type",type);
        parmas.put("orderID",order);
        parmas.put("roomID", SPHelper.getDetailMsg(ServicePriaseActivity.this,"roomid",""));

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+ "HouseServiceAPI.asmx/GetOrderEvaluate",parmas,BaseAsyncTask.HttpType.Post,"",ServicePriaseActivity.this){
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any reply without State "1" returns here and leaves the form editable.
                    if (!result.contains("State") || !jsonObject.getString("State").equals("1"))
                        return;
                    // An empty Result string means there is no evaluation yet. Returning here also
                    // keeps the submit row enabled.
                    if (jsonObject.getString("Result").equals(""))
                        return;
                    // getJSONArray throws if Result is not an array. That exception is swallowed
                    // below, and the submit row stays enabled.
                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                    if (jsonArray.length() >  0) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        // Saved points are twice the star count, as sendData sends them, so they
                        // are halved back into stars. Point "8" gives 4 stars, and an odd value
                        // such as "7" rounds down to 3.
                        descIcon(Integer.parseInt(jsonObject1.getString("Point")) / 2);
                        editSms.setText(""+ jsonObject1.getString("ReplyContent"));
                    }
                    // This is reached for any State "1" reply whose Result is an array, even an
                    // empty one. Disabling the row then stops the order from being submitted
                    // again.
                    covert_right_dao.setEnabled(false);
                } catch (JSONException e) {

                }
            }
        }.execute("");
    }

    void sendData () {
        // A star rating and non-empty text are both required before anything is sent.
        if (index == 0) {
            Toast.makeText(ServicePriaseActivity.this, "请评分", 1).show();
            return;
        }

        if (editSms.getText().toString().length() == 0) {
            Toast.makeText(ServicePriaseActivity.this, "请填写评论内容", 1).show();
            return;
        }

        Map<String,String> parmas = new HashMap<>();
        parmas.put("Type",getIntent().getStringExtra("typ"));
        parmas.put("orderID",getIntent().getStringExtra("orderid"));
        parmas.put("residentID", SPHelper.getBaseMsg(ServicePriaseActivity.this, "RID", ""));
        // The score sent is twice the star count, so 1 to 5 stars become 2 to 10 points. This
        // matches the halving done in getOrder.
        parmas.put("point",""+ index * 2);
        parmas.put("content",editSms.getText().toString());
        parmas.put("roomID", SPHelper.getDetailMsg(ServicePriaseActivity.this,"roomid",""));

        new BaseAsyncTask(ConsBaseURL.getUrlAPI(this)+ "HouseServiceAPI.asmx/EvaluateOrder",parmas,BaseAsyncTask.HttpType.Post,"",ServicePriaseActivity.this){
            @Override
            public void handler(String result) throws RuntimeException {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (result.contains("State") && jsonObject.getString("State").equals("1")) {
                        Toast.makeText(ServicePriaseActivity.this, "成功", 1).show();
                        finish();
                        return;
                    }
                    Toast.makeText(ServicePriaseActivity.this, ""+jsonObject.getString("Msg"), 1).show();
                } catch (JSONException e) {
                    Toast.makeText(ServicePriaseActivity.this, e.getMessage(), 1).show();
                }
            }
        }.execute("");


    }
}
