/*
 * Hosts two tabs in one container, an AttentionPersonFragment and an AttentionBaFragment, swapped
 * by the bottom radio buttons. Clicks reach onClick, which maps each button id to switchFragment.
 * switchFragment records the shown tab in mCurrentType and replaces the fragment only when the tab
 * changes or a refresh is asked for. The first tab is shown on creation.
 */
package build.social.com.social.neighbor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.neighbor.fragment.AttentionBaFragment;
import build.social.com.social.neighbor.fragment.AttentionPersonFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class MineAttentionBaseActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.rb_home)
    RadioButton rbHome;
    @Bind(R.id.rb_message)
    RadioButton rbMessage;
    @Bind(R.id.rg_tieba_bottom)
    RadioGroup rgTiebaBottom;
    @Bind(R.id.tieba_root)
    FrameLayout tiebaRoot;
    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;

    /**
     * Null until the first switch, so the first call from initWidget always builds a fragment.
     */
    private FragmentType mCurrentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_attention);
        ButterKnife.bind(this);
        initView();
        initWidget();
    }


    /**
     * 显示标题
     */
    private void initView() {
        tvEmailtitle.setText("我的关注");
    }


    /**
     * 默认显示关注的人
     */
    private void initWidget() {
        switchFragment(R.id.rb_home, false);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int typeId, boolean justRefresh) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        TabHostBaseFragment fragment = null;
        switch (typeId) {
            case R.id.rb_home:
                // Tapping the tab already shown does nothing unless justRefresh is true, and then
                // a new instance replaces the old one. Example: opened on home, tapping home
                // changes nothing, while tapping message puts an AttentionBaFragment in place.
                if (mCurrentType != FragmentType.home || justRefresh) {
                    mCurrentType = FragmentType.home;
                    fragment = new AttentionPersonFragment();
                }
                break;
            case R.id.rb_message:
                if (mCurrentType != FragmentType.message || justRefresh) {
                    mCurrentType = FragmentType.message;
                    fragment = new AttentionBaFragment();
                }
                break;
            default:
                // Only the two tab ids are accepted; onClick never passes another.
                throw new IllegalArgumentException("no fragment");
        }
        // fragment stays null when no switch is needed, and the transaction begun above is then
        // never committed.
        if (fragment != null) {
            beginTransaction.replace(R.id.tieba_root, fragment);
            // commitAllowingStateLoss also commits after the activity state has been saved, but
            // that change can then be lost when the state is restored.
            beginTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * The exit area closes the screen, and each tab id switches to its tab with justRefresh false.
     */
    @OnClick({R.id.rb_home, R.id.rb_message, R.id.ll_phone_exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.rb_home:
                switchFragment(R.id.rb_home, false);
                break;
            case R.id.rb_message:
                switchFragment(R.id.rb_message, false);
                break;

        }

    }


    /**
     * 枚举类，定义了fragment类型
     */
    public enum FragmentType {
        /**
         * switchFragment uses only home and message.
         */
        home, jinba, message, receive, history
    }
}
