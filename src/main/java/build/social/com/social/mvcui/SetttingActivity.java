/*
 * Shows the settings screen: a title, a list of six entries that each open another screen, and a
 * logout button that asks for confirmation. onCreate binds views through ButterKnife, fills list
 * from string resources and attaches SettingAdapter, whose rows show those strings in order.
 * Tapping a row starts the activity that matches its position. Confirming logout closes Door,
 * finishes MainActivity, blanks three stored entries, exits DMVPhoneModel and returns to
 * AppActivity.
 */
package build.social.com.social.mvcui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.customview.CustomListView;
import build.social.com.social.helper.Door;
import build.social.com.social.helper.SPHelper;

import com.veltebex.vphone.inter.DMVPhoneModel;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

public class SetttingActivity extends FragmentActivity implements View.OnClickListener {
    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.lv_setting)
    CustomListView lvSetting;
    @Bind(R.id.btn_outer)
    Button btnOuter;
    /**
     * Holds the row texts in display order; the case numbers in the item click switch depend on
     * this order.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before initView, which writes to the bound title view.
        ButterKnife.bind(this);
        initView();
        initData();
        initAdapter();

    }

    private void initView() {
        tvEmailtitle.setText("设置");
    }

    private void initData() {
        // Six entries are added, so rows report positions 0 to 5; the third and fourth rows take
        // mine_item5 and mine_item4 in that order.
        list.add(getResources().getString(R.string.mine_item1));
        list.add(getResources().getString(R.string.mine_item2));
        list.add(getResources().getString(R.string.mine_item5));
        list.add(getResources().getString(R.string.mine_item4));
        list.add(getResources().getString(R.string.mine_item8));
        list.add(getResources().getString(R.string.mine_item9));
    }

    private void initAdapter() {

        lvSetting.setAdapter(new SettingAdapter());
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                // Rows are identified only by position, so adding, removing or reordering entries
                // in initData must be matched by the case numbers here.
                switch (position){
                    case 0:
                        intent = new Intent(SetttingActivity.this, CheckPhoneActivity.class);
                        break;
                    case 1:
                        intent = new Intent(SetttingActivity.this,BindEmailActivity.class);
                        break;
                    case 2:
                        intent = new Intent(SetttingActivity.this,CheckEmailActivity.class);
                        break;
                    case 3:
                        intent=new Intent(SetttingActivity.this,FloorListActivity.class);
                        intent.putExtra("fromKey", "user");
                        break;
                    case 4:
                        intent = new Intent(SetttingActivity.this,PwdActivity.class);
                        break;
                    case 5:
                        intent = new Intent(SetttingActivity.this,AboutActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.ll_phone_exit, R.id.btn_outer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone_exit:
                finish();
                break;
            case R.id.btn_outer:
                dialog();
                break;
        }
    }

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SetttingActivity.this);
        builder.setMessage("确认退出现有的登录吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Door.close();
                // MainActivity.instance may be null when no main screen is alive, so it is checked
                // before being finished.
                if(MainActivity.instance!=null){
                    MainActivity.instance.finish();
                }
                // The three entries are overwritten with empty strings rather than removed.
                SPHelper.setBaseMsg(SetttingActivity.this, "first_enter_guest", "");
                SPHelper.setBaseMsg(SetttingActivity.this, "mpwd", "");
                SPHelper.setBaseMsg(SetttingActivity.this, "LoginSuccess", "");
                DMVPhoneModel.exit();
                // AppActivity is started before this screen finishes, so a screen is still shown
                // once this one and MainActivity are gone.
                Intent intent = new Intent(SetttingActivity.this, AppActivity.class);
                startActivity(intent);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private class SettingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows list, which initData fills before the adapter is set.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // The click listener uses only position, so getItem returning null and getItemId
            // returning 0 do not affect navigation.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A recycled row reuses the ViewHolder stored in its tag, which skips inflating and
            // looking up the views again.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(SetttingActivity.this).inflate(R.layout.item_setting, null);
                holder.tvSettingContent = (TextView) view.findViewById(R.id.tv_setting_content);
                holder.tvSettingTopGray = (TextView) view.findViewById(R.id.tv_setting_top_gray);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Only the first row shows the gray strip above it. The else branch is needed because
            // a view recycled from row 0 would otherwise keep the strip visible.
            if (position == 0) {
                holder.tvSettingTopGray.setVisibility(View.VISIBLE);
            } else {
                holder.tvSettingTopGray.setVisibility(View.GONE);
            }
            holder.tvSettingContent.setText(list.get(position));
            return view;
        }
    }

    /**
     * Caches the two text views of one item_setting row so getView does not look them up again.
     */
    static class ViewHolder {
        public TextView tvSettingContent;
        public TextView tvSettingTopGray;
    }
}
