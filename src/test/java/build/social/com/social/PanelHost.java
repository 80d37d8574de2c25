package build.social.com.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * A plain activity of a test that hosts one fragment, as a door panel's screen would: next, or the class named
 * by the extra fragment (start:PanelHost?fragment=build.social.com.social.fragments.SettingOne).
 */
public class PanelHost extends FragmentActivity {
    static Fragment next;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
        getSupportFragmentManager().beginTransaction().add(android.R.id.custom,
                next != null ? next : Fragment.instantiate(this, getIntent().getStringExtra("fragment"))).commitNow();
    }
}
