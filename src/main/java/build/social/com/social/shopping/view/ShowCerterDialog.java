package build.social.com.social.shopping.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * One dialog at a time per activity, centred on the screen, showing the given content view.
 */
public class ShowCerterDialog {

    private static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    public static void showDialog(Activity activity, View content) {
        hideDialog(activity);
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialogs.put(activity, dialog);
        dialog.show();
    }

    public static void hideDialog(Activity activity) {
        Dialog dialog = dialogs.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
