/*
 * Hosts the forum's bottom tab bar, where each of the three radio buttons swaps a new fragment
 * into the tieba_root container. mCurrentType records which tab is shown, so tapping the current
 * tab again does nothing. The view binder wires the buttons to onClick, which forwards to
 * switchFragment, and onCreate opens the home tab.
 */
package build.social.com.social.neighbor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import build.social.com.social.R;
import build.social.com.social.base.TabHostBaseFragment;
import build.social.com.social.neighbor.fragment.MessageListFragment;
import build.social.com.social.neighbor.fragment.TieBaHomeFragment;
import build.social.com.social.neighbor.fragment.TieBaJinBaFragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * description：贴吧base页面
 */

public class TieBaBaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Null until the first switch, so the home check in initWidget passes and creates the first
     * fragment.
     */
    private FragmentType mCurrentType;
    @Bind(R.id.tieba_root)
    FrameLayout tiebaRoot;
    @Bind(R.id.rg_tieba_bottom)
    RadioGroup rgTiebaBottom;
    @Bind(R.id.rb_home)
    RadioButton rbHome;
    @Bind(R.id.rb_jinba)
    RadioButton rbJinba;

    /**
     * switchFragment only ever sets home, jinba or message.
     */
    public enum FragmentType {
        home, jinba, message, receive, history
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieba_base);
        ButterKnife.bind(this);
        initWidget();

    }


    /**
     * 初始化需要触发的事件
     */
    private void initWidget() {
        switchFragment(R.id.rb_home, false);
    }

    /**
     * 显示选择好的界面
     *
     * @param isForce 是否强制更新
     */
    private void switchFragment(int viewId, boolean isForce) {
        TabHostBaseFragment historyFragment;
        FragmentManager manager;
        historyFragment = null;
        manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        switch (viewId) {
            case R.id.rb_home:
                // Example: tapping home while home is shown leaves historyFragment null, so
                // nothing is replaced. Passing isForce as true rebuilds the fragment anyway.
                if ((mCurrentType != FragmentType.home) || isForce) {
                    mCurrentType = FragmentType.home;
                    historyFragment = new TieBaHomeFragment();//贴吧 主页显示内容
                }
                break;
            case R.id.rb_jinba:
                if ((mCurrentType != FragmentType.jinba) || isForce) {
                    mCurrentType = FragmentType.jinba;
                    historyFragment = new TieBaJinBaFragment();//进吧显示内容
                }
                break;
            case R.id.rb_message:
                if ((mCurrentType != FragmentType.message) || isForce) {
                    mCurrentType = FragmentType.message;
                    historyFragment = new MessageListFragment();//消息显示内容
                }
                break;
            default:
                // Any id other than the three tab buttons throws, so a new tab needs its own case
                // here.
                throw new IllegalArgumentException("no fragment");
        }
        if (historyFragment != null) {
            // replace removes the fragment currently in tieba_root. Each switch therefore builds a
            // new instance, and the previous tab's fragment state is not carried over.
            trans.replace(R.id.tieba_root, historyFragment);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved, at the risk that the change is lost when the activity is restored.
            trans.commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.rb_home, R.id.rb_jinba, R.id.rb_message})
    @Override
    public void onClick(View v) {
        // Every tap passes isForce as false, so only a change of tab rebuilds a fragment.
        switch (v.getId()) {
            case R.id.rb_home://贴吧帖子
                switchFragment(R.id.rb_home, false);
                break;
            case R.id.rb_jinba://进吧
                switchFragment(R.id.rb_jinba, false);
                break;
            case R.id.rb_message://消息
                switchFragment(R.id.rb_message, false);
                break;
        }

    }
}
