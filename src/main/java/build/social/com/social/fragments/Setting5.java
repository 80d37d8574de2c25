/*
 * Edits two passwords kept through SPHelper, under "opwd" for opening and "spwd" for settings.
 * Both boxes are filled from the stored values on create, and save writes both as typed.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import build.social.com.social.R;
import build.social.com.social.helper.SPHelper;

/**
 *
 * 权限设置
 */
public class Setting5 extends Fragment implements View.OnClickListener{
    private View view;
    private EditText open_pwd;
    private EditText setting_pwd;

    private Button btn_save;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_setting5, container, false);
        setting_pwd= (EditText) view.findViewById(R.id.setting_pwd);
        open_pwd= (EditText) view.findViewById(R.id.open_pwd);
        // Stored values are read each time the view is created, so a saved change appears when the
        // screen is reopened.
        open_pwd.setText(SPHelper.getBaseMsg(getActivity(),"opwd",""));
        setting_pwd.setText(SPHelper.getBaseMsg(getActivity(),"spwd",""));

        btn_save= (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // Both boxes must be non-empty, with the open password checked first; if either is
                // empty, neither value is stored, so the pair is always saved together.
                if(open_pwd.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入开锁密码",Toast.LENGTH_LONG).show();
                    return;
                }else if(setting_pwd.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入设置密码",Toast.LENGTH_LONG).show();
                    return;
                }else{
                    // Text is stored exactly as typed, with no trimming and no length rule.
                    SPHelper.setBaseMsg(getActivity(),"opwd",open_pwd.getText().toString());
                    SPHelper.setBaseMsg(getActivity(),"spwd",setting_pwd.getText().toString());
                    Toast.makeText(getActivity(),"成功",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
