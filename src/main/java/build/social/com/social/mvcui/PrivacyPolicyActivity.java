/*
 * Shows the privacy policy page in a WebView under a fixed title, and the back bar closes the
 * screen.
 */
package build.social.com.social.mvcui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.social.com.social.BaseLogin;
import build.social.com.social.R;
import build.social.com.social.helper.Door;

public class PrivacyPolicyActivity  extends BaseLogin implements View.OnClickListener{
    private final String TAG = PrivacyPolicyActivity.class.getSimpleName();

    private WebView webview = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acivity_privacy_policy);
        initView();
        initData();
        Door.pages.add(PrivacyPolicyActivity.this);
    }
    private void initView ()
    {
        TextView  title = (TextView) findViewById(R.id.tv_emailtitle);
        LinearLayout backView = (LinearLayout) findViewById(R.id.ll_phone_exit);



        title.setText("隐私政策");



        webview = (WebView) findViewById(R.id.webview);

        backView.setOnClickListener(this);
    }

    private void initData ()
    {
        // The page is loaded from a remote server, not from files bundled with the app, so it
        // appears only when the network can reach that server.
        webview.loadUrl("http://203.0.113.10:9500/Agreement.html");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ll_phone_exit:
                PrivacyPolicyActivity.this.finish();
                break;

            default:
                break;
        }
    }
}
