/*
 * Shows the door units from the saved login result as a grid and places a call through
 * DMVPhoneModel to the unit the user taps. initData parses the LoginParam JSON kept by SPHelper
 * into loginBean and fills the adapter from its result list. event then sets the tap handler,
 * which takes the tapped entry's lyXh and passes it to call. call builds the callee account from
 * that value and hands it to DMVPhoneModel along with the user's saved uid.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.adapter.DeviceAdapter1;
import build.social.com.social.bean.Device;
import build.social.com.social.bean.LoginBean;
import build.social.com.social.helper.SPHelper;

import com.veltebex.vphone.inter.DMVPhoneModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class DeviceFragment extends Fragment implements View.OnClickListener{

    private LoginBean loginBean;
    private List<Device> devices;
    private GridView gridview;
    private DeviceAdapter1 deviceAdapter;
    private TextView menkou;
    private String lyXh;
    Handler hanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.device_fragment, container, false);
        menkou = (TextView) view.findViewById(R.id.menkou);
        gridview = (GridView) view.findViewById(R.id.gridview);
        // initData must run before event, because the tap handler reads loginBean, which initData
        // sets.
        initData();
        event();
        return view;
    }
    /**
     * Parses the LoginParam JSON saved at login. lyXh starts as the first result entry's; a tap
     * takes the tapped entry's.
     */
    void initData(){
        String baseMsg = SPHelper.getBaseMsg(getActivity(), "LoginParam", "");
        System.out.println("登录获取到的数据用于开多个门DeviceFragment："+baseMsg);
        loginBean = new Gson().fromJson(baseMsg, LoginBean.class);
        if(loginBean!=null&&loginBean.getResult()!=null&&!loginBean.getResult().isEmpty()) {
            lyXh = loginBean.getResult().get(0).getLyXh();
        }
        deviceAdapter = new DeviceAdapter1(getActivity(),1);
        // When parsing yields null, an empty list is used instead, so the grid has no cells to
        // tap.
        deviceAdapter.setOrders(loginBean!=null ? loginBean.getResult() : new ArrayList<LoginBean.ResultBean>());
        gridview.setAdapter(deviceAdapter);
    }
    void event() {

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // When the saved machine_type equals this fixed value, no call is placed and only
                // the offline message is shown. Any other value, including none saved, goes on to
                // the call.
                if (TextUtils.equals("RK3368", SPHelper.getBaseMsg(getActivity(), "machine_type", ""))) {
                    Toast.makeText(getActivity(),"门口机当前不在线，请稍后在进行查看",Toast.LENGTH_SHORT).show();
                } else {
                    // position indexes the same result list the adapter was given, so each cell
                    // maps to its own entry.
                    lyXh = loginBean.getResult().get(position).getLyXh();
                    call();
                }
            }
        });



    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 拨打电话
     */
    public void call() {
        // The callee account is the letter V followed by lyXh; for lyXh 101 it becomes V101.
        String calleeAccount = "V"+lyXh;
        String accountType = "2";//被呼叫方账号类型
        if (TextUtils.isEmpty(accountType)) {
            Toast.makeText(getActivity(),"账号类型不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        // The account type string is parsed to the int that callAccount takes; here that is 2.
        int type = Integer.parseInt(accountType);

        if (TextUtils.isEmpty(calleeAccount)) {
            Toast.makeText(getActivity(),"被呼叫方账号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }

        // The caller's uid is read from SPHelper at call time, so a uid saved after this view was
        // built is still used.
        DMVPhoneModel.callAccount(calleeAccount, type, getActivity(), SPHelper.getBaseMsg(getActivity(), "uid",""));
    }

    @Override
    public void onClick(View v) {

    }
}
