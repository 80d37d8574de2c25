/*
 * Switches one container, layout_main, between three fragments built once in initView: repair,
 * service and complaint. The type field records the tab in view as item1, item2 or item3. Tab
 * clicks update it along with the fragment and the button styles, and the right-hand button reads
 * it to pick the next screen and pass it on. initView must run before initData, which uses the
 * title view and the fragment instances.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.fragments.AlterFragment;
import build.social.com.social.fragments.CompainListFragment;
import build.social.com.social.fragments.ServiceFragment;
import build.social.com.social.helper.Door;

/**
 * Hosts the repair, service and complaint fragments. The "type" intent extra picks the first
 * fragment; the right-hand button follows the tab in view.
 */
public class ServiceActivity extends FragmentActivity implements View.OnClickListener {

    private FragmentManager manager = getSupportFragmentManager();
    private RadioGroup rg_home;
    private LinearLayout covert_left_dao;
    private Button rb_repair;
    private Button rb_sevice;
    private Button rb_complain;
    private LinearLayout covert_right_dao;
    private TextView title;
    /**
     * Starts as item1 and changes only through initData and tab clicks; loadBtnStyle and the
     * right-hand button read it.
     */
    private String type = "item1";


    /**
     * Each instance is reused on every switch, so a tab shows the same fragment object for the
     * life of the activity.
     */
    private AlterFragment alterFragment;
    private ServiceFragment servceFragment;
    private CompainListFragment compainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        initView();
        initData();
        Door.add1(this);
    }


    void initData() {

        // An extra matching none of the three keys loads no fragment and leaves type at item1 and
        // the title as the layout sets it.
        String content = getIntent().getStringExtra("type");
        // The service key is this literal string.
        if (content.equals("build/social/com/social/service")) {
            type = "item2";
            title.setText("服务");
            loadFragment(servceFragment, R.id.layout_main, false);
        } else if (content.equals("componet")) {
            type = "item3";
            title.setText("投诉");
            loadFragment(compainFragment, R.id.layout_main, false);
        } else if (content.equals("alert")) {
            type = "item1";
            title.setText("报修");
            loadFragment(alterFragment, R.id.layout_main, false);
        }
    }


    void initView() {
        rg_home = (RadioGroup) findViewById(R.id.rg_home);
        covert_left_dao = (LinearLayout) findViewById(R.id.covert_left_dao);
        covert_right_dao = (LinearLayout) findViewById(R.id.covert_right_dao);
        rb_repair = (Button) findViewById(R.id.rb_repair);
        rb_sevice = (Button) findViewById(R.id.rb_sevice);
        rb_complain = (Button) findViewById(R.id.rb_complain);
        title = (TextView) findViewById(R.id.title);

        rb_repair.setOnClickListener(this);
        rb_sevice.setOnClickListener(this);
        rb_complain.setOnClickListener(this);

        alterFragment = new AlterFragment();
        servceFragment = new ServiceFragment();
        compainFragment = new CompainListFragment();

        covert_right_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tab in view: complaints (item3) open CompainActivity, repair (item1) and
                // service (item2) open ServiceEditActivity.
                Intent intent = new Intent(ServiceActivity.this, type.equals("item3") ? CompainActivity.class : ServiceEditActivity.class);
                // The target screen gets the tab code under the key "typ", for example item2 after
                // the service tab.
                intent.putExtra("typ", type);
                startActivity(intent);
            }
        });

        covert_left_dao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Replaces whatever is in the container and records each switch on the back stack under no
     * name.
     */
    public void loadFragment(Fragment fragment, int id, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(id, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once instead of popping the fragment switches recorded by
        // loadFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onClick(View v) {
        // Each tab loads its fragment, records its code in type and restyles the buttons;
        // loadFragment does not read type, so the complaint case's different order changes
        // nothing.
        switch (v.getId()) {
            case R.id.rb_sevice:
                loadFragment(servceFragment, R.id.layout_main, false);
                type = "item2";
                loadBtnStyle();
                break;
            case R.id.rb_repair:
                loadFragment(alterFragment, R.id.layout_main, false);
                type = "item1";
                loadBtnStyle();
                break;
            case R.id.rb_complain:
                type = "item3";
                loadFragment(compainFragment, R.id.layout_main, false);
                loadBtnStyle();
                break;
        }
    }

    /**
     * tabs and btns are parallel arrays: for type item2 the service button gets btn_corner and the
     * other two get btn_press.
     */
    void loadBtnStyle() {
        String[] tabs = {"item1", "item2", "item3"};
        Button[] btns = {rb_repair, rb_sevice, rb_complain};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(type)) {
                btns[i].setBackgroundResource(R.drawable.btn_corner);
            } else {
                btns[i].setBackgroundResource(R.drawable.btn_press);
            }
        }
    }
}
