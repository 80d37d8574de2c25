/*
 * Holds the one dialog in a static field. Showing dismisses the previous dialog first, and the new
 * one cannot be cancelled by the back key; hiding dismisses it and forgets it.
 */
package build.social.com.social.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** One progress dialog shown at a time, with the content view given. */
public class ProgressDialog {
    private static Dialog dialog;

    public static void showProgressDialog(Context context, View content) {
        hideProgressDialog(context);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }

    public static void hideProgressDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static boolean isShowdialog() {
        return dialog != null && dialog.isShowing();
    }
}
