/*
 * Reads the Compain serialized in the "data" extra and fills three text views from it; the exit
 * area only finishes the screen.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.Compain;
import build.social.com.social.helper.Door;

/**
 * Shows the complaint passed as the "data" extra: title, time and content.
 */
public class CompainDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compain_detail);
        // The extra must be present and be a Compain. A wrong type makes the cast throw, and a
        // missing extra makes getTitle throw, so either one crashes the screen.
        Compain compain = (Compain) getIntent().getSerializableExtra("data");
        ((TextView) findViewById(R.id.txt_title)).setText(compain.getTitle());
        ((TextView) findViewById(R.id.txt_timer)).setText(compain.getCreateTime());
        ((TextView) findViewById(R.id.txt_content)).setText(compain.getCContent());
        findViewById(R.id.ll_phone_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Door.add1(this);
    }
}
