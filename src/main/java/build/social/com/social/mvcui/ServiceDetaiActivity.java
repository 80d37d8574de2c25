/*
 * Shows one service order passed in as a serializable "data" extra. onCreate sets the layout, then
 * initView binds the five text fields and the back row, and then initData fills the fields from
 * the extra. The back row only closes the screen.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.bean.ServerDetail;
import build.social.com.social.helper.CommHelper;
import build.social.com.social.helper.Door;

public class ServiceDetaiActivity extends Activity {

    private LinearLayout covert_left_dao;

    private TextView txt_title;
    private TextView txt_address;
    private TextView txt_creator;
    private TextView txt_timer;
    private TextView txt_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_service_detai);
        initView();
        initData();
        Door.add1(this);
    }

    void initView () {

        CommHelper.inertLog(SocialApplication.instance(),"ServerDesc","normal");

        // The back row has the id ll_phone_exit. Tapping it finishes the activity and returns no
        // result.
        covert_left_dao = (LinearLayout) findViewById(R.id.ll_phone_exit);
        txt_title = (TextView) findViewById(R.id.txt_title);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_creator = (TextView) findViewById(R.id.txt_creator);
        txt_timer = (TextView) findViewById(R.id.txt_timer);
        txt_state = (TextView) findViewById(R.id.txt_state);
        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void initData () {
        // With no "data" extra the cast yields null, and every field below is set to empty text
        // instead of throwing.
        ServerDetail serverDetail = (ServerDetail) getIntent().getSerializableExtra("data");
        txt_title.setText(serverDetail == null ? "" : ""+serverDetail.getTypeName());
        // The address joins community, building, unit and house number with no separator, so the
        // parts "A", "3", "2", "101" show as "A32101".
        txt_address.setText(serverDetail == null ? "" : ""+serverDetail.getCommunityName() + ""+serverDetail.getBuildingName()
        +""+ serverDetail.getUnitName()+""+serverDetail.getHouseNumber() );

        txt_creator.setText(serverDetail == null ? "" : ""+serverDetail.getResidentName());
        txt_timer.setText(serverDetail == null ? "" : "" + serverDetail.getCreateTime());
        txt_state.setText(serverDetail == null ? "" : "" + serverDetail.getOrderStateName());

    }
}
