/*
 * Edits a delay value kept through SPHelper under the key "delay". The field is filled from the
 * stored value, read with 2000 as the fallback argument, and the save button stores the typed
 * number.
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
 * 延时
 */
public class Setting3 extends Fragment implements View.OnClickListener{
    private View view;
    private EditText delay_time;
    private Button btn_save;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_setting3, container, false);
        delay_time= (EditText) view.findViewById(R.id.delay_time);
        delay_time.setText(SPHelper.getBaseMsg(getActivity(),"delay",2000));

        btn_save= (Button) view.findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save:
                // Empty text and text that is not a whole number both show the same prompt and
                // store nothing.
                if(delay_time.getText().toString().length()==0){
                    Toast.makeText(getActivity(),"请输入时间",Toast.LENGTH_LONG).show();
                    return;
                }else{
                    try {
                        // Integer.parseInt accepts digits within int range with an optional minus
                        // sign. "1500" is saved as 1500, while "1.5", "abc" or an out-of-range
                        // number throws and is caught below.
                        SPHelper.setBaseMsg(getActivity(),"delay",Integer.parseInt(delay_time.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(),"请输入时间",Toast.LENGTH_LONG).show();
                        return;
                    }
                    Toast.makeText(getActivity(),"成功",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }
}
