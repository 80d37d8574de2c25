package build.social.com.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import build.social.com.social.fragments.WordFragment;

/**
 * A plain activity of a test that hosts one fragment, as a door panel's screen would: next, or the class named
 * by the extra fragment (start:PanelHost?fragment=build.social.com.social.fragments.SettingOne); a WordFragment
 * gets the extras word and mode through setWord, as the panel's screen hands them.
 */
public class PanelHost extends FragmentActivity {
    static Fragment next;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
        Fragment fragment = next != null ? next : Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
        if (fragment instanceof WordFragment && getIntent().hasExtra("word")) {
            ((WordFragment) fragment).setWord(getIntent().getStringExtra("word"), getIntent().getStringExtra("mode"));
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commitNow();
    }
}
