/*
 * Keeps at most one ProgressDialog with the text 加载中 for each instance, shown and dismissed by the
 * screen that owns it.
 */
package build.social.com.social.customview.recvclerviewother;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One "loading" dialog at a time for a screen.
 */
public class LoadingUtil {

    private ProgressDialog mDialog;

    public void showLoadingDialog(Context context) {
        // A dialog that is still showing is kept, so repeated calls don't stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            mDialog = ProgressDialog.show(context, null, "加载中...");
        }
    }

    public void dismissLoadDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show builds a fresh dialog.
        mDialog = null;
    }
}
