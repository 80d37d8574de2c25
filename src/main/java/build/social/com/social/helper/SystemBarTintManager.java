package build.social.com.social.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints the area behind a translucent status bar with a colour: a view of the status bar's
 * height laid over the top of the window.
 */
public class SystemBarTintManager {

    private final View statusBarTintView;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        statusBarTintView = new View(activity);
        statusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarTintView.setVisibility(View.GONE);
        decorView.addView(statusBarTintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintResource(int res) {
        statusBarTintView.setBackgroundResource(res);
    }
}
