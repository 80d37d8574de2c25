/*
 * Lists the houses stored with the login result and lets the user pick one to open the property
 * fee screen for it. initData parses the JSON saved under LoginParam into a LoginBean. When the
 * bean has a result list, initData attaches MoreHouseAdapter and an item click listener that
 * passes the chosen entry's room id to PropertyFeeActivity. Without a parsed bean or a result
 * list, the list view gets no adapter and stays empty.
 */
package build.social.com.social.mvcui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import build.social.com.social.R;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.helper.SPHelper;
import build.social.com.social.livingpayment.activity.PropertyFeeActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

public class UserMoreHouseActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Set only in initData from the parsed result; the adapter and click listener are created
     * after it is set, so they never see it null.
     */
    private List<LoginBean.ResultBean> list;

    @Bind(R.id.tv_emailtitle)
    TextView tvEmailtitle;
    @Bind(R.id.ll_phone_exit)
    LinearLayout llPhoneExit;
    @Bind(R.id.tv_add_address)
    TextView tvAddAddress;
    @Bind(R.id.layout_actionbar)
    RelativeLayout layoutActionbar;
    @Bind(R.id.lv_more_house)
    ListView lvMoreHouse;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_more_house);
        ButterKnife.bind(this);
        tvEmailtitle.setText("物业缴费地址");
        initData();
    }

    private void initData() {
        String res = SPHelper.getBaseMsg(UserMoreHouseActivity.this, "LoginParam", "");
        System.out.println("登录获取到的数据用于开多个门DeviceFragment："+res);
        Gson gson = new Gson();
        // Gson returns null for empty input, and the null check below then skips the whole list
        // setup.
        LoginBean loginBean = gson.fromJson(res, LoginBean.class);
        if(loginBean !=null){
            // Returning here leaves the list view with no adapter, so it shows nothing.
            if(loginBean.getResult()==null){
                return;
            }
            list = loginBean.getResult();
            MoreHouseAdapter moreHouseAdapter = new MoreHouseAdapter();
            lvMoreHouse.setAdapter(moreHouseAdapter);
            lvMoreHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(UserMoreHouseActivity.this,PropertyFeeActivity.class);
                    // The tapped entry's room id goes to PropertyFeeActivity as roomId. This
                    // screen then finishes, so pressing back skips the picker.
                    intent.putExtra("roomId",list.get(position).getRoomID());
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    @Override
    @OnClick(R.id.ll_phone_exit)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_phone_exit:
                finish();
                break;
        }
    }
    private class MoreHouseAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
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
            // A recycled row reuses the holder from its tag instead of inflating item_more_house
            // again.
            if(convertView==null){
                holder = new ViewHolder();
                view = LayoutInflater.from(UserMoreHouseActivity.this).inflate(R.layout.item_more_house,null);
                holder.rl_more_house = (RelativeLayout) view.findViewById(R.id.rl_more_house);
                holder.tv_more_house = (TextView) view.findViewById(R.id.tv_more_house);
                view.setTag(holder);
            }else{
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // The row text joins city, district and community, then building followed by 号楼, unit
            // followed by 单元, and room number, with no spaces. For building 3, unit 2 and room 101
            // the text ends in 3号楼2单元101.
            holder.tv_more_house.setText(list.get(position).getCityName()+list.get(position).getDistrictName()+list.get(position).getCommunityName()+list.get(position).getBuildingName()+"号楼"+list.get(position).getUnitName()+"单元"+list.get(position).getRoomNumber());
            return view;
        }
    }
    static class ViewHolder {
        public RelativeLayout rl_more_house;
        public TextView tv_more_house;
    }
}
