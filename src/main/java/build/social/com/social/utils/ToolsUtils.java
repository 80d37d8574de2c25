/*
 * App-wide helpers: the app's own package info, and showing or hiding the soft keyboard through
 * the input method service.
 */
package build.social.com.social.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class ToolsUtils {

    /**
     * The installed app's own package information (versionName, versionCode).
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so the checked exception is rethrown
            // unchecked instead of returned as null.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Focuses editText and shows the soft keyboard for it.
     */
    public static void ShowInputKebord(EditText editText, Context context) {
        // Focus comes first so that the input method has a view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideInputKebord(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
