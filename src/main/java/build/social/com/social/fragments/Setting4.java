/*
 * Views and edits the static Wi-Fi address values kept in Settings.System under wifi_static_*
 * keys. initData reads six keys into fields and shows three of them, the gateway, IP and first
 * DNS, in the edit boxes. Save requires all three boxes to be non-empty, then writes them along
 * with a use-static flag of "1" and a fixed netmask.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import build.social.com.social.R;

/**
 * 网络
 */
public class Setting4 extends Fragment implements View.OnClickListener {
    private View view;
    private EditText edit_guan;
    private EditText edit_ip;
    private EditText edit_dns;
    private Button btn_save;

    /**
     * Raw strings as read by initData; a key absent from the settings table yields null here.
     */
    private String statdns1;
    private String statdns2;
    private String sgateway;
    private String staticip;
    private String snetmask;
    private String staticus;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_setting4, container, false);
        edit_guan= (EditText) view.findViewById(R.id.edit_guan);
        edit_ip= (EditText) view.findViewById(R.id.edit_ip);
        edit_dns= (EditText) view.findViewById(R.id.edit_dns);
        initData();
        btn_save= (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        return view;
    }

    //获取静态地址
    void initData(){
        // Every read goes through getActivity(), so initData works only while the fragment is
        // attached, as it is during onCreateView.
        statdns1 = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_static_dns1");
        statdns2 = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_static_dns2");
        sgateway = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_static_gateway");
        staticip = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_static_ip");
        snetmask = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_static_netmask");
        staticus = android.provider.Settings.System.getString(getActivity().getContentResolver(), "wifi_use_static_ip");

        // A null value from getString leaves the box empty.
        edit_guan.setText(sgateway);
        edit_ip.setText(staticip);
        edit_dns.setText(statdns1);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Boxes are checked in the order gateway, IP, DNS, and only the first empty one is
                // reported; the text is not checked for address format, so any non-empty input is
                // written.
                if (edit_guan.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入网关", Toast.LENGTH_LONG).show();
                    return;
                } else if (edit_ip.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入IP", Toast.LENGTH_LONG).show();
                    return;
                } else if (edit_dns.getText().toString().length() == 0) {
                    Toast.makeText(getActivity(), "请输入DNS", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    android.provider.Settings.System.putString(getActivity().getContentResolver(), "wifi_use_static_ip","1");
                    android.provider.Settings.System.putString(getActivity().getContentResolver(), "wifi_static_dns1",edit_dns.getText().toString());
                    android.provider.Settings.System.putString(getActivity().getContentResolver(), "wifi_static_gateway",edit_guan.getText().toString());
                    android.provider.Settings.System.putString(getActivity().getContentResolver(), "wifi_static_netmask","255.255.255.0");
                    android.provider.Settings.System.putString(getActivity().getContentResolver(), "wifi_static_ip",edit_ip.getText().toString());
                    Toast.makeText(getActivity(), "成功", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
