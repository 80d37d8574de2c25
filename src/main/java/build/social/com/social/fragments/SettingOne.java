/*
 * Adjusts screen brightness in steps of 10 on the 0 to 255 scale. On create it switches automatic
 * brightness to manual and reads the current system level. Each button press changes that level,
 * applies it to this window and writes it back to the system setting.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import build.social.com.social.R;

public class SettingOne extends Fragment implements View.OnClickListener {
    private View view;
    private Button btn_smaller,btn_bigger;
    /**
     * Last level applied, kept strictly between 0 and 255 by onClick.
     */
    private int intScreenBrightness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenBrightness_check();
        view=inflater.inflate(R.layout.fragment_setting_one, container, false);
        btn_smaller= (Button) view.findViewById(R.id.btn_smaller);
        btn_bigger= (Button) view.findViewById(R.id.btn_bigger);
        btn_bigger.setOnClickListener(this);
        btn_smaller.setOnClickListener(this);
        return view;
    }

    private void screenBrightness_check() {
        try {
            // The inner catch handles a missing mode setting; the outer one catches anything else,
            // such as a refused putInt, so the view is still built.
            try {
                if (Settings.System.getInt(getActivity().getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {//判断是否开启了自动调节亮度，是的话就把它关闭
                    Settings.System.putInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This overload takes a default and does not throw; 255 is used when the key is absent.
        intScreenBrightness = Settings.System.getInt(getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_bigger:
                intScreenBrightness  += 10;
                // A step that would reach 255 is undone. Example: from 240, bigger gives 250,
                // which is applied; a second press gives 260, which is rolled back to 250 with the
                // toast, so the level never goes above 250.
                if(intScreenBrightness>=255){
                    intScreenBrightness -= 10;
                    Toast.makeText(getActivity(),"已经是最亮了",Toast.LENGTH_LONG).show();
                    return;
                }
                setScreenBritness(intScreenBrightness);
                break;
            case R.id.btn_smaller:
                intScreenBrightness  -= 10;
                // Likewise, a step that reaches 0 or below is undone, so from 10 the level stays
                // at 10.
                if(intScreenBrightness<=0){
                    intScreenBrightness += 10;
                    Toast.makeText(getActivity(),"已经是最暗了",Toast.LENGTH_LONG).show();
                    return;
                }
                setScreenBritness(intScreenBrightness);
                break;

        }
    }

    private void setScreenBritness(int brightness) {
        if(brightness <=1){
            brightness = 1;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // The window takes a fraction of full brightness, so 128 becomes about 0.50, while the
        // system setting gets the integer level.
        float temp = brightness / 255.0f;
        lp.screenBrightness = temp;
        getActivity().getWindow().setAttributes(lp);
        Settings.System.putInt(getActivity().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
