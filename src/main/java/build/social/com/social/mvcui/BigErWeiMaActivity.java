/*
 * Displays a PNG from the "stepic" folder whose file name is the saved MYDeviceNO, loaded with
 * Glide. The window brightness is raised while the image is shown, and a tap on the container
 * finishes the activity.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import build.social.com.social.R;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.FileUtils;
import build.social.com.social.helper.SPHelper;

import com.bumptech.glide.Glide;

public class BigErWeiMaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 160/255 is about 0.63 on the window brightness scale of 0 to 1. It overrides the system
        // brightness for this window only.
        float f = Float.valueOf(160)*(1.0f/255.0f);
        params.screenBrightness = f ;
        getWindow().setAttributes(params);

        setContentView(R.layout.activity_bigerweima);
        ImageView imageView = findViewById(R.id.iv_big_erweima);
        // If MYDeviceNO is not saved, the file name is just ".png".
        String path = new FileUtils("stepic").getFilePath() + SPHelper.getBaseMsg(this, "MYDeviceNO", "") + ".png";

        Glide.with(this).load(path).into(imageView);


        findViewById(R.id.rl_big_erweima).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigErWeiMaActivity.this.finish();
            }
        });
        Door.add1(this);
    }
}
