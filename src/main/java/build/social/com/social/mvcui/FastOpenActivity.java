/*
 * Shows a door title passed in the title extra and closes when covert_left_dao is tapped; without
 * the extra, the title view keeps what the layout gives it. onCreate also hands the activity to
 * Door.add1 once the views are set up.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.helper.Door;

public class FastOpenActivity extends Activity implements View.OnClickListener {
    private TextView txt_doortitle;
    private LinearLayout covert_left_dao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_fast_open);

        initView();
        initData();
        Door.add1(this);
    }

    void initView() {
        txt_doortitle = (TextView) findViewById(R.id.txt_doortitle);
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        covert_left_dao.setOnClickListener(this);
    }

    void initData() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            txt_doortitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.covert_left_dao:
                finish();
                break;
        }
    }
}
