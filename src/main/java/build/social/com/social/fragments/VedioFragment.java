/*
 * Plays a single video file from a fixed path under external storage in a VideoView as soon as the
 * view is created; when that file is absent, the view is left empty.
 */
package build.social.com.social.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import build.social.com.social.R;

import java.io.File;

/**
 * 视频播放
 */
public class VedioFragment extends Fragment {
    private View view;
    MediaController mediaco;
    private VideoView video1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_vedio, container, false);
        video1= (VideoView)view.findViewById(R.id.video1);
        mediaco=new MediaController(getActivity());
        // The path is the external storage root plus a fixed folder and file name, and it is
        // checked again each time the view is created.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/stepic/16102415404163.mp4");
        if (file.exists()) {
            video1.setVideoPath(file.getAbsolutePath());
            video1.requestFocus();
            video1.start();
            // The completion listener does nothing, so playback simply stops at the end without
            // looping.
            video1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                }
            });
        }
        return view;
    }
}
