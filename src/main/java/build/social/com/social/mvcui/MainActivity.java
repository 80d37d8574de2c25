package build.social.com.social.mvcui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import build.social.com.social.R;
import build.social.com.social.helper.Door;

/**
 * The main screen after login. start_model is "3" after a login with credentials and "1" when a
 * stored session resumes.
 */
public class MainActivity extends FragmentActivity {

    public static MainActivity instance;

    private String startModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        startModel = getIntent().getStringExtra("start_model");
        Door.add1(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
