/*
 * Sets the title text from the "pagenm" extra and loads the "url" extra in the WebView; the exit
 * area finishes the screen.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.helper.Door;

/**
 * Shows one web page: the title comes in the extra "pagenm", the address in "url".
 */
public class ReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.acivity_privacy_policy);
        ((TextView) findViewById(R.id.tv_emailtitle)).setText(getIntent().getStringExtra("pagenm"));
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.ll_phone_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Door.add1(this);
    }
}
