/*
 * Shows an about screen with the app's version label, a back control that closes the screen, and a
 * share control that sends a download link through the Umeng share SDK. onCreate inflates the
 * layout, wires the views in initView and then passes the activity to Door.add1. Share results
 * come back to the inner ShareListener, which reports success or failure with a toast.
 */
package build.social.com.social.mvcui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.helper.Door;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 关于
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        Door.add1(this);
    }

    private void initView() {
        LinearLayout ll_phone_exit = (LinearLayout) findViewById(R.id.ll_phone_exit);
        RelativeLayout rl_share_app = (RelativeLayout) findViewById(R.id.rl_share_app);
        TextView tv_logo_version = (TextView) findViewById(R.id.tv_logo_version);
        // The label is "v" plus the package's versionName, e.g. a versionName of 2.0 shows as
        // v2.0.
        tv_logo_version.setText("v" + getVersionName());

        ll_phone_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击返回的逻辑
                finish();
            }
        });

        rl_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击分享的逻辑
                UMImage image = new UMImage(AboutActivity.this, R.drawable.logo_icon);
                UMWeb web = new UMWeb("http://203.0.113.10:9500/client.apk");
                web.setTitle("新一代门禁系统创居");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("专注未来智慧社区，摇一摇即可开门，立即下载吧...");//描述

                ShareAction shareAction = new ShareAction(AboutActivity.this);
                SHARE_MEDIA[] type = {SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
                String[] displayName = {"sina", "weixin", "weixin_circle", "qq", "qzone"};
                // The share is sent to WeChat, the single platform set on this action.
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);//传入平台
                shareAction.setCallback(new ShareListener());//回调监听器
                shareAction.withMedia(web);
                shareAction.share();
            }
        });
    }

    /**
     * get App versionName
     *
     * @return
     */
    private String getVersionName() {
        // Reads versionName from the PackageInfo for this app's own package name, requested with
        // no extra flags.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // getPackageName()表示获取包名的意思，0表示没有Flag
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Callback for the share started in initView. The Toast duration 0 used here is the value of
     * Toast.LENGTH_SHORT.
     */
    class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            Toast.makeText(AboutActivity.this, "成功", 0).show();
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            Toast.makeText(AboutActivity.this, "失败", 0).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    }
}
