/*
 * Only inflates the system settings layout; it keeps no state and handles no input.
 */
package build.social.com.social.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import build.social.com.social.R;

/**
 * 系统
 */
public class SettingSystem  extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_system,container,false);
    }
}
