/*
 * Raises or lowers the voice-call stream volume by one step per button press, letting the system
 * show its volume panel through FLAG_SHOW_UI.
 */
package build.social.com.social.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import build.social.com.social.R;

public class SettingTwo extends Fragment implements View.OnClickListener{
    private View view;
    private Button btn_smaller,btn_bigger;

    private AudioManager am;//音频
    private int max;//最大音量
    private int current;//当前音量

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The audio service comes from getActivity(), so this needs the fragment attached, as it
        // is during onCreateView.
        am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        view=inflater.inflate(R.layout.fragment_setting_two, container, false);
        btn_smaller= (Button) view.findViewById(R.id.btn_smaller);
        btn_bigger= (Button) view.findViewById(R.id.btn_bigger);
        btn_bigger.setOnClickListener(this);
        btn_smaller.setOnClickListener(this);

        //获取最大音量
        max = am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        //获取当前音量
        current = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // ADJUST_RAISE and ADJUST_LOWER move one step from the stream's live level, so the max
            // and current values read on create are not consulted here.
            case R.id.btn_bigger:
                //增大音量
                am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.btn_smaller:
                //降低音量
                am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                break;

        }
    }
}
