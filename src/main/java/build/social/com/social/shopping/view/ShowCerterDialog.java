/*
 * Keeps at most one dialog per activity in a weak map, so an activity that is gone can be
 * collected together with its entry. showDialog first dismisses the activity's current dialog,
 * drops entries of finishing activities, detaches the content from any old parent and then shows a
 * new dialog. The dismiss listener clears the entry when the dialog closes.
 */
package build.social.com.social.shopping.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One dialog at a time per activity, centred on the screen, showing the given content view.
 */
public class ShowCerterDialog {

    private static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<>();

    public static void showDialog(final Activity activity, View content) {
        hideDialog(activity);
        Iterator<Map.Entry<Activity, Dialog>> it = dialogs.entrySet().iterator();
        while (it.hasNext()) {
            Activity key = it.next().getKey();
            if (key == null || key.isFinishing()) {
                it.remove();
            }
        }
        // A view can have only one parent, so content left in an earlier dialog is detached first.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A newer dialog may already be stored for this activity; the identity check keeps
                // a late dismiss from removing it.
                if (dialogs.get(activity) == dialog) {
                    dialogs.remove(activity);
                }
            }
        });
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
