/*
 * Builds the main tabbed screen. Four tab buttons and the resident's page actions share one click
 * handler: tab ids fall through to switchFragment, and the rest open other screens. The home,
 * door-unit and order tabs swap a new fragment into main_content, while the mine tab hides that
 * container and shows its own view. On creation it publishes itself in the static instance and
 * registers with EventBus until onDestroy. It sends the push token only after a credential login,
 * and on every creation logs into the DMVPhoneModel server with the stored uid and token.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.app.SocialApplication;
import build.social.com.social.cons.Cons;
import build.social.com.social.fragments.DeviceFragment;
import build.social.com.social.fragments.HomeFragment;
import build.social.com.social.helper.BaseAsyncTask;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.activity.LivingPaymentActivity;
import build.social.com.social.neighbor.activity.MineAttentionBaseActivity;
import build.social.com.social.neighbor.activity.MinePublishPostActivity;
import build.social.com.social.shopping.fragment.OrderFragment;
import build.social.com.social.view.EventBusType;

import com.bumptech.glide.Glide;
import com.veltebex.vphone.inter.DMVPhoneModel;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen after login: home, door units, orders and the resident's page. start_model is "3" after a
 * login with credentials and "1" when a stored session resumes.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older instance's teardown can't wipe a newer one.
     */
    public static MainActivity instance;

    private String startModel;
    private int mCurrentTab;
    private View mine, content;
    private TextView userNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        startModel = getIntent().getStringExtra("start_model");
        Door.add1(this);
        EventBus.getDefault().register(this);
        mine = findViewById(R.id.ll_mine);
        content = findViewById(R.id.main_content);
        userNickName = (TextView) findViewById(R.id.userNickName);
        // The name and avatar URL are read once here; only the nickname is refreshed later, in
        // onActivityResult.
        userNickName.setText(SPHelper.getBaseMsg(this, "userNickName", ""));
        Glide.with(this).load(SPHelper.getBaseMsg(this, "userIcon", "")).into((ImageView) findViewById(R.id.userIcon));
        for (int id : new int[]{R.id.rb_main_home, R.id.rb_main_device, R.id.rb_main_order, R.id.rb_main_mine, R.id.userNickName,
                R.id.mine_setting, R.id.mine_pay, R.id.mine_post, R.id.mine_attention, R.id.mine_gesture, R.id.mine_shake, R.id.mine_notify}) {
            findViewById(id).setOnClickListener(this);
        }
        // mCurrentTab starts at 0 and resource ids are never 0, so this first call always loads
        // the home tab.
        switchFragment(R.id.rb_main_home);
        // Only the "3" start model binds the token; a resumed session ("1") or a missing extra
        // skips it.
        if ("3".equals(startModel)) {
            bindDeviceToken();
        }
        // Runs on every creation, passing "" for any value not yet stored.
        DMVPhoneModel.loginVPhoneServer(SPHelper.getBaseMsg(this, "uid", ""), SPHelper.getBaseMsg(this, "account_token_pwd", ""), 1, this, null);
    }

    /** Sends this install's push token, so that the next login elsewhere sees another device. */
    private void bindDeviceToken() {
        Map<String, String> params = new HashMap<>();
        params.put("rid", SPHelper.getBaseMsg(this, "RID", ""));
        params.put("token", SocialApplication.devToken);
        params.put("lx", "android");
        // The reply is ignored, so a failed bind goes unnoticed here.
        new BaseAsyncTask(Cons.NEW_BIND_DEV1, params, BaseAsyncTask.HttpType.Get, "", this) {
            @Override
            public void handler(String result) {
            }
        }.execute("");
    }

    /** Replaces the tab page as the forum's tabs do; the resident's page is a view of its own. */
    private void switchFragment(int viewId) {
        // A tap on the tab already shown does nothing, so its fragment and state are kept.
        if (viewId == mCurrentTab) {
            return;
        }
        mCurrentTab = viewId;
        mine.setVisibility(viewId == R.id.rb_main_mine ? View.VISIBLE : View.GONE);
        content.setVisibility(viewId == R.id.rb_main_mine ? View.GONE : View.VISIBLE);
        // Each switch builds a fresh fragment, so returning to a tab starts it anew; the mine tab
        // yields null, and no transaction runs.
        Fragment fragment = viewId == R.id.rb_main_home ? new HomeFragment() : viewId == R.id.rb_main_device ? new DeviceFragment()
                : viewId == R.id.rb_main_order ? new OrderFragment() : null;
        if (fragment != null) {
            // commitAllowingStateLoss lets the swap run even after state has been saved, though
            // the swap can be lost if the activity is later restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userNickName:
                startActivityForResult(new Intent(this, ModifyNickNameActivity.class), 103);
                break;
            case R.id.mine_setting:
                startActivity(new Intent(this, SetttingActivity.class));
                break;
            case R.id.mine_pay:
                startActivityForResult(new Intent(this, LivingPaymentActivity.class), 202);
                break;
            case R.id.mine_post:
                startActivity(new Intent(this, MinePublishPostActivity.class));
                break;
            case R.id.mine_attention:
                startActivity(new Intent(this, MineAttentionBaseActivity.class));
                break;
            case R.id.mine_gesture:
                startActivity(new Intent(this, SecondLoginActivity.class));
                break;
            case R.id.mine_shake:
                startActivity(new Intent(this, SensorActivity.class));
                break;
            case R.id.mine_notify:
                startActivity(new Intent(this, NotifyListActivity.class));
                break;
            // The four tab buttons reach here, and their ids select the page in switchFragment.
            default:
                switchFragment(v.getId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared, so any child that finishes with 103 refreshes the nickname
        // from the "base" store.
        if (resultCode == 103) {
            userNickName.setText(SPHelper.getBaseMsg(this, "userNickName", ""));
        }
    }

    /** One-key open from the home tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusType event) {
        // Type 2 carries a location, which is passed on to SelectorDoorActivity; other types are
        // ignored.
        if (event.getType() == 2) {
            Intent intent = new Intent(this, SelectorDoorActivity.class);
            intent.putExtra("latitude", event.getLatitude());
            intent.putExtra("longitude", event.getLongitude());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it, EventBus would keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}
